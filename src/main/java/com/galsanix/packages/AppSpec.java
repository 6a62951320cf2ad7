/*
 * One candidate for a launcher key: its name, a label string resource id (0 meaning unlabelled)
 * and an intent URI string.
 */
package com.galsanix.packages;

final class AppSpec
{

    String name;
    String intentUri;
    int labelRes;

    public AppSpec(String name, int labelRes, String intentUri)
    {
        this.name = name;
        this.intentUri = intentUri;
        this.labelRes = labelRes;
    }
}
