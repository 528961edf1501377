// Stand-in for the Mobile Ads SDK's flag loader.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.AdsConfig;

public final class FlagLoader {
    public static final String INIT_OFF_CALLING_THREAD = "init_off_calling_thread";

    public static void load(Context context) {
        AdsConfig.instance.settings.putIfAbsent(INIT_OFF_CALLING_THREAD, Boolean.FALSE);
    }
}
