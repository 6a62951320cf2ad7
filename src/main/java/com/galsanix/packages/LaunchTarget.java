/*
 * Pairs the intent chosen for one launcher key with its display label.
 */
package com.galsanix.packages;

import android.content.Intent;

final class LaunchTarget
{

    final PackageLauncher owner;
    Intent intent;
    String label;

    LaunchTarget(PackageLauncher launcher, Intent i, String l)
    {
        owner = launcher;
        intent = i;
        label = l;
    }

    /**
     * Builds a MAIN intent aimed at an explicit package and class, used when a key is redirected
     * to another component.
     */
    LaunchTarget(PackageLauncher launcher, String pkg, String cls, String l)
    {
        owner = launcher;
        intent = new Intent("android.intent.action.MAIN");
        intent.setClassName(pkg, cls);
        intent.setFlags(0x10200000);
        label = l;
    }
}
