/*
 * Fills grid cells for foreign films from a list of Post objects, adding a language line to the
 * name, rating, genre, badges and poster. Each getView call takes a new or recycled cell and
 * reaches its child views through a ViewHolder held in the view tag. It then sets every field and
 * visibility, and hands the poster URL to Glide for an asynchronous load. setItem replaces the
 * list that the count and lookups read.
 */
package com.app.nmtvs.ui.adapter;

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

public class ForeignMoviesPostAdapter extends BaseAdapter {

    private List<Post> mValues;
    /**
     * Remains 0, so getCount returns the number of posts.
     */
    private int adCount = 0;

    public ForeignMoviesPostAdapter(List<Post> mValues) {
        this.mValues = mValues;
    }


    /**
     * Only the reference is stored, and the list is not copied.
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
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    public final int VIEW_TYPE_CATEGORY = 0;

    private ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cleared and then reassigned from the new or recycled cell, so within one call it always
        // describes the cell being returned.
        holder = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.foreign_movie_grid_item, parent, false);
            holder = new ViewHolder();
            holder.movieIV = (ImageView) convertView.findViewById(R.id.movieIV);
            holder.starIV = (ImageView) convertView.findViewById(R.id.starIV);
            holder.bookmarkIV = (ImageView) convertView.findViewById(R.id.bookmarkIV);
            holder.rottenIV = (ImageView) convertView.findViewById(R.id.rottenIV);
            holder.movieNameTV = (TextView) convertView.findViewById(R.id.movieNameTV);
            holder.movieRatingTV = (TextView) convertView.findViewById(R.id.movieRatingTV);
            holder.languageTV = (TextView) convertView.findViewById(R.id.languageTV);
            holder.hcTV = (TextView) convertView.findViewById(R.id.hardcodeSub);
            holder.genreTV = (TextView) convertView.findViewById(R.id.genreTV);
            holder.rottenTV = (TextView) convertView.findViewById(R.id.rottenTV);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            convertView.setTag(holder);
        } else {
            // The tag was set when this cell was first inflated in the branch above, so the cast
            // finds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        Post mMovie = mValues.get(position);
        holder.movieNameTV.setText(mMovie.getName());
        holder.movieRatingTV.setText(mMovie.getRating());
        holder.genreTV.setText(mMovie.getGenre());
        // A string flag: only "true" shows the badge, while null and any other text hide it. Both
        // branches set visibility so that a recycled cell does not keep the last post's badge.
        if (mMovie.getIsBlockbuster() != null && mMovie.getIsBlockbuster().equals("true")) {
            holder.bookmarkIV.setVisibility(View.VISIBLE);
        }else{
            holder.bookmarkIV.setVisibility(View.INVISIBLE);
        }
        if (mMovie.getIsHC() != null && mMovie.getIsHC().equals("true")) {
            holder.hcTV.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the label from the layout so the views after it move up, while the
            // badge above uses INVISIBLE and keeps its space.
            holder.hcTV.setVisibility(View.GONE);

        }
        // Any non-null value, even an empty string, shows the score and its icon together.
        if (mMovie.getRt_rating() != null) {
            holder.rottenTV.setVisibility(View.VISIBLE);
            holder.rottenIV.setVisibility(View.VISIBLE);
            holder.rottenTV.setText(mMovie.getRt_rating());
        }else{
            holder.rottenTV.setVisibility(View.GONE);
            holder.rottenIV.setVisibility(View.GONE);

        }
        holder.languageTV.setText(mMovie.getLanguage());
        // The same star drawable is set on every bind.
        holder.starIV.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.imdbb));
        // Cached on disk with ALL. Loading into the ImageView of a recycled cell replaces the
        // request left over from its previous post.
        Glide.with(parent.getContext())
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
        private ImageView bookmarkIV, starIV, rottenIV;
        private TextView movieNameTV, languageTV, genreTV, movieRatingTV, rottenTV;
    }
}
