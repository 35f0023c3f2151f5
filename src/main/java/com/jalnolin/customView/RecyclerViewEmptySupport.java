/*
 * A RecyclerView that keeps one EmptyViewObserver registered on whichever adapter it currently
 * holds, stores an empty-state view and damps vertical flings.
 */
package com.jalnolin.customView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewEmptySupport extends RecyclerView {
    private RecyclerView.AdapterDataObserver dataObserver;
    View emptyStateView;


    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dataObserver = new EmptyViewObserver(this);
    }

    public RecyclerViewEmptySupport(Context context) {
        super(context);
        this.dataObserver = new EmptyViewObserver(this);
    }


    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dataObserver = new EmptyViewObserver(this);

    }

    // Slows vertical flings down to 80% of their velocity
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // For example, 1000 becomes 800, and -1001 becomes -800 because the int cast truncates
        // toward zero.
        return super.fling(velocityX, (int) (velocityY * 0.8d));
    }


    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter can
     * notify it. It then calls onChanged once, so the empty state is evaluated even before the new
     * adapter reports a change. Passing null only unregisters the observer.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }

        this.dataObserver.onChanged();

    }

    /**
     * Only stores the reference; unlike setAdapter, it triggers no onChanged call.
     */
    public void setEmptyView(View emptyView) {
        this.emptyStateView = emptyView;
    }
}
