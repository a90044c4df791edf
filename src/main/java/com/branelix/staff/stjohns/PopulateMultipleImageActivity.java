/*
 * Full-screen image slider for one class-activity post. onCreate reads a '~'-separated source,
 * activity and student id from the intent, loads each matching download URL from the
 * ClassActivityPosts table, and hands the array to PhotoPagerAdapter on a ViewPager. loadPage
 * fetches one URL into a PhotoView at screen size. buildDots redraws the row of page indicators
 * with one dot highlighted. The URL array is static, so every instance of this activity shares it.
 */
package com.branelix.staff.stjohns;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class PopulateMultipleImageActivity extends AppCompatActivity {
    SQLiteDatabase db;
    String activityId;
    String studentId;
    String sourceId;
    String postDetails;
    LinearLayout dotsLayout;
    private static String[] IMAGES;
    ViewPager pager;
    PhotoPagerAdapter adapter;

    // Loads the image at the given position into the view, sized to the screen.
    static void loadPage(PopulateMultipleImageActivity activity, Context context, PhotoView view, String[] images, int position) {
        try {
            // Reads the current display size so Glide decodes the image no larger than the screen,
            // e.g. 1080 by 2340 pixels on such a display; any failure, including a position
            // outside the array, is swallowed.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            Glide.with(context).load(images[position]).override(width, height).into(view);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_slider);

        try {
            db = this.openOrCreateDatabase("HIFISTAFF", MODE_PRIVATE, null);
        } catch (Exception e) {
        }
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                postDetails = extras.getString("postactivitydetails");
                // Expects at least three parts, e.g. 'src~act~stu' gives sourceId 'src',
                // activityId 'act' and studentId 'stu'; fewer parts throw and are caught, leaving
                // the later ids unset.
                String[] separated = postDetails.split("~");
                sourceId = separated[0];
                activityId = separated[1];
                studentId = separated[2];
            }
        } catch (Exception e) {
        }

        ArrayList<String> url = new ArrayList<>();
        String selectQuery = "SELECT downloadurl FROM ClassActivityPosts where activity_id=? and student_id=?";
        // Every row for the activity and student becomes one page, in the order the query returns
        // them.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(activityId), String.valueOf(studentId)});
        if (cursor.moveToFirst()) {
            do {
                url.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
        IMAGES = url.toArray(new String[url.size()]);


        pager = (ViewPager) findViewById(R.id.pager);
        dotsLayout = findViewById(R.id.layout_dots);
        Button cross = findViewById(R.id.icon_close);
        adapter = new PhotoPagerAdapter(this, this, IMAGES, null);
        adapter.setImages(IMAGES);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // Highlights the first dot to match the page just selected.
        buildDots(dotsLayout, adapter.getCount(), 0);
        pager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        cross.setOnClickListener(new HomeworkPostClickListener(this));
    }

    /**
     * Rebuilds all dots on each call: it removes the old views, adds size grey 25-pixel circles
     * with 10-pixel margins, then tints the one at selIndex blue. When size is positive, selIndex
     * must be below size; with size 0 the layout is just cleared.
     */
    final void buildDots(LinearLayout layout, int size, int selIndex) {
        ImageView[] imageViews = new ImageView[size];
        layout.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            lp.setMargins(10, 10, 10, 10);
            imageViews[i].setLayoutParams(lp);
            imageViews[i].setImageResource(R.drawable.shape_circle);
            imageViews[i].setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.clr_grey), PorterDuff.Mode.SRC_ATOP);
            layout.addView(imageViews[i]);
        }
        if (imageViews.length > 0) {
            imageViews[selIndex].setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.navi_blue), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
