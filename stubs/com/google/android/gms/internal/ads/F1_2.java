// Stand-in for the ads SDK's typeface receiver: stores the delivered typeface.
package com.google.android.gms.internal.ads;

import android.graphics.Typeface;

public final class F1_2 {
    public Typeface typeface;

    public void b(Typeface typeface) {
        this.typeface = typeface;
    }
}
