/*
 * Kotlin one-argument function that performs one of three actions chosen by kind, using the target
 * and argument fixed at construction and the value passed to invoke: saving a messaging token,
 * removing a posted runnable, or writing a value into mutable preferences.
 */
package app.actions;

import android.content.Context;

import com.gathuk.app.MainActivity;

import core.IndexedRunnable;
import dispatch.HandlerDispatcher;
import prefs.PrefsStore;
import kotlin.jvm.functions.Function1;
import prefs.MutablePrefs;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ResultHandler implements Function1 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ResultHandler(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                final Context context = (MainActivity)this.target;
                final JobTask jobTask = (JobTask)this.argument;
                final String token = (String)o;
                // Null or blank tokens are ignored; a usable token is saved asynchronously with
                // apply() under key fcm in the kabar preferences, and only then is the job task
                // invoked.
                if (token != null && !StringsKt.isBlank(token)) {
                    context.getSharedPreferences("kabar", 0).edit().putString("fcm", token).apply();
                    jobTask.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final HandlerDispatcher dispatcher = (HandlerDispatcher)this.target;
                final IndexedRunnable runnable = (IndexedRunnable)this.argument;
                dispatcher.handler.removeCallbacks(runnable);
                return Unit.INSTANCE;
            }
            default: {
                final PrefsStore store = (PrefsStore)this.target;
                final String value = (String)this.argument;
                final MutablePrefs prefs = (MutablePrefs)o;
                store.getClass();
                // The value is set in prefs before store.write receives both; unlike the other
                // branches this one returns null rather than Unit.
                prefs.set(PrefsStore.VALUE_KEY, value);
                store.write(prefs, value);
                return null;
            }
        }
    }
}
