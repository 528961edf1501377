// Stand-in for the Mobile Ads SDK's rewarded ad: there is no ad network, so every load reports that no ad is available.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import app.actions.RewardedLoadCallback;

public final class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad("No ad to show."));
    }
}
