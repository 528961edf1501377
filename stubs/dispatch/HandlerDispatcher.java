// Stand-in for kotlinx-coroutines' HandlerDispatcher.
package dispatch;

import android.os.Handler;

/**
 * Only holds the Handler; unlike the coroutine dispatcher in kotlinx-coroutines, which posts work
 * to that Handler, this stub dispatches nothing.
 */
public final class HandlerDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }
}
