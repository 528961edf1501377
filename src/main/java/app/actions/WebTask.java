/*
 * Runs one of four start-up or page actions on a MainActivity, selected by kind. Kind 0
 * initialises Firebase with the application context; kind 1 reads a stored push token and, only
 * while the WebView shows the home host, hands it as a JSON object to a TaskRunner on the UI
 * thread; kind 2 loads the dashboard URL; any other kind starts mobile ads initialisation. The ads
 * branch uses one lock so that only the first caller begins initialisation while later callers
 * just queue their listener, then does setup under a second lock and picks the thread that runs
 * the initialise call.
 */
package app.actions;

import ads.AdWarmUp;
import ads.AdsConfig;
import ads.InitCallback;
import ads.InitTask;
import ads.MobileAdsSettings;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;
import com.gathuk.app.MainActivity;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.FlagLoader;
import com.google.android.gms.internal.ads.InitFlag;
import com.google.firebase.FirebaseApp;
import platform.Logger;
import platform.ThreadPools;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebTask implements Runnable {
  /**
   * 0, 1, 2, or any other value for ads initialisation.
   */
  public final int kind;
  public final MainActivity activity;

  public WebTask(MainActivity mainActivity, int kind) {
    this.kind = kind;
    this.activity = mainActivity;
  }

  @Override
  public final void run() {
    MainActivity mainActivity = this.activity;
    switch (this.kind) {
      case 0:
        Context applicationContext = mainActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        FirebaseApp.initializeApp(applicationContext);
        return;
      case 1:
        String token = mainActivity.getSharedPreferences("kabar", 0).getString("fcm", null);
        // A blank token counts as missing, so nothing is sent.
        if (token == null || StringsKt.isBlank(token)) {
          token = null;
        }
        if (token != null) {
          String url = mainActivity.getWebView().getUrl();
          // A null URL is parsed as an empty string so Uri.parse never gets null; the token goes
          // only to a page whose host equals the home host.
          if (Intrinsics.areEqual(Uri.parse(url != null ? url : "").getHost(), mainActivity.getHomeHost())) {
            JSONObject message;
            try {
              message = new JSONObject().put("token", token);
            } catch (JSONException e) {
              // put declares JSONException; sneakyThrow rethrows it unchanged, and the throw
              // keyword lets the compiler see that this path ends.
              throw sneakyThrow(e);
            }
            Intrinsics.checkNotNullExpressionValue(message, "put(...)");
            // runOnUiThread queues the TaskRunner with the name and payload on the UI thread, the
            // thread WebView work requires.
            mainActivity.runOnUiThread(new TaskRunner(mainActivity, "gathukFcm", message, 1));
            return;
          }
          return;
        }
        return;
      case 2:
        mainActivity.getWebView().loadUrl("https://portal.example/dashboard");
        return;
      default:
        InitListener initializationListener = new InitListener();
        MobileAdsSettings adsSettings = MobileAdsSettings.getInstance();
        // A caller that finds initialisation under way or finished only adds its listener, and the
        // finished case also notifies at once; the first caller sets initializing and falls
        // through, so later callers return early while the flag stays set.
        synchronized (adsSettings.lock) {
          if (adsSettings.initializing) {
            adsSettings.listeners.add(initializationListener);
            return;
          }
          if (adsSettings.initialized) {
            adsSettings.listeners.add(initializationListener);
            adsSettings.notifyInitialized();
            return;
          }
          adsSettings.initializing = true;
          adsSettings.listeners.add(initializationListener);
        }
        synchronized (adsSettings.initLock) {
          try {
            adsSettings.configure(mainActivity);
            adsSettings.service.registerInitCallback(new InitCallback(0, adsSettings));
            adsSettings.service.setAdapter(new AdapterCreator());
            adsSettings.settings.getClass();
            adsSettings.settings.getClass();
          } catch (RemoteException e) {
            // A RemoteException from the service calls is logged and setup continues with flag
            // loading.
            Logger.error("MobileAdsSettingManager initialization failed", e);
          }
          FlagLoader.load(mainActivity);
          // Both the flag and INIT_OFF_CALLING_THREAD must be true to leave the calling thread;
          // the background pool is checked before the shared executor, and otherwise initialize
          // runs synchronously here while initLock is still held.
          if (((Boolean) InitFlag.onBackgroundThread.get()).booleanValue()
              && ((Boolean) AdsConfig.instance.settings.get(FlagLoader.INIT_OFF_CALLING_THREAD)).booleanValue()) {
            Logger.info("Initializing on bg thread");
            ThreadPools.backgroundExecutor.execute(new InitTask(adsSettings, 0));
          } else if (((Boolean) InitFlag.onSharedExecutor.get()).booleanValue()
              && ((Boolean) AdsConfig.instance.settings.get(FlagLoader.INIT_OFF_CALLING_THREAD)).booleanValue()) {
            ThreadPools.sharedExecutor.execute(new InitTask(adsSettings, 1));
          } else {
            Logger.info("Initializing on calling thread");
            adsSettings.initialize();
          }
          new AdWarmUp(mainActivity);
          new AdWarmUp(mainActivity);
          new AdWarmUp(mainActivity);
        }
    }
  }

  // Rethrows a checked exception without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked exception leave a method the compiler sees as
    // throwing only T; this method never returns normally.
    throw (T) thrown;
  }
}
