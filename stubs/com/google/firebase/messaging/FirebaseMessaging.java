// Stand-in for Firebase Cloud Messaging's entry point. No push service here: the token is a random id made once per
// installation and kept in the stand-in's own preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseMessaging {
    private final Context context;

    public FirebaseMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public String blockingGetToken() {
        SharedPreferences preferences = context.getSharedPreferences("messaging-stand-in", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
