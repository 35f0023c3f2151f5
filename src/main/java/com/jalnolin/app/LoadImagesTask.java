/*
 * Queries the media store on a background thread for the file path column of every entry under its
 * Uri. Then, on the main thread, it puts the paths in a MediaAdapter on the activity's grid and
 * links the grid's empty view.
 */
package com.jalnolin.app;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.jalnolin.customView.RecyclerViewEmptySupport;

import java.util.ArrayList;

/** Lists the store's files, newest first, in the activity's grid; LoadVideosTask does the same for videos. */
public class LoadImagesTask extends AsyncTask<String, Void, ArrayList<String>> {
    private final Activity activity;
    private final Uri uri;

    public LoadImagesTask(ImageActivity activity) {
        this(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    LoadImagesTask(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        ArrayList<String> paths = new ArrayList<>();
        // Sorting by DATE_ADDED descending puts the newest first. A null cursor yields an empty
        // list, which makes the empty view show.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) paths.add(cursor.getString(0));
        if (cursor != null) cursor.close();
        return paths;
    }

    @Override
    protected void onPostExecute(ArrayList<String> paths) {
        RecyclerViewEmptySupport recyclerView = activity.findViewById(R.id.mRecyclerView);
        recyclerView.setEmptyView(activity.findViewById(R.id.emptyView));
        // This reference check is true only for the exact constant LoadVideosTask passes, and it
        // switches the adapter to video thumbnails.
        recyclerView.setAdapter(new MediaAdapter(paths, uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }
}
