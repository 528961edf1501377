// Stand-in for a Mobile Ads SDK flag: whether initialization runs off the calling thread (off here).
package com.google.android.gms.internal.ads;

public final class D8 {
    public static final D8 a = new D8();
    public static final D8 b = new D8();

    public Object p() {
        return Boolean.FALSE;
    }
}
