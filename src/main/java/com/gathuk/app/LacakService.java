/*
 * Foreground service that reads a target URL from the "lacak" preferences, shows an ongoing
 * notification and subscribes to GPS fixes on the main looper. Each fix becomes a JSON body, and
 * one background thread POSTs the bodies to that URL in arrival order. A 404 or 410 reply posts a
 * DeferredTask for this service to the main thread. stopTracking and onDestroy both unsubscribe
 * from location updates.
 */
package com.gathuk.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.actions.DeferredTask;
import helpers.Notifications;

// Records a trip: each location fix is posted to the address saved under the "lacak" preferences.
public class LacakService extends Service implements LocationListener {
    /**
     * One thread keeps network I/O off the main thread and sends the fixes in the order they
     * arrived.
     */
    final ExecutorService sender = Executors.newSingleThreadExecutor();
    private LocationManager locations;
    private String url;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences saved = getSharedPreferences("lacak", 0);
        url = saved.getString("url", null);
        // With no URL there is nowhere to send fixes, so the service stops, and START_NOT_STICKY
        // keeps the system from restarting it.
        if (url == null) {
            stopTracking();
            return START_NOT_STICKY;
        }
        Notifications.prepareNotifications(this);
        Notification notification = new Notification.Builder(this, Notifications.CHANNEL)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(saved.getString("judul", ""))
                .setContentText("Perjalanan sedang dicatat")
                .setOngoing(true)
                .build();
        startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        locations = getSystemService(LocationManager.class);
        try {
            // Asks for at most one fix per 10 000 ms and per 10 m moved, delivered on the main
            // thread.
            locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 10f, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.w("LacakService", "No location permission", e);
            stopTracking();
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location fix) {
        // Accuracy is widened from float to double; time is the fix's epoch milliseconds.
        JSONObject body = new JSONObject(Map.of("latitude", fix.getLatitude(), "longitude", fix.getLongitude(),
                "accuracy", (double) fix.getAccuracy(), "time", fix.getTime()));
        // Copied so that the queued send keeps the URL that was in force when the fix arrived.
        String target = url;
        sender.execute(() -> send(target, body.toString()));
    }

    private void send(String target, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the code waits for the reply; any other code is ignored, and no fix is ever
            // resent.
            int code = connection.getResponseCode();
            connection.disconnect();
            // 404 and 410: the trip no longer exists on the server.
            if (code == 404 || code == 410) {
                new Handler(Looper.getMainLooper()).post(new DeferredTask(0, this));
            }
        } catch (Exception e) {
            Log.w("LacakService", "Sending a location failed", e);
        }
    }

    public final void stopTracking() {
        // locations is still null when the missing-URL path calls this method.
        if (locations != null) {
            locations.removeUpdates(this);
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (locations != null) {
            locations.removeUpdates(this);
        }
        // Updates are removed first, so no new fix can queue work after shutdown, which would be
        // rejected; sends already queued still run.
        sender.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
