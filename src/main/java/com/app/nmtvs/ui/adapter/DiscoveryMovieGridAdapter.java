/*
 * Shows discovery results as grid cells, reusing recycled cell views through a ViewHolder kept in
 * each view's tag. getView picks the cell's title from the title or the name, and colours the
 * numeric vote average by rating band. It also pluralises the vote count and chooses between a
 * release date and a first-air year. The poster is loaded through Glide last. The list reference
 * given to the constructor or setItems is the single source read by getCount, getItem and getView.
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
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class DiscoveryMovieGridAdapter extends BaseAdapter {

    /**
     * Cast to Activity in getView to get a LayoutInflater, so the adapter must be built with an
     * Activity.
     */
    private final Context mContext;
    private List<Result> movieList;
    /**
     * Reassigned on every getView call; it never keeps state between cells.
     */
    private ViewHolder holder;

    static class ViewHolder {
        ImageView movieIV;
        TextView movieNameTV;
        TextView movieRatingTV;
        TextView movieRatingTV2;
        TextView releaseDateTV;
        TextView voteCountTV;
        TextView durationTV;
        TextView genreTV;
        LinearLayout layout;
    }

    public DiscoveryMovieGridAdapter(Context context, List<Result> movieList) {
        mContext = context;
        // Holds the given list reference directly rather than a copy.
        this.movieList = movieList;
    }

    @Override
    public int getCount() {
        return movieList.size();
    }

    @Override
    public Object getItem(int position) {
        return movieList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    public void setItems(List<Result> movieList) {
        // Replacing the list does not redraw the grid; the caller must call notifyDataSetChanged
        // afterwards.
        this.movieList = movieList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Only a null convertView triggers inflation and child lookups; recycled cells take their
        // holder from the tag instead.
        if (convertView == null) {
            LayoutInflater li = ((Activity) mContext).getLayoutInflater();
            convertView = li.inflate(R.layout.discover_movie_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.ratingTV1);
            holder.movieRatingTV2 = (TextView) convertView.findViewById(R.id.ratingTV2);
            holder.releaseDateTV = (TextView) convertView.findViewById(R.id.relaseDateTV);
            holder.durationTV = (TextView) convertView.findViewById(R.id.durationTV);
            holder.voteCountTV = (TextView) convertView.findViewById(R.id.voteCountTV);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is used when it is non-null and non-empty; otherwise the name is shown. For
        // example, title "" with name "Lost" shows "Lost".
        if (movieList.get(position).getTitle() != null && !movieList.get(position).getTitle().equalsIgnoreCase("")) {
            holder.movieNameTV.setText(movieList.get(position).getTitle());
        } else {
            holder.movieNameTV.setText(movieList.get(position).getName());
        }

        // Concatenating with an empty string turns the numeric average into its text form, e.g.
        // 7.5 becomes "7.5".
        holder.movieRatingTV.setText(movieList.get(position).getVoteAverage() + "");
        // Same bands as the chart grid: 9.5 and up, 9.0 to below 9.5, 8.0 to below 9.0, 5.5 to
        // below 8.0, below 5.5. For example, an average of 8.4 picks rating_8_0 for both rating
        // views.
        if (movieList.get(position).getVoteAverage() >= 9.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_5));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_5));
        } else if (movieList.get(position).getVoteAverage() >= 9.0 &&
                movieList.get(position).getVoteAverage() < 9.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_0));
        } else if (movieList.get(position).getVoteAverage() >= 8.0 &&
                movieList.get(position).getVoteAverage() < 9.0) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_8_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_8_0));
        } else if (movieList.get(position).getVoteAverage() >= 5.5 &&
                movieList.get(position).getVoteAverage() < 8.0) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_5));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_5));
        } else if (movieList.get(position).getVoteAverage() < 5.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_0));
        }

        holder.genreTV.setText(Utils.getGenreString(movieList.get(position).getGenreIds()));

        // Only a count of exactly 1 uses the singular: 1 gives "1 vote", while 0 gives "0 votes"
        // and 2 gives "2 votes".
        if (movieList.get(position).getVoteCount() == 1) {
            holder.voteCountTV.setText(movieList.get(position).getVoteCount() + " vote");
        } else {
            holder.voteCountTV.setText(movieList.get(position).getVoteCount() + " votes");
        }

        // A release date wins and is formatted by Utils. Without one, the first air date is cut to
        // its year. With neither, the text is cleared so a recycled cell does not show the
        // previous row's date.
        if (movieList.get(position).getReleaseDate() != null) {
            holder.releaseDateTV.setText(Utils.getReleaseDateInDDMMMMYYYYFormat(movieList.get(position).getReleaseDate()));
        } else if (movieList.get(position).getFirstAirDate() != null) {
            holder.releaseDateTV.setText(Utils.getYear(movieList.get(position).getFirstAirDate()));
        } else
            holder.releaseDateTV.setText("");

        // set movie poster
        Glide.with(mContext)
                .load("http://image.tmdb.org/t/p/w342" + movieList.get(position).getPosterPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.movieIV);
        return convertView;
    }
}
