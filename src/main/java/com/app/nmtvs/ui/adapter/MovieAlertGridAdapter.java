/*
 * Shows a grid of movie cards, each with poster, title, rating, genre and an optional animation,
 * and writes a checked flag into the REMINDERS table when that animation is tapped. getView binds
 * one card from movieList and reuses a ViewHolder stored in the recycled view's tag. A
 * position-keyed SparseBooleanArray dims the posters of selected cards; toggleSelection,
 * selectView and removeSelection change it and redraw the grid. The writable database is opened
 * once in the constructor and shared by every click listener.
 */
package com.app.nmtvs.ui.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nmtvs.R;
import com.app.nmtvs.data.database.DBHelper;
import com.app.nmtvs.data.model.Result;
import com.app.nmtvs.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MovieAlertGridAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to one to reach the layout inflater.
     */
    private final Context mContext;
    private List<Result> movieList;
    /**
     * Shared scratch holder that is reassigned on each getView call; it refers only to the card
     * being bound in the current call.
     */
    private ViewHolder holder;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Keys are list positions and only selected positions are stored, so its size is the number of
     * selected cards.
     */
    private SparseBooleanArray mSelectedItemsIds;

    static class ViewHolder {
        ImageView movieIV;
        TextView movieNameTV;
        TextView movieRatingTV;
        TextView genreTV;
        LinearLayout layout;
        public TextView hcTV;
        LottieAnimationView animation_view;
    }

    public MovieAlertGridAdapter(Context c, List<Result> movieList) {
        mContext = c;
        this.movieList = movieList;
        mSelectedItemsIds = new SparseBooleanArray();
        sqLiteDatabase = DBHelper
                .getInstance(mContext)
                .getWritableDatabase();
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
     * Swaps the list without notifying the grid, so the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setItems(List<Result> movies) {
        movieList = movies;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // The first use of a view inflates the layout and caches its child views in a tagged
        // holder, so later reuse skips the lookups.
        if (convertView == null) {

            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.movie_alert_grid_item, parent, false);

            holder = new ViewHolder();

            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);

            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);

            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.movieRatingTV);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            holder.hcTV = (TextView) convertView.findViewById(R.id.hardcodeSub);
            holder.animation_view = (LottieAnimationView) convertView.findViewById(R.id.animation_view);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The click listener below captures this id, and a new listener is set on every bind, so a
        // recycled card always updates the row of the movie it currently shows.
        final String id = ""+movieList.get(position).getId();

        // Tapping the animation marks the reminder for this movie as checked
        holder.animation_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("IS_CHECKED", true);
                // Sets IS_CHECKED on every REMINDERS row whose MOVIES_ID matches the id; nothing
                // changes if no row matches.
                sqLiteDatabase.update("REMINDERS", contentValues,
                        "MOVIES_ID = ?", new String[]{id});
            }
        });

        // A null or empty title falls back to getName.
        if (movieList.get(position).getTitle() != null && !movieList.get(position).getTitle().equalsIgnoreCase("")) {
            holder.movieNameTV.setText(movieList.get(position).getTitle());
        } else {
            holder.movieNameTV.setText(movieList.get(position).getName());
        }

        // Example: a vote average of 7.5 is shown as "7.5/10".
        holder.movieRatingTV.setText(movieList.get(position).getVoteAverage() + "/10");

        // Genre ids take precedence over the plain genre string, and the empty text in the last
        // branch clears text left over from a recycled card.
        if (movieList.get(position).getGenreIds() != null && movieList.get(position).getGenreIds().size() > 0) {
            holder.genreTV.setText(Utils.getGenreString(movieList.get(position).getGenreIds()));
        } else if (movieList.get(position).getGenre() != null) {
            holder.genreTV.setText(movieList.get(position).getGenre());
        } else
            holder.genreTV.setText("");

        // The label shows only when getIsHC is exactly the string "true"; INVISIBLE keeps its
        // space in the layout.
        if (movieList.get(position).getIsHC() != null && movieList.get(position).getIsHC().equals("true"))
            holder.hcTV.setVisibility(View.VISIBLE);
        else
            holder.hcTV.setVisibility(View.INVISIBLE);

        // For unavailable movies, GONE removes the animation from the layout entirely.
        if (movieList.get(position).isAvailable()) {
            holder.animation_view.setVisibility(View.VISIBLE);
            holder.animation_view.playAnimation();
        } else
            holder.animation_view.setVisibility(View.GONE);

        // Example: with positions 2 and 5 selected, cards 2 and 5 are drawn at half opacity and
        // every other card at full opacity, which also resets recycled views.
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
        Glide.with(mContext).load("http://image.tmdb.org/t/p/w342" + movieList.get(position).getPosterPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade().into(holder.movieIV);

        return convertView;
    }

    public void toggleSelection(int position) {
        // A position that is absent reads as false, so the first toggle selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        // Deleting instead of storing false keeps the array size equal to the number of selected
        // positions.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, so later selection changes show through it until removeSelection
        // or remove replaces it.
        return mSelectedItemsIds;
    }

    public void remove(Result object) {
        // Drops the whole selection, which is keyed by positions that shift after the removal; no
        // redraw is requested here.
        movieList.remove(object);
        mSelectedItemsIds = new SparseBooleanArray();
    }

}
