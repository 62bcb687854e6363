/*
 * Binds Post objects to grid cells showing a name, a rating, a genre, a version, a trend arrow and
 * a poster. getView reuses cells through a ViewHolder in the view tag and colours both rating
 * views by the band the parsed rating falls in. It also picks a trend icon from the trending
 * string and loads the poster with Glide. setItems swaps the list that getCount, getItem and
 * getView read, and the context must be an Activity because getView takes its inflater from it.
 */
package com.app.nmtvs.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class MWTGridAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Post> movieList;
    /**
     * Reset at the start of each getView call and then set from the cell being bound.
     */
    private ViewHolder holder = null;

    public MWTGridAdapter(Context c, List<Post> movieList) {
        this.mContext = c;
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
        // Ids are positions, so they do not follow a Post across list changes.
        return position;
    }

    /**
     * Stores the reference it is given, and the list is not copied.
     */
    public void setItems(List<Post> movies) {
        this.movieList = movies;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        holder = null;

        if (convertView == null) {
            // Casting mContext to Activity throws ClassCastException if the adapter was built with
            // another kind of Context.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.mwt_movie_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.ratingTV1);
            holder.movieRatingTV2 = (TextView) convertView.findViewById(R.id.ratingTV2);
            holder.versionTV = (TextView) convertView.findViewById(R.id.versionTV);
            holder.durationTV = (TextView) convertView.findViewById(R.id.durationTV);
            holder.voteCountTV = (TextView) convertView.findViewById(R.id.voteCountTV);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.trendIV = (ImageView) convertView.findViewById(R.id.trendIV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.movieNameTV.setText(movieList.get(position).getName());
        holder.movieRatingTV.setText(movieList.get(position).getRating());

        // The bands are contiguous: 9.5 and up, 9.0 up to 9.5, 8.0 up to 9.0, 5.5 up to 8.0, and
        // below 5.5. A rating that parses to 9.2 fails the first test and matches the second, so
        // both rating views get rating_9_0. Colours are set on every bind because a recycled cell
        // keeps its last colour.
        if (Utils.parseString(movieList.get(position).getRating()) >= 9.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_5));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_5));
        } else if (Utils.parseString(movieList.get(position).getRating()) >= 9.0 && Utils.parseString(movieList.get(position).getRating()) < 9.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_9_0));
        } else if (Utils.parseString(movieList.get(position).getRating()) >= 8.0 && Utils.parseString(movieList.get(position).getRating()) < 9.0) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_8_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_8_0));
        } else if (Utils.parseString(movieList.get(position).getRating()) >= 5.5 && Utils.parseString(movieList.get(position).getRating()) < 8.0) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_5));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_5));
        } else if (Utils.parseString(movieList.get(position).getRating()) < 5.5) {
            holder.movieRatingTV.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_0));
            holder.movieRatingTV2.setTextColor(ContextCompat.getColor(mContext, R.color.rating_5_0));
        }
        // The shown text comes from Utils.getGenreString, not from the raw genre value.
        holder.genreTV.setText(Utils.getGenreString(movieList.get(position).getGenre()));
        // A null version clears the text, so a recycled cell does not show the previous post's
        // version.
        if (movieList.get(position).getVersion() != null) {
            holder.versionTV.setText(movieList.get(position).getVersion());
        } else
            holder.versionTV.setText("");
        // The comparison ignores case, so "Up" or "UP" also pick the upward arrow, and any value
        // other than up or down clears the icon.
        if (movieList.get(position).getTrending().equalsIgnoreCase("up")) {

            holder.trendIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.trendingup));
        } else if (movieList.get(position).getTrending().equalsIgnoreCase("down")) {
            holder.trendIV.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.trendingdown));

        } else
            holder.trendIV.setImageDrawable(null);

        // Loads poster_path into the cell's ImageView, and for a recycled cell this replaces the
        // request left from its earlier post.
        Glide
                .with(mContext)
                .load(movieList.get(position).getPoster_path())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.movieIV);

        return convertView;
    }


    static class ViewHolder {

        private ImageView movieIV;
        private ImageView trendIV;
        private LinearLayout layout;
        private TextView movieNameTV, versionTV, durationTV, voteCountTV, genreTV, movieRatingTV, movieRatingTV2;

    }
}
