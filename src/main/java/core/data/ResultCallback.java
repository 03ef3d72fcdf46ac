/*
 * Callback contract with two hooks: onMerge for merge state, a number and a list, and onResult for
 * a result.
 */
package core.data;

import app.network.ValueCallback2;

import java.util.ArrayList;

public interface ResultCallback {
    void onMerge(MergeState mergeState, int initialValue, ArrayList list, MergeState unit);
    
    void onResult(ValueCallback2 iterator, Object object);
}
