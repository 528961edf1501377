/*
 * Routes a permission or activity result back to the pending WebView request held by a
 * MainActivity, with the handler chosen by kind. The handlers for kinds 1 to 4 read their pending
 * field, return without action when it is null, and clear it before answering so each request is
 * answered once. Kind 0 only reports notification status, 1 answers a geolocation prompt, 3
 * delivers file-chooser URIs, and 4 re-runs a stored web permission request. Kind 2 and any
 * unlisted kind start trip tracking after a location permission check.
 */
package app.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import com.gathuk.app.MainActivity;
import permissions.PermissionChecks;
import kotlin.Pair;
import gate.ActivityGate;
import result.ActivityResult;
import result.ResultListener;
import tracking.StreamUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ResultCallback implements ResultListener, ActivityGate {
  /**
   * Picks the branch in onResult, and the argument must match it: a Map for kinds 1, 2, 4 and
   * unlisted kinds, an ActivityResult for 3; kind 0 ignores it.
   */
  public final int kind;
  public final MainActivity activity;

  public ResultCallback(MainActivity mainActivity, int kind) {
    this.kind = kind;
    this.activity = mainActivity;
  }

  @Override
  public boolean isActive() {
    // Active until the page has loaded.
    return !this.activity.pageLoaded;
  }

  @Override
  public final void onResult(Object obj) {
    MainActivity mainActivity = this.activity;
    Uri[] uriArr = null;
    switch (this.kind) {
      case 0:
        mainActivity.sendNotificationStatus();
        return;
      case 1:
        Map result = (Map) obj;
        Intrinsics.checkNotNullParameter(result, "hasil");
        Pair pendingPair = mainActivity.pendingGeolocation;
        if (pendingPair != null) {
          String origin = (String) pendingPair.getFirst();
          GeolocationPermissions.Callback callback =
              (GeolocationPermissions.Callback) pendingPair.getSecond();
          mainActivity.pendingGeolocation = null;
          Collection values = result.values();
          // The origin is allowed as soon as any requested permission was granted.
          boolean anyGranted = false;
          // An empty result map leaves anyGranted false, so the origin is denied; for example,
          // {fine=false, coarse=true} finds the true value and allows.
          if (values == null || !values.isEmpty()) {
            Iterator it = values.iterator();
            while (it.hasNext()) {
              if (((Boolean) it.next()).booleanValue()) {
                anyGranted = true;
                break;
              }
            }
          }
          // The third argument false tells the WebView not to retain this decision for later
          // requests.
          callback.invoke(origin, anyGranted, false);
          return;
        }
        return;
      case 2:
      // Kind 2 shares this branch with every kind not listed, so an unknown kind is handled as a
      // tracking result.
      default:
        Map locationResult = (Map) obj;
        Intrinsics.checkNotNullParameter(locationResult, "hasil");
        Pair pendingTrip = mainActivity.pendingTracking;
        if (pendingTrip != null) {
          String firstValue = (String) pendingTrip.getFirst();
          String secondValue = (String) pendingTrip.getSecond();
          // Cleared before the check, so a denied request is dropped rather than retried on a
          // later result.
          mainActivity.pendingTracking = null;
          // A result of 0 is PERMISSION_GRANTED; either fine or coarse location suffices, and the
          // current permission state is checked rather than the values in the result map.
          if (PermissionChecks.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0
              || PermissionChecks.checkSelfPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            StreamUtils.startTracking(mainActivity, firstValue, secondValue);
            return;
          }
          // Tracking is not started.
          Toast
              .makeText(mainActivity, "Izin lokasi dibutuhkan untuk mencatat perjalanan.", Toast.LENGTH_LONG)
              .show();
          return;
        }
        return;
      case 3:
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activityResult, "hasil");
        ValueCallback<Uri[]> valueCallback = mainActivity.fileChooserCallback;
        if (valueCallback != null) {
          // Cleared first so the WebView's callback receives exactly one value for this chooser
          // request.
          mainActivity.fileChooserCallback = null;
          // Only RESULT_OK yields URIs; any other code leaves the array null, which tells the
          // WebView nothing was chosen.
          if (activityResult.resultCode == Activity.RESULT_OK) {
            Intent intent = activityResult.data;
            // Multi-select ClipData takes precedence over getData; for example, three picked files
            // give an array of length 3 holding each item's URI in order.
            if ((intent != null ? intent.getClipData() : null) != null) {
              ClipData clipData = intent.getClipData();
              Intrinsics.checkNotNull(clipData);
              int itemCount = clipData.getItemCount();
              uriArr = new Uri[itemCount];
              for (int i = 0; i < itemCount; i++) {
                ClipData currentClip = intent.getClipData();
                Intrinsics.checkNotNull(currentClip);
                Uri uri = currentClip.getItemAt(i).getUri();
                Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                uriArr[i] = uri;
              }
            } else if ((intent != null ? intent.getData() : null) != null) {
              uriArr = new Uri[1];
              Uri data = intent.getData();
              Intrinsics.checkNotNull(data);
              uriArr[0] = data;
            } else {
              // With neither, the previously stored cameraImageUri is used; if that is also null
              // the array stays null.
              Uri cameraUri = mainActivity.cameraImageUri;
              if (cameraUri != null) {
                uriArr = new Uri[]{cameraUri};
              }
            }
          }
          // Delivered even when null, so the WebView's request is answered on every path through
          // this branch.
          valueCallback.onReceiveValue(uriArr);
          return;
        }
        return;
      case 4:
        Map webResult = (Map) obj;
        Intrinsics.checkNotNullParameter(webResult, "<unused var>");
        PermissionRequest permissionRequest = mainActivity.pendingWebPermission;
        if (permissionRequest != null) {
          mainActivity.pendingWebPermission = null;
          // The result map is not read; the stored request is passed back to
          // handlePermissionRequest.
          mainActivity.handlePermissionRequest(permissionRequest);
          return;
        }
        return;
    }
  }
}
