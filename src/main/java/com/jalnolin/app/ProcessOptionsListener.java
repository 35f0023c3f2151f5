/*
 * Acts on the option chosen in a process's dialog. Option 0 kills that package's background
 * processes and restarts the process screen so its list is rebuilt; any other option opens the
 * system's app details page for the package.
 */
package com.jalnolin.app;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class ProcessOptionsListener implements DialogInterface.OnClickListener {
    private final MyProcessManager activity;
    private final int position;

    public ProcessOptionsListener(MyProcessManager activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package is looked up at click time from the row position captured when the dialog
        // was built.
        String packageName = activity.processes.get(position).getPackageName();
        if (which == 0) {
            ((ActivityManager) activity.getSystemService(MyProcessManager.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
            activity.startActivity(new Intent(activity, MyProcessManager.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
        }
    }
}
