/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks. It feeds every
 * intercepted event to a GestureDetector and finds the child under the touch point.
 */
package com.jalnolin.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private final GestureDetector gestureDetector;
    /**
     * Set on each intercepted event before the detector can call back, so the gesture handlers use
     * the view being touched.
     */
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, final ItemClickCallback callback) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A touch between cells finds no child and is ignored. The position can be
                // NO_POSITION for a cell whose adapter item is gone.
                if (child != null) callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the touch, so scrolling and child clicks keep working.
        return false;
    }
}
