// Stand-in for AndroidX Activity's ActivityResultCallback: receives what a launcher brings back.
package result;

public interface ResultListener {
    void onResult(Object result);
}
