// Stand-in for AndroidX Activity's ComponentActivity: a lifecycle registry and activity-result launchers.
package host;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import result.ActivityResult;
import result.ResultListener;

public class HostActivity extends Activity {
    /**
     * This activity never feeds events to the registry, while AndroidX's ComponentActivity moves
     * its registry through each lifecycle state.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    private final ArrayList<Launcher> launchers = new ArrayList<>();

    /** Starts a request; its answer reaches the listener as Boolean, Map of permission to Boolean, or ActivityResult. */
    public final class Launcher {
        private final int contract;
        private final ResultListener listener;

        Launcher(int contract, ResultListener listener) {
            this.contract = contract;
            this.listener = listener;
        }

        public void launch(Object input) {
            // The request code is the launcher's position in the list, where AndroidX draws random
            // codes and keeps them across recreation.
            int code = launchers.indexOf(this);
            if (contract == ACTIVITY) {
                startActivityForResult((Intent) input, code);
            } else {
                requestPermissions(contract == PERMISSION ? new String[] {(String) input} : (String[]) input, code);
            }
        }
    }

    protected static final int PERMISSION = 0;
    protected static final int PERMISSIONS = 1;
    protected static final int ACTIVITY = 2;

    protected final Launcher registerForResult(int contract, ResultListener listener) {
        Launcher launcher = new Launcher(contract, listener);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Launcher launcher = launchers.get(requestCode);
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            granted.put(permissions[i], i < grantResults.length && grantResults[i] == 0);
        }
        if (launcher.contract == PERMISSION) {
            launcher.listener.onResult(Boolean.TRUE.equals(granted.get(permissions.length > 0 ? permissions[0] : "")));
        } else {
            launcher.listener.onResult(granted);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        launchers.get(requestCode).listener.onResult(new ActivityResult(resultCode, data));
    }
}
