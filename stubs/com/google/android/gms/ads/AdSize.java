// Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): no banner is ever drawn, so it holds nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
