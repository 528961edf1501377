// Stand-in for the Firebase app/messaging start-up: records the application context once.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    public static Context context;

    private FirebaseApp() {
    }

    public static synchronized void initializeApp(Context applicationContext) {
        if (context == null) {
            context = applicationContext;
        }
    }
}
