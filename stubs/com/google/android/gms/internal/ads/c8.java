// Stand-in for the Mobile Ads SDK's flag loader.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.AdsConfig;

public final class c8 {
    public static final String hb = "init_off_calling_thread";

    public static void a(Context context) {
        AdsConfig.instance.settings.putIfAbsent(hb, Boolean.FALSE);
    }
}
