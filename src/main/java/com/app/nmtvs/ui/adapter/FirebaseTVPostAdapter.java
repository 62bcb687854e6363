/*
 * Binds Post objects to TV-show grid cells with name, rating and season text plus a poster loaded
 * with Glide. Cells are recycled through a ViewHolder kept in the view tag, and setItem swaps the
 * list that getCount, getItem and getView read.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Post;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class FirebaseTVPostAdapter extends BaseAdapter {

    private List<Post> mValues;
    /**
     * Stays 0 here, so the count is the list size.
     */
    private int adCount = 0;

    public FirebaseTVPostAdapter(List<Post> mValues) {
        this.mValues = mValues;
    }


    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setItem(List<Post> mValues) {
        this.mValues = mValues;
    }

    @Override
    public int getCount() {
        return mValues.size() + adCount;
    }

    @Override
    public Object getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow a Post when the list changes order.
        return position;
    }


    private ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tv_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.bookmarkIV = (ImageView) convertView.findViewById(R.id.bookmarkIV);
            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.movieRatingTV);
            holder.seasonTV = (TextView) convertView.findViewById(R.id.seasonTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            convertView.setTag(holder);
        } else {
            // A recycled cell already holds its looked-up views in the tag, so no findViewById is
            // needed.
            holder = (ViewHolder) convertView.getTag();
        }
        Post mMovie = mValues.get(position);
        holder.movieNameTV.setText(mMovie.getName());
        holder.movieRatingTV.setText(mMovie.getRating());
        holder.seasonTV.setText(mMovie.getSeason());
        // Set on every bind, so the bookmark badge is hidden whatever the cell showed before and
        // whatever the post holds.
        holder.bookmarkIV.setVisibility(View.INVISIBLE);
        // Starting the load into the recycled ImageView replaces any load still pending for it.
        Glide.with(context)
                .load(mMovie.getSmall_poster_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.movieIV);


        return convertView;
    }

    static class ViewHolder {

        private ImageView movieIV, bookmarkIV;
        private LinearLayout layout;
        private TextView movieNameTV, movieRatingTV, seasonTV;
    }
}
