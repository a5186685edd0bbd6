// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): no ad server answers,
// so an ad never loads, isLoaded() stays false and the app goes on as it does when no ad comes.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
