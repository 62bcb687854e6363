/*
 * Shows a grid of movie cards with poster, title, genre and either a rating or a release date, and
 * dims the posters of selected positions. getView binds one card from movieList and caches child
 * views in a ViewHolder kept in the recycled view's tag. The isUpcoming flag, set through
 * setUpcoming, applies to every card and switches the rating line to a release date. A
 * position-keyed SparseBooleanArray holds the selection; toggleSelection, selectView and
 * removeSelection change it and redraw the grid.
 */
package com.app.nmtvs.ui.adapter;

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

public class PopularMovieGridAdapter extends BaseAdapter {

    private List<Result> movieList;
    /**
     * Reassigned on every getView call and valid only for the card being bound.
     */
    private PopularMovieGridAdapter.ViewHolder holder;
    /**
     * Read during each bind, so a change takes effect at the next redraw.
     */
    private boolean isUpcoming = false;

    /**
     * Holds only selected positions, so its size is the count of selected cards.
     */
    private SparseBooleanArray mSelectedItemsIds;

    static class ViewHolder {
        ImageView movieIV, starIV;
        TextView movieNameTV;
        TextView movieRatingTV;
        TextView genreTV;
        LinearLayout layout;
    }

    public PopularMovieGridAdapter(List<Result> movieList) {
        this.movieList = movieList;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    public void setUpcoming(boolean upcoming) {
        isUpcoming = upcoming;
    }

    public int getCount() {
        return movieList.size();
    }

    public Object getItem(int position) {
        return movieList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list without notifying the grid, so notifyDataSetChanged must follow for the
     * new items to show.
     */
    public void setItems(List<Result> movies) {
        movieList = movies;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;

        // Taken from the parent on each call, because the adapter stores no context of its own.
        Context context = parent.getContext();

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.popular_movie_grid_item, parent, false);

            holder = new PopularMovieGridAdapter.ViewHolder();

            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.starIV = (ImageView) convertView.findViewById(R.id.starIV);

            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);

            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.movieRatingTV);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);

            convertView.setTag(holder);
        } else
            holder = (PopularMovieGridAdapter.ViewHolder) convertView.getTag();


        // A null or empty title falls back to getName.
        if (movieList.get(position).getTitle() != null && !movieList.get(position).getTitle().equalsIgnoreCase("")) {
            holder.movieNameTV.setText(movieList.get(position).getTitle());
        } else {
            holder.movieNameTV.setText(movieList.get(position).getName());
        }


        // Example: with isUpcoming false, a vote average of 6.8 reads "6.8/10"; with it true, the
        // star is hidden and the text becomes "Cinema : " followed by the date formatted by
        // Utils.getFormattedDate.
        if (!isUpcoming)
            holder.movieRatingTV.setText(movieList.get(position).getVoteAverage() + "/10");
        else {
            holder.starIV.setVisibility(View.GONE);
            holder.movieRatingTV.setText("Cinema : " + Utils.getFormattedDate(movieList.get(position).getReleaseDate()));
            holder.movieRatingTV.setPadding(0, 0, 0, 0);
        }

        // Genre ids win over the plain genre string, and the final empty text clears anything left
        // on a recycled card.
        if (movieList.get(position).getGenreIds() != null && movieList.get(position).getGenreIds().size() > 0) {
            holder.genreTV.setText(Utils.getGenreString(movieList.get(position).getGenreIds()));
        } else if (movieList.get(position).getGenre() != null) {
            holder.genreTV.setText(movieList.get(position).getGenre());
        } else
            holder.genreTV.setText("");

        // Selected positions are drawn at half opacity and all others at full opacity, which also
        // resets alpha on reused views.
        if (mSelectedItemsIds.size() != 0) {
            if (mSelectedItemsIds.get(position)) {
                holder.movieIV.setAlpha(0.5f);
            } else {
                holder.movieIV.setAlpha(1.0f);
            }
        } else {
            holder.movieIV.setAlpha(1.0f);
        }

        // The poster path is appended to a fixed base URL, and both the source and resized images
        // are cached on disk.
        Glide.with(context).load("http://image.tmdb.org/t/p/w342" + movieList.get(position).getPosterPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade().into(holder.movieIV);

        return convertView;
    }

    public void toggleSelection(int position) {
        // Missing entries read as false, so toggling an unselected position selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        // Deleting rather than storing false keeps the size check in getView equal to the
        // selection count.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array; removeSelection and remove replace it rather than clear it.
        return mSelectedItemsIds;
    }

    public void remove(Result object) {
        // Positions after the removed item shift, so the position-keyed selection is dropped; the
        // grid is not redrawn here.
        movieList.remove(object);
        mSelectedItemsIds = new SparseBooleanArray();
    }

}
