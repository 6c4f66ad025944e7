/*
 * Single-method callback that hands one result of type T back.
 */
package lib.core.base.callback;

public interface ResultCallback<T> {

    void onResult(T result);
}
