// Stand-in for the ad SDK, which no registry here serves: it shows no ad and calls no network.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
