/*
 * Shows media items as rows with a title, a date, a "new" label and an image that Glide loads from
 * the item's URL. The label is hidden when the status is "1" and shown for any other value, and
 * the image is requested at the full screen's pixel size. Any exception raised while loading is
 * shown as a long toast carrying its message.
 */
package com.branelix.staff.stjohns.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branelix.staff.stjohns.R;
import com.branelix.staff.stjohns.models.MediaItem;

import java.util.List;

public class ImageListAdapter
    extends RecyclerView.Adapter<PhotoViewHolder>
{

    /**
     * Elements are cast to MediaItem on bind, so any other element type throws ClassCastException.
     */
    private List items;
    Activity activity;

    public ImageListAdapter(Activity activity, List items)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return new PhotoViewHolder(this,
             LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder viewHolder, int i)
    {
        MediaItem item = (MediaItem) items.get(i);
        viewHolder.title.setText(item.getTitle());
        viewHolder.date.setText(item.getDate());
        // Fill in status
        if (item.getStatus().equals("1"))
        {
            // getStatus is called outside the try, so a null status throws out of the bind; both
            // branches are set because recycled holders keep their previous visibility.
            viewHolder.newLabel.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.newLabel.setVisibility(View.VISIBLE);
        }
        try
        {
            String photoUrl = item.getUrl();

            // Load the image at the size of the screen
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Reads the default display's size, for example 1080 by 2280 pixels, and asks Glide to
            // decode at that size rather than at the view's size.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            Glide.with(activity)
                 .load(photoUrl)
                 .override(width, height)
                 .into(viewHolder.image);
        }
        catch (Exception e)
        {
            // Only the exception's message is shown, and it may be null for some exceptions.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
