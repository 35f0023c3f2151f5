/*
 * Runs LoadImagesTask against the video store's Uri, so the adapter it builds shows video
 * thumbnails.
 */
package com.jalnolin.app;

import android.provider.MediaStore;

public class LoadVideosTask extends LoadImagesTask {

    public LoadVideosTask(VideoActivity activity) {
        super(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }
}
