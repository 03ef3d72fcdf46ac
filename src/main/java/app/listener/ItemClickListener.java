package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Click on a grid item, given as (position, item view); set on an adapter with
 * setOnItemClickListener, whose adapter argument is not needed.
 */
public interface ItemClickListener extends OnItemClickListener {
    void onItemClick(int position, View view);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick(position, view);
    }
}
