// Stand-in for Guava's SettableFuture.
package futures;

import java.util.concurrent.CompletableFuture;

/**
 * Unlike Guava's SettableFuture, which is made only through create(), this stub has a public
 * constructor and extends CompletableFuture.
 */
public class SettableFuture extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
