/*
 * Tests the LacakService location-tracking service against a local HTTP server. serve() starts a
 * JDK HttpServer on a free port before each test. Each request's method and body go into posts,
 * and the reply carries the status held in answer. start() begins a trip through
 * StreamUtils.startTracking and then drives a Robolectric-built service, and the location helper
 * feeds it one GPS reading. The tests expect each reading to be POSTed as JSON, a failed send to
 * be logged while tracking goes on, a 410 reply to end tracking, and a start with no saved trip to
 * stop at once.
 */
package com.gathuk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tracking.StreamUtils;

@RunWith(RobolectricTestRunner.class)
public class LacakServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the server's handler thread and polled by the test with a timeout, so a test can
     * wait for a send that happens off its own thread.
     */
    private final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
    /**
     * Volatile because the test thread writes it and the handler thread reads it. It is 200 unless
     * a test sets another status, as the 410 test does.
     */
    private volatile int answer = 200;
    private HttpServer server;
    private String address;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the OS pick a free port, and the real port is read back when address is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Stored as "METHOD body", for example "POST {...}", which is why the first test cuts
            // off the first five characters before parsing JSON.
            posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A response length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
        // The "/" context matches every path, so the /trip/7 path only shapes the URL the service
        // is given.
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/trip/7";
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The controller is built without the intent that startTracking recorded, so the service has
     * to find the trip that startTracking saved. aStartWithoutASavedTripStops covers the case
     * where nothing was saved.
     */
    private ServiceController<LacakService> start(String url) {
        StreamUtils.startTracking(app, url, "Ke pasar");
        assertEquals(LacakService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        return Robolectric.buildService(LacakService.class).create().startCommand(0, 1);
    }

    /**
     * The latitude, longitude, accuracy of 5 and time of 1000 are the values the first test
     * expects back in the JSON body. idle() runs the main-looper work queued by simulateLocation.
     */
    private void fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-7.8);
        location.setLongitude(110.4);
        location.setAccuracy(5f);
        location.setTime(1000L);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsEachFixWhileRunningInTheForeground() throws Exception {
        LacakService service = start(address).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Ke pasar", notification.extras.getString(Notification.EXTRA_TITLE));
        fix();
        // Returns null after 5 seconds with no request, and post.startsWith then throws, which
        // fails the test.
        String post = posts.poll(5, TimeUnit.SECONDS);
        assertTrue(post.startsWith("POST "));
        JSONObject body = new JSONObject(post.substring(5));
        assertEquals(-7.8, body.getDouble("latitude"), 0);
        assertEquals(110.4, body.getDouble("longitude"), 0);
        assertEquals(5.0, body.getDouble("accuracy"), 0);
        assertEquals(1000L, body.getLong("time"));
    }

    @Test
    public void aFailedSendIsLoggedAndTheTripGoesOn() throws Exception {
        // With the server already stopped, connecting to address fails, so the send can only fail.
        server.stop(0);
        LacakService service = start(address).get();
        fix();
        // Submits an empty task to sender and waits for it, so the log check runs after the queued
        // send attempt when sender runs its tasks in order.
        service.sender.submit(() -> { }).get();
        assertTrue(ShadowLog.getLogsForTag("LacakService").stream().anyMatch(log -> log.msg.equals("Sending a location failed")));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void goneTripEndsTrackingOnTheMainThread() throws Exception {
        answer = 410;
        LacakService service = start(address).get();
        fix();
        // First waits until the server has seen the POST that got the 410. Then it drains sender
        // and the main looper, because the test expects the stop to be posted to the main thread.
        posts.poll(5, TimeUnit.SECONDS);
        service.sender.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        // The test expects stopping to remove the service's location listener as well as leave the
        // foreground state.
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aStartWithoutASavedTripStops() {
        // Built directly, without startTracking. Robolectric gives each test a fresh application,
        // so no trip is saved.
        LacakService service = Robolectric.buildService(LacakService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
