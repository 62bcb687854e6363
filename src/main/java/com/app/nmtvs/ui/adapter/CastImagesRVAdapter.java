/*
 * Lists a person's profile images in a RecyclerView with a single row type. Each bind loads the
 * image at h632 size from the TMDB image host into a center-cropped view. A tap reports the row's
 * view, its Profile and its position to the listener.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Profile;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CastImagesRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the caller; its size is the item count.
     */
    private List<Profile> mImages;
    private final OnListFragmentInteractionListener mListener;
    private Context context;

    public CastImagesRVAdapter(Context context, List<Profile> items, OnListFragmentInteractionListener listener) {
        mImages = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_rv_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mItem = mImages.get(position);
        // A gray placeholder fills the cell while loading, and RESULT caches only the final
        // transformed image on disk.
        Glide.with(context)
                .load("http://image.tmdb.org/t/p/h632" + mImages.get(position).getFilePath())
                .placeholder(R.color.gray)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(viewHolder.castIV);
        // Replaced on every bind; the reported position is the one from that bind.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(viewHolder.mView, viewHolder.mItem,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private, yet the adapter reads it, which Java allows for members of an inner class.
         */
        private final View mView;
        public final ImageView castIV;
        public Profile mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            castIV = (ImageView) view.findViewById(R.id.castIV);
        }

    }
}
