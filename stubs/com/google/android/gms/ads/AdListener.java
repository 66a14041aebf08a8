// Stand-in for the mobile ads SDK's AdListener, which is an ad service and is not rebuilt here.
// The app overrides onAdClosed only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
