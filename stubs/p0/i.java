// Stand-in for WorkManager's Data: a map of values.
package p0;

import java.util.Map;

public final class i {
    public final Map<String, Object> values;

    public i(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "Data " + values;
    }
}
