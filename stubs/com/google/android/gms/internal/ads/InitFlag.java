// Stand-in for a Mobile Ads SDK flag: whether initialization runs off the calling thread (off here).
package com.google.android.gms.internal.ads;

public final class InitFlag {
    public static final InitFlag onBackgroundThread = new InitFlag();
    public static final InitFlag onSharedExecutor = new InitFlag();

    public Object get() {
        return Boolean.FALSE;
    }
}
