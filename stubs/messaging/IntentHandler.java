// Stand-in for Firebase Messaging's intent handler: receives a delivered intent.
package messaging;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
