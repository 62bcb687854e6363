/*
 * Fills a grid with one chart cell per Post, reusing recycled cell views through a ViewHolder
 * stored as the view's tag. For each position, getView writes the name, rating text, genre,
 * release date and duration from the list entry. It then colours both rating views by the parsed
 * rating and asks Glide to load the poster. The list passed to the constructor or to setItems is
 * read on every call, so getCount, getItem and getView all see the same current list.
 */
package com.app.nmtvs.ui.adapter;

import android.app.Activity;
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
import com.app.nmtvs.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ChartSubGridAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to get the layout inflater; any other Context
     * fails there with ClassCastException.
     */
    private final Context mContext;
    private List<Post> movieList;
    /**
     * Shared across calls and reset at the start of every getView, so it only holds the holder of
     * the cell being bound at that moment.
     */
    private ViewHolder holder;

    static class ViewHolder {
        ImageView movieIV;
        TextView movieNameTV;
        TextView movieRatingTV;
        TextView movieRatingTV2;
        TextView releasedDateTV;
        TextView voteCountTV;
        TextView durationTV;
        TextView genreTV;
        LinearLayout layout;
    }

    public ChartSubGridAdapter(Context context, List<Post> movieList) {
        mContext = context;
        // Keeps the caller's list reference; later changes the caller makes to that list show up
        // the next time the grid asks for counts or views.
        this.movieList = movieList;
    }

    @Override
    public int getCount() {
        // An empty list gives zero cells; a null list throws NullPointerException here.
        return movieList.size();
    }

    @Override
    public Object getItem(int position) {
        return movieList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so ids change whenever the list order changes.
        return position;
    }

    public void setItems(List<Post> movieList) {
        // Only swaps the reference; the grid redraws only after the caller calls
        // notifyDataSetChanged.
        this.movieList = movieList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A null convertView means the grid has no recycled cell, so the layout is inflated and
        // its child views are looked up once.
        if (convertView == null) {
            LayoutInflater li = ((Activity) mContext).getLayoutInflater();
            convertView = li.inflate(R.layout.chart_sub_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.ratingTV1);
            holder.movieRatingTV2 = (TextView) convertView.findViewById(R.id.ratingTV2);
            holder.durationTV = (TextView) convertView.findViewById(R.id.durationTV);
            holder.releasedDateTV = (TextView) convertView.findViewById(R.id.releasedDateTV);
            holder.voteCountTV = (TextView) convertView.findViewById(R.id.voteCountTV);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            // Storing the holder as the tag lets the else branch reuse the looked-up child views
            // without calling findViewById again.
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        holder.movieNameTV.setText(movieList.get(position).getName());
        holder.movieRatingTV.setText(movieList.get(position).getRating());

        // Rating bands, checked from the top: 9.5 and up, 9.0 to below 9.5, 8.0 to below 9.0, 5.5
        // to below 8.0, below 5.5. For example, "9.2" picks rating_9_0 and "5.5" picks rating_5_5.
        // Both rating views get the same colour, and each band sets the colour again, so a
        // recycled cell does not keep the previous row's colour.
        if (Utils.parseString(movieList.get(position).getRating()) >= 9.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_5));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_5));
        } else if (Utils.parseString(movieList.get(position).getRating()) >= 9.0 &&
                Utils.parseString(movieList.get(position).getRating()) < 9.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_0));
        } else if (Utils.parseString(movieList.get(position).getRating()) >= 8.0 &&
                Utils.parseString(movieList.get(position).getRating()) < 9.0) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_8_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_8_0));
        } else if (Utils.parseString(movieList.get(position).getRating()) >= 5.5 &&
                Utils.parseString(movieList.get(position).getRating()) < 8.0) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_5));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_5));
        } else if (Utils.parseString(movieList.get(position).getRating()) < 5.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_0));
        }

        // The genre value is turned into display text by Utils.getGenreString.
        holder.genreTV.setText(Utils.getGenreString(movieList.get(position).getGenre()));
        holder.releasedDateTV.setText(movieList.get(position).getReleased_date());
        holder.durationTV.setText(movieList.get(position).getDuration());

        // The poster URL is the fixed w342 image prefix plus the Post's poster path. Glide caches
        // it on disk in every form and cross-fades it into the cell's image view.
        Glide.with(mContext)
                .load("http://image.tmdb.org/t/p/w342" + movieList.get(position).getPoster_path())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.movieIV);
        return convertView;
    }
}
