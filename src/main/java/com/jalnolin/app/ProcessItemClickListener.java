/*
 * Forwards a tap on a process row to the activity's showProcessOptions, passing along the list,
 * row view, position and id unchanged.
 */
package com.jalnolin.app;

import android.view.View;
import android.widget.AdapterView;

public class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    private final MyProcessManager activity;

    public ProcessItemClickListener(MyProcessManager activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showProcessOptions(parent, view, position, id);
    }
}
