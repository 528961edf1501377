// Stand-in for Firebase Messaging's bind request: an intent and the task it completes.
package messaging;

import android.content.Intent;

import tasks.TaskSource;

public final class ServiceBindRequest {
    public final Intent intent;
    public final TaskSource completion;

    public ServiceBindRequest(Intent intent, TaskSource completion) {
        this.intent = intent;
        this.completion = completion;
    }
}
