/*
 * Lists a show's seasons in a RecyclerView, or shows a single empty-state row. The list holds
 * Season objects and may hold the string "EmptyText". getItemViewType maps each entry to a view
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it.
 * Tapping a season row passes the row view, its Season and the position to the listener supplied
 * at construction.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Season;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.app.nmtvs.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SeasonRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The content is mixed, so each entry's type is checked before it is cast.
     */
    private List<Object> seasons;
    private final OnListFragmentInteractionListener mListener;
    private Context context;

    /**
     * Final ints with constant values, which lets them serve as case labels in the switches below.
     */
    public final int VIEW_TYPE_CATEGORY = 0;
    public final int VIEW_TYPE_EMPTY = 2;

    public SeasonRVAdapter(Context c, List<Object> seasons, OnListFragmentInteractionListener listener) {
        this.seasons = seasons;
        this.mListener = listener;
        this.context = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two handled here.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                itemView = inflater.inflate(R.layout.season_rv_item, parent, false);
                viewHolder = new ViewHolder(itemView);
                break;
            case VIEW_TYPE_EMPTY:
                itemView = inflater.inflate(R.layout.empty_layout, parent, false);
                viewHolder = new ViewHolder3(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CATEGORY:
                final ViewHolder vh1 = (ViewHolder) holder;

                // This branch runs only for entries that getItemViewType found to be a Season.
                vh1.mItem = (Season) seasons.get(position);
                // Example: season number 3 with 10 episodes shows "Season 3" and "10 Episodes".
                vh1.nameTV.setText("Season " + ((Season) seasons.get(position)).getSeasonNumber());
                vh1.dateTV.setText("First Air Date : " + Utils.getFormattedDate(((Season) seasons.get(position)).getAirDate()));
                vh1.episodeTV.setText(((Season) seasons.get(position)).getEpisodeCount() + " Episodes");
                // The gray colour shows while loading, and the placeholder drawable replaces a
                // failed load; both the source and resized images are cached on disk.
                Glide.with(context).load("http://image.tmdb.org/t/p/w342" + ((Season) seasons.get(position)).getPosterPath())
                        .placeholder(R.color.gray).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop().error(ContextCompat.getDrawable(context, R.drawable.placeholder)).into(vh1.seasonIV);
                vh1.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener may be null, in which case taps do nothing.
                        if (null != mListener) {
                            // Notify the active callbacks interface (the activity, if the
                            // fragment is attached to one) that an item has been selected.
                            mListener.onListFragmentInteraction(vh1.mView, vh1.mItem, position);
                        }
                    }
                });
                break;

            case VIEW_TYPE_EMPTY:
                ViewHolder3 vh3 = (ViewHolder3) holder;
                vh3.emptyText.setText("No Seasons Found");
                break;

        }
    }

    @Override
    public int getItemCount() {

        return seasons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list holding only "EmptyText" yields one VIEW_TYPE_EMPTY row, and any other
        // non-Season entry maps to INVALID_TYPE.
        if (seasons.get(position) instanceof Season)
            return VIEW_TYPE_CATEGORY;
        else if (seasons.get(position).equals("EmptyText"))
            return VIEW_TYPE_EMPTY;
        else
            return RecyclerView.INVALID_TYPE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole row's root view, which receives the click rather than any single child.
         */
        public View mView;
        public final TextView dateTV;
        public final TextView episodeTV;
        public final ImageView seasonIV;
        public final TextView nameTV;
        public Season mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            seasonIV = (ImageView) view.findViewById(R.id.seasonIV);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            dateTV = (TextView) view.findViewById(R.id.dateTV);
            episodeTV = (TextView) view.findViewById(R.id.episodeTV);
        }
    }

    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public final TextView emptyText;

        public ViewHolder3(View itemView) {
            super(itemView);
            emptyText = (TextView) itemView.findViewById(R.id.emptyText);
        }
    }

}
