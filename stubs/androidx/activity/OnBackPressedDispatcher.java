// Stand-in for AndroidX activity's OnBackPressedDispatcher.
package androidx.activity;

/**
 * Empty in this stub, while the AndroidX dispatcher holds callbacks and has onBackPressed().
 */
public final class OnBackPressedDispatcher {
}
