/*
 * Adapts a ListState that holds an old and a new list to DiffUtil. Each check fetches the items at
 * both positions and passes them to the item callback reached through the state's config. Nulls
 * are handled here before that hand-off. Two nulls match in both checks. A null paired with a
 * non-null item fails the item check and throws in the contents and payload checks.
 */
package app.list;

import androidx.recyclerview.widget.DiffUtil;

import app.network.ValueCallback2;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final ListState holder;

    public ListDiffCallback(ListState listState) {
        this.holder = listState;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ListState listState = this.holder;
        Object oldItem = listState.oldList.get(oldItemPosition);
        Object newItem = listState.newList.get(newItemPosition);
        // DiffUtil asks about contents only for pairs it already matched as items, and such a pair
        // cannot mix null with non-null, so that case raises AssertionError.
        if (oldItem == null || newItem == null) {
            if (oldItem != null || newItem != null) {
                throw new AssertionError();
            }
            return true;
        }
        // The config must be an AdapterConfig whose valueCallback is a ValueCallback2, or these
        // casts throw ClassCastException.
        return ((DiffUtil.ItemCallback) ((ValueCallback2) ((AdapterConfig) listState.config).valueCallback).itemCallback).areContentsTheSame(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ListState listState = this.holder;
        Object oldItem = listState.oldList.get(oldItemPosition);
        Object newItem = listState.newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return oldItem == null && newItem == null;
        }
        return ((DiffUtil.ItemCallback) ((ValueCallback2) ((AdapterConfig) listState.config).valueCallback).itemCallback).areItemsTheSame(oldItem, newItem);
    }

    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        ListState listState = this.holder;
        Object oldItem = listState.oldList.get(oldItemPosition);
        Object newItem = listState.newList.get(newItemPosition);
        // Payloads are requested only for pairs matched as items but differing in contents, and
        // two nulls always compare equal, so no null can reach here.
        if (oldItem == null || newItem == null) {
            throw new AssertionError();
        }
        return ((DiffUtil.ItemCallback) ((ValueCallback2) ((AdapterConfig) listState.config).valueCallback).itemCallback).getChangePayload(oldItem, newItem);
    }

    @Override
    public final int getNewListSize() {
        return this.holder.newList.size();
    }

    @Override
    public final int getOldListSize() {
        return this.holder.oldList.size();
    }
}
