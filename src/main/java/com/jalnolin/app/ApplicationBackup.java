/*
 * Lists every installed app without the system flag and, on tap, copies that app's APK to
 * AppBackup/<package>.apk on external storage, then shows a toast with the saved path or a failure
 * message. onCreate fills apps and the adapter's labels in the same loop, so one list position
 * indexes both, and onItemClick relies on that.
 */
package com.jalnolin.app;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class ApplicationBackup extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Parallel to the adapter's labels: the entry at each position is the app shown in that row.
     */
    private final List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<CharSequence> labels = new ArrayList<>();
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            // Apps carrying FLAG_SYSTEM are skipped, including updated system apps, which keep the
            // flag.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            apps.add(app);
            labels.add(app.loadLabel(getPackageManager()));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File backup = new File(Environment.getExternalStorageDirectory(), "AppBackup/" + apps.get(position).packageName + ".apk");
        // The success message is built first and replaced only if the copy throws, so a failure to
        // open either file or to transfer ends in the failure toast.
        String message = getString(R.string.backup_saved, backup.getPath());
        backup.getParentFile().mkdirs();
        try (FileChannel in = new FileInputStream(apps.get(position).sourceDir).getChannel();
             FileChannel out = new FileOutputStream(backup).getChannel()) {
            // Copies the whole file from offset 0 in one call; both channels close when the try
            // block ends.
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            message = getString(R.string.backup_failed);
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
