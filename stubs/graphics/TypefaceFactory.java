// Stand-in for AndroidX core's TypefaceCompat: holds the implementation.
package graphics;

import shared.CompatSupport;

public final class TypefaceFactory {
    public static final CompatSupport impl = new CompatSupport();
}
