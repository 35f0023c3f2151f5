/*
 * Shows file paths as text cells, each with the file name and a thumbnail above it. The thumbnail
 * is a sampled decode of the image or a frame of the video.
 */
package com.jalnolin.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/** Each cell holds its file's path as its tag, which onItemClick reads. */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> paths;
    private final boolean videos;

    public MediaAdapter(List<String> paths, boolean videos) {
        this.paths = paths;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is a bare TextView. The empty anonymous subclass is needed because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = paths.get(position);
        TextView cell = (TextView) holder.itemView;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, so a 4000×3000 image
        // becomes 1000×750.
        options.inSampleSize = 4;
        Bitmap thumbnail = videos ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                : BitmapFactory.decodeFile(path, options);
        // When no thumbnail can be made it is null, and the cell shows only the name, with any
        // drawable left from a reused cell cleared.
        cell.setCompoundDrawablesWithIntrinsicBounds(null, thumbnail == null ? null : new BitmapDrawable(cell.getResources(), thumbnail), null, null);
        cell.setText(new File(path).getName());
        cell.setTag(path);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
