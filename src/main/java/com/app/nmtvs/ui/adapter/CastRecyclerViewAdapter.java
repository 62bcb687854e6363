/*
 * Lists cast members in a RecyclerView, built from a mixed object list. Each Cast becomes a row
 * with a name, an "as" role line and a circular photo, while the string "EmptyText" becomes a "No
 * Casts Found" row. getItemViewType derives the row type from the entry, onCreateViewHolder
 * inflates cast_rv_item or empty_layout to match, and onBindViewHolder casts the entry back to
 * fill the row. Tapping a cast row passes its view, its Cast and its position to the listener.
 */
package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Cast;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.DecimalFormat;
import java.util.List;

public class CastRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries are Cast objects or the "EmptyText" marker string; the caller's list is held by
     * reference.
     */
    private List<Object> mCasts;
    private final OnListFragmentInteractionListener mListener;
    private Context context;
    /**
     * These values serve as case labels in both switches and must agree with what getItemViewType
     * returns.
     */
    public final int VIEW_TYPE_CATEGORY  = 0;
    public final int VIEW_TYPE_EMPTY  = 2;

    public CastRecyclerViewAdapter(Context context, List<Object> items, OnListFragmentInteractionListener listener) {
        mCasts = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                view = inflater.inflate(R.layout.cast_rv_item, parent, false);
                holder = new ViewHolder(view);
                break;
            case VIEW_TYPE_EMPTY:
                view = inflater.inflate(R.layout.empty_layout, parent, false);
                holder = new ViewHolder3(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The type comes from getItemViewType for this position, so the cast to the matching
        // holder holds.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CATEGORY:
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.mItem = (Cast) mCasts.get(position);
                viewHolder.nameTV.setText(((Cast) mCasts.get(position)).getName());
                // A character "Narrator" shows as "as Narrator"; a null character would show as
                // "as null".
                viewHolder.charTV.setText("as "+((Cast) mCasts.get(position)).getCharacter());
                Glide.with(context)
                        .load("http://image.tmdb.org/t/p/w185" + ((Cast) mCasts.get(position)).getProfilePath())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(viewHolder.castIV) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A circular crop turns every loaded photo into a round avatar.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.castIV.setImageDrawable(circularBitmapDrawable);
                            }
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Failed loads fall back to the bundled profile drawable, shown
                                // without the circular crop.
                                Glide.with(context)
                                        .load(R.drawable.profile)
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .into(viewHolder.castIV);
                            }
                        });
                // The listener is replaced on each bind and reports the position captured at that
                // bind.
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
                break;
            case VIEW_TYPE_EMPTY:
                ViewHolder3 emptyVH = (ViewHolder3)holder;
                emptyVH.emptyText.setText("No Casts Found");
                break;
        }


    }

    @Override
    public int getItemCount() {
        return mCasts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Cast is tested first and the marker string second; any other entry yields INVALID_TYPE.
        if(mCasts.get(position) instanceof Cast)
        {
            return VIEW_TYPE_CATEGORY;
        }
        else if(mCasts.get(position).equals("EmptyText"))
        {
            return VIEW_TYPE_EMPTY;
        }
        else
            return RecyclerView.INVALID_TYPE;
    }


    /**
     * Rounds to at most two decimals with no trailing zeros, using the default half-even mode:
     * 8.125 gives "8.12" and 6.0 gives "6".
     */
    public String getRoundedNumber(Double rating)
    {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(rating);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public final ImageView castIV;
        public final TextView nameTV;
        public final TextView charTV;
        /**
         * Set on every bind and read by the click listener, so a tap reports the cast member
         * currently shown.
         */
        public Cast mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            castIV = (ImageView) view.findViewById(R.id.castIV);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            charTV = (TextView) view.findViewById(R.id.charTV);

        }

    }

    /**
     * Holds only the message view of the empty row.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder
    {
        public final TextView emptyText;

        public ViewHolder3(View view) {
            super(view);
            emptyText = (TextView) view.findViewById(R.id.emptyText);
        }
    }
}
