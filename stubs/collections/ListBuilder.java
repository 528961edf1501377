// Stand-in for the Kotlin runtime's ListBuilder (buildList).
package collections;

import java.util.ArrayList;

public final class ListBuilder extends ArrayList<Object> {
    public ListBuilder(int capacity) {
        super(capacity);
    }
}
