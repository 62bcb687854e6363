/*
 * Fills a grid with the movies a person appeared in, one cell per CastMovie showing title, rating
 * out of ten, genres and poster. getView inflates a cell only when no recycled view is passed in,
 * and it stores the looked-up child views in a ViewHolder tag. Reused cells therefore skip the
 * lookups and just have every field overwritten.
 */
package com.app.nmtvs.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.CastMovie;
import com.app.nmtvs.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CastMoviesGridAdapter extends BaseAdapter{

    private final Context mContext;
    /**
     * Shared across getView calls but reassigned at the start of each one, so it describes only
     * the cell being built at that moment.
     */
    private ViewHolder holder;
    private List<CastMovie> castList;

    public CastMoviesGridAdapter(Context mContext, List<CastMovie> items) {
        this.mContext = mContext;
        castList = items;
    }

    @Override
    public int getCount() {
        return castList.size();
    }

    @Override
    public Object getItem(int position) {
        return castList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a movie when the list
        // changes.
        return position;
    }

    /**
     * Swaps the list without refreshing the grid; notifyDataSetChanged must follow for the new
     * items to appear.
     */
    public void setItems(List<CastMovie> items)
    {
        castList = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        holder = null;
        if (view == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
            view = layoutInflater.inflate(R.layout.popular_movie_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) view.findViewById(R.id.movieIV);
            holder.movieNameTV = (TextView) view.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) view.findViewById(R.id.movieRatingTV);
            holder.genreTV = (TextView) view.findViewById(R.id.genreTV);
            holder.layout = (LinearLayout) view.findViewById(R.id.bottomLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Null or empty titles clear the text, so a recycled cell never keeps the previous movie's
        // title.
        if (castList.get(position).getTitle() != null && !castList.get(position).getTitle().equalsIgnoreCase(""))
            holder.movieNameTV.setText(castList.get(position).getTitle());
        else
            holder.movieNameTV.setText("");
        // A vote average of 7.5 shows as "7.5/10".
        holder.movieRatingTV.setText(castList.get(position).getVoteAverage() + "/10");
        // Genre ids are converted to text only when the list is non-empty; otherwise the genre
        // line is cleared, so a recycled cell does not keep the genres of its previous movie.
        if (castList.get(position).getGenreIds() != null && castList.get(position).getGenreIds().size() > 0)
            holder.genreTV.setText(Utils.getGenreStringByInteger(castList.get(position).getGenreIds()));
        else
            holder.genreTV.setText("");
        // The poster loads at w342 width. ALL caches both the downloaded and the transformed
        // image, and crossFade blends it in over what the recycled cell showed.
        Glide.with(mContext)
                .load("http://image.tmdb.org/t/p/w342" + castList.get(position).getPosterPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.movieIV);
        return view;
    }

    static class ViewHolder  {
        ImageView movieIV;
        TextView movieNameTV;
        TextView movieRatingTV;
        TextView genreTV;
        LinearLayout layout;

    }

}
