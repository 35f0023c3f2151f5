/*
 * Shows each process in the activity's processes list as a text row with its app's label and icon.
 * When no installed package matches, the row falls back to the process name and a stock drawable.
 */
package com.jalnolin.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

public class ProcessListAdapter extends ArrayAdapter<AndroidAppProcess> {
    private final PackageManager packageManager;

    public ProcessListAdapter(MyProcessManager activity) {
        // The adapter wraps the activity's own list, and the resource id 0 is never inflated
        // because getView builds its rows itself.
        super(activity, 0, activity.processes);
        packageManager = activity.packageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row has both its text and its left icon overwritten, so nothing from an earlier
        // process remains.
        TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
        AndroidAppProcess process = getItem(position);
        Drawable icon;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(process.getPackageName(), 0);
            row.setText(packageManager.getApplicationLabel(info));
            icon = packageManager.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the process's package is not installed.
            row.setText(process.name);
            icon = ContextCompat.getDrawable(getContext(), R.drawable.processinfo);
        }
        row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return row;
    }
}
