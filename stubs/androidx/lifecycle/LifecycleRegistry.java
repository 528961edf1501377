// Stand-in for AndroidX lifecycle's LifecycleRegistry: records events, hands them to Function1 observers.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleRegistry {
    public final List<Object> observers = new ArrayList<>();
    public final List<Lifecycle.Event> events = new ArrayList<>();

    /**
     * Adding an observer sends it no catch-up events, unlike AndroidX, which brings a new observer
     * up to the current state.
     */
    public void addObserver(Object observer) {
        observers.add(observer);
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        events.add(event);
        for (Object observer : observers) {
            if (observer instanceof Function1) {
                ((Function1) observer).invoke(event);
            }
        }
    }
}
