// Stand-in for the Mobile Ads SDK's rewarded-ad loader: there is no ad network, so every load reports that no ad is available.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.actions.RewardedLoadCallback;

public final class jd {
    public static void a(Context context, String adUnitId, R0.e_2 request, RewardedLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad("No ad to show."));
    }
}
