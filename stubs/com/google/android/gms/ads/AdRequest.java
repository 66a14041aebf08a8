// Stand-in for the mobile ads SDK's AdRequest, which is an ad service and is not rebuilt here.
// A request carries nothing: the stand-in InterstitialAd needs no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
