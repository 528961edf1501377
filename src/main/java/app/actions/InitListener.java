package app.actions;

import core.Done;
import functions.ResultFunction;

// Told when the ads SDK has initialised; the app needs nothing further from it.
public final class InitListener implements ResultFunction {
    @Override
    public Object invoke(Object status) {
        return Done.INSTANCE;
    }
}
