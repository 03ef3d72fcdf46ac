/*
 * Binding base that holds one RecyclerView. Its constructor takes that view first and the root
 * view second.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding2 extends androidx.databinding.ViewDataBinding {
    public final RecyclerView recyclerView;

    public RecyclerBinding2(RecyclerView recyclerView, View view) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
    }
}
