/*
 * Pairs a device model name with an intent URI to skip on that model; both are compared by exact
 * string equality.
 */
package com.galsanix.packages;

final class ModelOverride
{

    private String model;
    private String intentUri;

    public final String getModel()
    {
        return model;
    }

    public final String getIntentUri()
    {
        return intentUri;
    }

    public ModelOverride(String model, String intentUri)
    {
        this.model = model;
        this.intentUri = intentUri;
    }
}
