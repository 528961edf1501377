// Stand-in for AndroidX lifecycle's LifecycleRegistry: records events, hands them to ResultFunction observers.
package androidx.lifecycle;

import functions.ResultFunction;

import java.util.ArrayList;
import java.util.List;

public final class t_2 {
    public final List<Object> observers = new ArrayList<>();
    public final List<l_2> events = new ArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }

    public void d(l_2 event) {
        events.add(event);
        for (Object observer : observers) {
            if (observer instanceof ResultFunction) {
                ((ResultFunction) observer).invoke(event);
            }
        }
    }
}
