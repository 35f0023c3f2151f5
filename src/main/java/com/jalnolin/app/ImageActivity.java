/*
 * Shows images in a two-column grid and opens a tapped one in an external viewer. onCreate styles
 * the toolbar from the saved preferences and sets up the recycler view. It then starts
 * LoadImagesTask with this activity and registers a touch listener that calls back into
 * onItemClick and onItemLongClick. Each item view is expected to carry a file path as its tag,
 * which onItemClick turns into a file URI.
 */
package com.jalnolin.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalnolin.customView.RecyclerViewEmptySupport;
import com.jalnolin.utils.ColorUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageActivity extends android.support.v7.app.AppCompatActivity implements ItemClickCallback {
    private Toolbar toolbar;
    private boolean viewAsGrid = true;
    private Handler handler;
    private ArrayList items = new ArrayList();
    int pendingIndex = 0;
    Context context;
    Cursor cursor;
    int color;
    private SharedPreferences prefs;
    RecyclerViewEmptySupport recyclerView;

    /**
     * Styles the toolbar and action bar with the given colour. The two enable calls after
     * setDisplayOptions change individual display flags on top of the mask it sets, so they must
     * stay after it. The action bar background comes from ColorUtils.getActionBarColor rather than
     * from the raw colour.
     */
    private void applyTheme(int color) {
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(color);
        ColorUtils.colorizeToolbar(this.toolbar, Color.WHITE);
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(10);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        Drawable backArrow = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white);

        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setBackgroundDrawable(new ColorDrawable(ColorUtils.getActionBarColor(color)));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_layout);
        context = this;
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        super.setSupportActionBar(toolbar);

        recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.mRecyclerView);


        prefs = getSharedPreferences("MyPrefFile", MODE_PRIVATE);

        // Falls back to white when no colour has been saved yet.
        color = prefs.getInt("color", Color.WHITE);
        viewAsGrid = prefs.getBoolean("view_as", true);

        applyTheme(color);

        GridLayoutManager mLayoutManager;

        mLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);

        recyclerView.setLayoutManager(mLayoutManager);


        handler = new Handler();

        new LoadImagesTask(this).execute("Load Images");

        recyclerView.setNestedScrollingEnabled(false);

        // Runs after applyTheme, so the toolbar is styled with the stored preference value while
        // this field ends up holding the converted theme colour.
        color = ColorUtils.getThemeColor(color);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this));


    }


    @Override
    public void onItemClick(View v, int position) {
        // The tag's string form is taken as the path, so a view without a tag would throw a
        // NullPointerException here.
        File file = new File(v.getTag().toString());


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }
}
