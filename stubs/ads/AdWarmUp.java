// Stand-in for the Mobile Ads SDK's start-up warm-up; with no ad network it does nothing.
package ads;

import android.content.Context;

public final class AdWarmUp {
    public AdWarmUp(Context context) {
    }
}
