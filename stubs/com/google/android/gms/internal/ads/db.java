// Stand-in for the Mobile Ads SDK's mediation adapter; there is none here.
package com.google.android.gms.internal.ads;

public final class db {
}
