/*
 * Kotlin one-argument callback that ignores the status it is given and only returns Unit.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Told when the ads SDK has initialised; the app needs nothing further from it.
public final class InitListener implements Function1 {
    @Override
    public Object invoke(Object status) {
        return Unit.INSTANCE;
    }
}
