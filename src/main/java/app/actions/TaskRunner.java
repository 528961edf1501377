/*
 * Runnable that callers post with runOnUiThread, where evaluateJavascript must run, to call a page
 * function on MainActivity's WebView.
 */
package app.actions;

import com.gathuk.app.MainActivity;

import org.json.JSONObject;

// Calls a window function of the page with one JSON argument, when the page defines it.
public final class TaskRunner implements Runnable {
    private final MainActivity activity;
    private final String function;
    private final JSONObject argument;

    public TaskRunner(MainActivity activity, String function, JSONObject argument, int kind) {
        this.activity = activity;
        this.function = function;
        this.argument = argument;
    }

    @Override
    public void run() {
        String call = "window." + function;
        // For function f and argument {"a":1}, this evaluates window.f && window.f({"a":1});
        // JSONObject.toString gives a JavaScript object literal, and the null callback discards
        // the result.
        activity.getWebView().evaluateJavascript(call + " && " + call + "(" + argument + ");", null);
    }
}
