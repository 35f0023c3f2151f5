/*
 * Lists running app processes other than this app's own, with available memory and a process count
 * above the list, and offers an options dialog for a chosen process. onCreate fills the processes
 * list and the memory labels, then hands the activity to ProcessListAdapter and
 * ProcessItemClickListener. showProcessOptions indexes that same list by position. Theming happens
 * in onResume through loadTheme, which needs prefs and the labels set up in onCreate. The toolbar
 * menu switches to the other tool screens and finishes this one.
 */
package com.jalnolin.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnolin.utils.ColorUtils;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class MyProcessManager extends android.support.v7.app.AppCompatActivity {

    private Toolbar toolbar;
    private ActivityManager activityManager;
    /**
     * Filled once in onCreate by loadProcesses; the positions passed to showProcessOptions index
     * into it.
     */
    List<AndroidAppProcess> processes;
    private final int defaultLimit = 1024;
    private TextView availMemLabel;
    private TextView numProcessesLabel;
    private ListView listView;
    private TextView emptyView;
    private ProcessListAdapter adapter;
    PackageManager packageManager;
    private SharedPreferences prefs;
    int color;
    Context context;
    private TextView titleLabel;

    /**
     * Uses the color field for the toolbar background and the parameter for the action bar colour.
     * loadTheme passes the field, so both are the same value there.
     */
    private void applyTheme(int color) {
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(this.color);
        ColorUtils.colorizeToolbar(this.toolbar, Color.WHITE);
        toolbar.setBackgroundColor(this.color);
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        Drawable backArrow = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white);

        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setBackgroundDrawable(new ColorDrawable(ColorUtils.getActionBarColor(color)));
    }


    /**
     * Reads the saved colour, white by default, converts it with ColorUtils.getThemeColor and
     * paints the labels with it. For exactly white or black, the memory and count labels get the
     * opposite text colour so they stay readable, and the title label gets that colour as its
     * background. Any other colour leaves those text colours as they were.
     */
    private void loadTheme() {

        color = prefs.getInt("color", Color.WHITE);

        color = ColorUtils.getThemeColor(color);
        availMemLabel.setBackgroundColor(this.color);
        numProcessesLabel.setBackgroundColor(this.color);
        emptyView.setTextColor(this.color);
        titleLabel.setTextColor(this.color);

        titleLabel.setText(getString(R.string.title_process_info_screen));


        if (this.color == Color.WHITE) {
            numProcessesLabel.setTextColor(Color.BLACK);
            availMemLabel.setTextColor(Color.BLACK);
            titleLabel.setBackgroundColor(Color.BLACK);
        } else if (this.color == Color.BLACK) {
            numProcessesLabel.setTextColor(Color.WHITE);
            availMemLabel.setTextColor(Color.WHITE);
            titleLabel.setBackgroundColor(Color.WHITE);
        }
        applyTheme(color);


    }

    /**
     * Must run after the processes list is filled, because the count label shows its current size.
     */
    private void updateMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // 1048576 is 1024 * 1024, so this turns bytes into MiB. The division is a double one, so
        // 1,572,864 bytes shows as 1.5.
        availMemLabel.setText(String.format(getString(R.string.available_memory), memoryInfo.availMem / 1048576d));
        numProcessesLabel.setText(getString(R.string.number_of_processes) + processes.size());
    }

    private void loadProcesses() {
        // An empty result leaves processes empty, and the count label then shows zero.
        List<AndroidAppProcess> list = AndroidProcesses.getRunningAppProcesses();
        int size = list.size();
        Log.v("devlog", "process count : " + size);
        for (int i = 0; i < size; i++) {
            // skip this app's own process
            if (!this.getApplicationContext().getPackageName().equals(list.get(i).getPackageName()))
                processes.add(list.get(i));
        }
        updateMemoryInfo();
    }


    /**
     * position must be a valid index into processes. If the package manager knows no application
     * under that process's package name, a bundled icon is used instead. ProcessOptionsListener
     * receives the same position so it acts on the chosen item.
     */
    protected void showProcessOptions(final View parent, final View view, final int position, long id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.process_options));
        try {
            builder.setIcon(packageManager.getApplicationIcon(processes.get(position).getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            builder.setIcon(R.drawable.processinfo);
        }

        builder.setItems(R.array.process_options_array, new ProcessOptionsListener(this, position));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.manage_layout);
        packageManager = getPackageManager();

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        super.setSupportActionBar(toolbar);

        listView = ((ListView) findViewById(android.R.id.list));
        availMemLabel = ((TextView) findViewById(R.id.available_mem_label));
        numProcessesLabel = ((TextView) findViewById(R.id.num_processes_label));

        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        titleLabel = (TextView) findViewById(R.id.tvTitle);

        processes = new ArrayList<>();
        // Runs before prefs is assigned. That order works because loadProcesses does not read
        // prefs, while loadTheme, which does, runs later from onResume.
        loadProcesses();

        prefs = getSharedPreferences("MyPrefFile", Context.MODE_PRIVATE);

        emptyView = (TextView) findViewById(R.id.emptyView);
        // The list shows emptyView whenever the adapter reports no items.
        listView.setEmptyView(emptyView);

        adapter = new ProcessListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProcessItemClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_action_bar_tools, menu);

        // Hides the entry that would open this same screen.
        MenuItem menuItem = menu.findItem(R.id.action_process_info);
        menuItem.setVisible(false);


        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Each known item opens its screen and finishes this one, so pressing back there does not
        // return here. Any other id is reported as not handled.
        switch (item.getItemId()) {
            case R.id.action_cache_cleaner:
                context.startActivity(new Intent(context, ClearCacheActivity.class));
                ((Activity) context).finish();
                break;
            case R.id.action_application_backup:
                context.startActivity(new Intent(context, ApplicationBackup.class));
                ((Activity) context).finish();
                break;
            case R.id.action_process_info:
                context.startActivity(new Intent(context, MyProcessManager.class));
                ((Activity) context).finish();
                break;
            case R.id.action_wifi_information:
                context.startActivity(new Intent(context, WirelessManager.class));
                ((Activity) context).finish();
                break;

            default:
                handled = false;

        }

        return handled;
    }


    @Override
    protected void onResume() {
        // Called before super.onResume. Because prefs are re-read on every resume, a colour saved
        // on another screen is applied when the user comes back.
        loadTheme();
        super.onResume();
    }
}
