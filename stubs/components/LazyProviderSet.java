// Stand-in for Firebase components' LazySet: providers queue until the values set exists.
package components;

import providers.ValueProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class LazyProviderSet {
    public Set<Object> values;
    public final List<ValueProvider> providers = new ArrayList<>();
}
