/*
 * Callback interface that delivers a Result to its single onResult method.
 */
package listener;

public interface ResultListener {

    void onResult(Result result);
}
