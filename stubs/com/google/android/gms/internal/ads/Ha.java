// Stand-in for an obfuscated Play services class holding a WorkLauncher.
package com.google.android.gms.internal.ads;

import model.WorkLauncher;

public final class Ha {
    public final WorkLauncher c;

    public Ha(WorkLauncher launcher) {
        c = launcher;
    }
}
