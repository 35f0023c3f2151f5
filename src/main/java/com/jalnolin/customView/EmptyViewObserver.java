/*
 * Shows the recycler's empty view when it has no adapter or no items, and hides it otherwise, each
 * time the adapter reports a full data change.
 */
package com.jalnolin.customView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerViewEmptySupport recyclerView;

    public EmptyViewObserver(RecyclerViewEmptySupport recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (recyclerView.emptyStateView != null)
            recyclerView.emptyStateView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
