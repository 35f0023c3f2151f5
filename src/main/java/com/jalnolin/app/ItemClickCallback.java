/*
 * Receives taps and long presses on list cells, with the touched view and its adapter position.
 */
package com.jalnolin.app;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
