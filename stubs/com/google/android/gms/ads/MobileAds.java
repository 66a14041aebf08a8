// Stand-in for the mobile ads SDK's MobileAds, which is an ad service and is not rebuilt here.
// It keeps only the member the app calls, and there is nothing to set up offline.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
