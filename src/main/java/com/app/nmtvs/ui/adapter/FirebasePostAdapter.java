/*
 * Binds a list of Post objects to movie grid cells, one cell per list entry. The grid calls
 * getCount and then getView for each visible position. getView reuses a recycled cell through a
 * ViewHolder stored in the view tag, fills the text fields, sets badge visibility from string
 * flags, and starts an asynchronous poster load with Glide. setItem swaps the backing list that
 * getCount, getItem and getView all read.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class FirebasePostAdapter extends BaseAdapter {

    private List<Post> mValues;
    /**
     * Stays 0 in this class, so getCount equals the list size.
     */
    private int adCount = 0;

    public FirebasePostAdapter(List<Post> mValues) {
        this.mValues = mValues;
    }


    /**
     * Stores the caller's list reference without copying it, so the next getView call reads
     * whatever that list holds by then.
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
        // The id is the position itself, so it does not follow a Post if the list is reordered.
        return position;
    }

    public final int VIEW_TYPE_CATEGORY = 0;

    private ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The shared field is cleared and then set from either a fresh or a recycled cell, so
        // during a call it refers only to the cell being bound.
        holder = null;
        Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popular_movie_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.starIV = (ImageView) convertView.findViewById(R.id.starIV);
            holder.bookmarkIV = (ImageView) convertView.findViewById(R.id.bookmarkIV);
            holder.rottenIV = (ImageView) convertView.findViewById(R.id.rottenIV);
            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.movieRatingTV);
            holder.hcTV = (TextView) convertView.findViewById(R.id.hardcodeSub);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.rottenTV = (TextView) convertView.findViewById(R.id.rottenTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            // Storing the holder in the tag lets a recycled cell skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Post mMovie = mValues.get(position);
        holder.movieNameTV.setText(mMovie.getName());
        holder.movieRatingTV.setText(mMovie.getRating());
        holder.genreTV.setText(mMovie.getGenre());
        // Only the exact string "true" shows the badge, and null or any other value hides it. Each
        // flag sets visibility in both branches because a recycled cell keeps the state of the
        // post it showed before.
        if (mMovie.getIsBlockbuster() != null && mMovie.getIsBlockbuster().equals("true")) {
            holder.bookmarkIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the other
            // optional fields below.
            holder.bookmarkIV.setVisibility(View.INVISIBLE);
        }
        if (mMovie.getIsHC() != null && mMovie.getIsHC().equals("true")) {
            holder.hcTV.setVisibility(View.VISIBLE);
        } else {
            holder.hcTV.setVisibility(View.GONE);
        }
        // A non-null rating, even an empty one, shows both the text and its icon.
        if (mMovie.getRt_rating() != null) {
            holder.rottenTV.setVisibility(View.VISIBLE);
            holder.rottenIV.setVisibility(View.VISIBLE);
            holder.rottenTV.setText(mMovie.getRt_rating());
        } else {
            holder.rottenTV.setVisibility(View.GONE);
            holder.rottenIV.setVisibility(View.GONE);
        }
        holder.starIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.imdbb));
        // Glide ties the load to the target view, so binding a recycled cell replaces the request
        // for the post it showed before. ALL keeps both the downloaded and the resized image in
        // the disk cache.
        Glide.with(context)
                .load(mMovie.getSmall_poster_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.movieIV);


        return convertView;
    }

    static class ViewHolder {

        TextView hcTV;
        private ImageView movieIV;
        private LinearLayout layout;
        private TextView movieNameTV, genreTV, rottenTV, movieRatingTV;
        private ImageView starIV;
        private ImageView rottenIV;
        private ImageView bookmarkIV;


    }
}
