/*
 * Backs a RecyclerView whose list mixes episode objects with the marker strings "EmptyText" and
 * "AD". getItemViewType maps each entry to one of three view-type constants. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts back to that holder to fill
 * it. Episode rows show the overview, the episode number and a still image, with the show's
 * backdrop used when the episode has no still path.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.TVShowEpisodes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class EpisodeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These three values are returned by getItemViewType and matched by both switch statements, so
     * all three places must agree on them.
     */
    public final int VIEW_TYPE_CATEGORY = 0;
    public final int VIEW_TYPE_EMPTY = 1;
    public final int VIEW_TYPE_AD = 2;

    /**
     * Entries must be TVShowEpisodes.Episode instances or objects equal to "EmptyText" or "AD";
     * anything else maps to RecyclerView.INVALID_TYPE.
     */
    private List<Object> episodes;
    private Context context;
    /**
     * The show-level image path, prefixed with the w780 image base when an episode has no still of
     * its own.
     */
    private String backdropPath;

    public EpisodeRVAdapter(Context context, List<Object> items, String backdropPath) {
        episodes = items;
        this.backdropPath = backdropPath;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the three constants.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case VIEW_TYPE_CATEGORY:

                View v1 = inflater.inflate(R.layout.episode_rv_item, parent, false);
                viewHolder = new ViewHolder(v1);
                break;

            case VIEW_TYPE_EMPTY:

                View v3 = inflater.inflate(R.layout.empty_layout, parent, false);
                viewHolder = new ViewHolder3(v3);
                break;

            case VIEW_TYPE_AD:
                View v2 = inflater.inflate(R.layout.adview_layout, parent, false);
                viewHolder = new ViewHolder2(v2);
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type, set from getItemViewType, so each cast below matches
        // the holder that onCreateViewHolder built.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_CATEGORY:
                ViewHolder vh1 = (ViewHolder) holder;

                // Keeps the bound episode on the holder so code holding the row can reach its
                // data.
                vh1.mItem = (TVShowEpisodes.Episode) episodes.get(position);

                String desc = ((TVShowEpisodes.Episode) episodes.get(position)).getOverview();
                // Empty or null overviews show "No description found" instead.
                if (!TextUtils.isEmpty(desc))
                    vh1.descTV.setText(desc);
                else
                    vh1.descTV.setText("No description found");
                // Prefixes the number, e.g. episode number 3 shows "Episode 3".
                vh1.countTV.setText("Episode " + ((TVShowEpisodes.Episode) episodes.get(position)).getEpisodeNumber());

                String stillPath = ((TVShowEpisodes.Episode) episodes.get(position)).getStillPath();
                // A non-empty still path loads the w780 still with a gray placeholder while it
                // loads; an empty or null one falls back to the backdrop.
                if (!TextUtils.isEmpty(stillPath)) {
                    Glide.with(context)
                            .load("http://image.tmdb.org/t/p/w780" + ((TVShowEpisodes.Episode) episodes.get(position)).getStillPath())
                            .placeholder(R.color.gray)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(vh1.episodeIV);
                } else {
                    loadBackdropImage(vh1.episodeIV);
                }
                break;

            case VIEW_TYPE_EMPTY:
                ViewHolder3 vh3 = (ViewHolder3) holder;
                vh3.emptyText.setText("No Episodes Found");
                break;

            case VIEW_TYPE_AD:

                // Ad rows are shown with the adview layout as inflated; nothing in it is set here.
                ViewHolder2 vh2 = (ViewHolder2) holder;
                break;
        }

    }

    /**
     * Loads the shared backdrop centre-cropped into the given view, cached on disk in every form.
     */
    private void loadBackdropImage(ImageView imageView) {
        // fall back to the show's backdrop image
        Glide.with(context)
                .load("http://image.tmdb.org/t/p/w780" + backdropPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Episode objects map to VIEW_TYPE_CATEGORY, "EmptyText" to VIEW_TYPE_EMPTY and "AD" to
        // VIEW_TYPE_AD, checked in that order.
        return (episodes.get(position) instanceof TVShowEpisodes.Episode) ? VIEW_TYPE_CATEGORY : (episodes.get(position).equals("EmptyText")) ? VIEW_TYPE_EMPTY : (episodes.get(position).equals("AD")) ? VIEW_TYPE_AD : RecyclerView.INVALID_TYPE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView episodeIV, selectedIV;
        public final TextView descTV, countTV;
        /**
         * Set on each bind, so it always refers to the episode at the holder's current position.
         */
        public TVShowEpisodes.Episode mItem;
        public View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            episodeIV = (ImageView) view.findViewById(R.id.episodeIV);
            selectedIV = (ImageView) view.findViewById(R.id.selectedIV);
            descTV = (TextView) view.findViewById(R.id.descTV);
            countTV = (TextView) view.findViewById(R.id.countTV);
        }
    }

    public class ViewHolder3 extends RecyclerView.ViewHolder {

        public final TextView emptyText;

        public ViewHolder3(View view) {
            super(view);
            emptyText = (TextView) view.findViewById(R.id.emptyText);
        }

    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {

        /**
         * Found in the adview layout when the holder is built; the setter can replace it.
         */
        private ContentLoadingProgressBar progressView;

        public ViewHolder2(View v) {
            super(v);
            progressView = (ContentLoadingProgressBar) v.findViewById(R.id.progressBar);
        }

        public ContentLoadingProgressBar getProgressView() {
            return progressView;
        }

        public void setProgressView(ContentLoadingProgressBar progressView) {
            this.progressView = progressView;
        }
    }
}
