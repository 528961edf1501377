/*
 * Holds only the activity it was created with; MainActivity creates one in onCreate and keeps it
 * in its billing field.
 */
package billing;

import android.app.Activity;

// The app sells nothing through the store: every purchase request is answered unpaid (see ResultTask).
public final class BillingHelper {
    public final Activity activity;

    public BillingHelper(Activity activity) {
        this.activity = activity;
    }
}
