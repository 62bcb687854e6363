/*
 * Shows favourite results as grid cells and tracks which positions the user has selected. getView
 * fills the title, "x/10" rating, genre text and year, dims the poster of selected positions and
 * loads the poster through Glide. toggleSelection, selectView and removeSelection change the
 * selection set and call notifyDataSetChanged so the grid redraws with the new dimming.
 * getSelectedIds hands that same set to callers.
 */
package com.app.nmtvs.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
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

public class FavoriteMovieGridAdapter extends BaseAdapter {

    /**
     * Cast to Activity in getView to inflate cells, so it must be an Activity.
     */
    private final Context mContext;
    private List<Result> movieList;
    private ViewHolder holder;
    /**
     * Keyed by grid position, not by item; only selected positions are stored, because deselecting
     * deletes the key.
     */
    private SparseBooleanArray mSelectedItemsIds;

    static class ViewHolder {
        ImageView movieIV;
        TextView movieNameTV;
        TextView movieRatingTV;
        TextView yearTV;
        TextView genreTV;
        LinearLayout layout;
    }

    public FavoriteMovieGridAdapter(Context context, List<Result> movieList) {
        mContext = context;
        this.movieList = movieList;
        mSelectedItemsIds = new SparseBooleanArray();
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
        return position;
    }

    public void setItems(List<Result> movieList) {
        // Swapping the list does not redraw; callers must call notifyDataSetChanged.
        this.movieList = movieList;
    }

    public void remove(Result object) {
        // Removes by object equality from the held list, without notifying the grid.
        movieList.remove(object);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;

        // Inflation and child lookups happen only when no recycled cell is passed in.
        if (convertView == null) {
            LayoutInflater li = ((Activity) mContext).getLayoutInflater();
            convertView = li.inflate(R.layout.fav_movie_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.movieRatingTV);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.yearTV = (TextView) convertView.findViewById(R.id.yearTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        holder.movieNameTV.setText(movieList.get(position).getTitle());
        // Shows the average out of ten, e.g. 7.5 becomes "7.5/10".
        holder.movieRatingTV.setText(movieList.get(position).getVoteAverage() + "/10");

        holder.genreTV.setText(movieList.get(position).getGenreStringIds());

        if (movieList.get(position).getReleaseDate() != null) {
            // a recycled view may have had the year hidden
            holder.yearTV.setVisibility(View.VISIBLE);
            // A four-character date is taken as a bare year and shown as-is, e.g. "2015"; longer
            // dates go through Utils.getYear.
            if (movieList.get(position).getReleaseDate().length() == 4) {
                holder.yearTV.setText(movieList.get(position).getReleaseDate());
            } else
                holder.yearTV.setText(Utils.getYear(movieList.get(position).getReleaseDate()));
        } else
            holder.yearTV.setVisibility(View.GONE);

        // With nothing selected, every poster is fully opaque. Otherwise selected positions are
        // dimmed to half alpha and the rest are reset to 1, so recycled cells lose old dimming.
        if (mSelectedItemsIds.size() != 0) {
            if (mSelectedItemsIds.get(position)) {
                holder.movieIV.setAlpha(0.5f);
            } else {
                holder.movieIV.setAlpha(1f);
            }
        } else {
            holder.movieIV.setAlpha(1f);
        }

        // Paths containing "http" are loaded as full URLs; any other path, or none, gets the TMDB
        // w342 prefix.
        if (movieList.get(position).getPosterPath() != null && movieList.get(position).getPosterPath().contains("http")) {
            Glide.with(mContext)
                    .load(movieList.get(position).getPosterPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(holder.movieIV);
        } else {
            Glide.with(mContext)
                    .load("http://image.tmdb.org/t/p/w342" + movieList.get(position).getPosterPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(holder.movieIV);
        }

        return convertView;
    }

    public void toggleSelection(int position) {
        // Flips the position's state, e.g. an unselected position 4 becomes selected and a
        // selected one is deleted from the set.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Remove selected selections
    public void removeSelection() {
        // A fresh empty set clears every selection at once; the redraw then restores full alpha on
        // all posters.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Put or delete selected position into SparseBooleanArray
    public void selectView(int position, boolean value) {
        // False deletes the key instead of storing false, so the set's size counts only selected
        // positions.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the adapter's live set, not a copy, so later selection changes show through in
        // what the caller holds.
        return mSelectedItemsIds;
    }
}
