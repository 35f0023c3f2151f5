/*
 * Deletes this app's own cache folder and the cache folder inside every directory under
 * Android/data on external storage, then shows the total size of the deleted files.
 */
package com.jalnolin.app;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.File;

public class ClearCacheActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's own cache folder is removed too, not just emptied.
        long freed = delete(getCacheDir());
        File[] appFolders = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        // listFiles gives null when Android/data is missing or unreadable, and the null check
        // counts that as no folders.
        for (int i = 0; appFolders != null && i < appFolders.length; i++) freed += delete(new File(appFolders[i], "cache"));
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.cache_freed, Formatter.formatFileSize(this, freed)));
        setContentView(textView);
    }

    /** Deletes the file or folder with all it holds, and returns the bytes of the files deleted. */
    private static long delete(File file) {
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) size += delete(children[i]);
        // A file or folder whose delete fails reports 0, even when some of its children were
        // removed.
        return file.delete() ? size : 0;
    }
}
