/*
 * Shows actor search results in a RecyclerView, built from a list of plain objects. An Actor
 * becomes a row with a name and a circular photo, and the string "EmptyText" becomes a "No Actors
 * Found" row. getItemViewType picks the row type from each entry, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the entry back and fills the row. Tapping an actor
 * row hands its view, actor and position to the listener.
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
import com.app.nmtvs.data.model.Actor;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.DecimalFormat;
import java.util.List;

public class ActorSearchRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds Actor entries or the "EmptyText" marker string. The caller's list is kept by
     * reference, so changes made to it show once the adapter is notified.
     */
    private List<Object> actors;
    private final OnListFragmentInteractionListener mListener;
    private Context context;
    /**
     * These values serve as case labels in onCreateViewHolder and onBindViewHolder and must equal
     * what getItemViewType returns.
     */
    public final int VIEW_TYPE_CATEGORY  = 0;
    public final int VIEW_TYPE_EMPTY  = 2;

    public ActorSearchRVAdapter(Context context, List<Object> items, OnListFragmentInteractionListener listener) {
        actors = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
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
        // The holder's type is the one getItemViewType gave for this position, so each cast below
        // matches its entry.
        switch (holder.getItemViewType()) {

            case VIEW_TYPE_CATEGORY:
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.mItem = (Actor) actors.get(position);
                viewHolder.nameTV.setText(((Actor) actors.get(position)).getName());
                // The character line of the shared cast row layout stays hidden, because search
                // results carry no role.
                viewHolder.charTV.setVisibility(View.GONE);
                // The profile path is appended to a fixed image base at w185 width; a null path
                // would put the text "null" into the address.
                Glide.with(context)
                        .load("http://image.tmdb.org/t/p/w185" + ((Actor) actors.get(position)).getProfilePath())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(viewHolder.castIV) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The loaded bitmap is wrapped in a circular drawable so that
                                // every photo shows as a round avatar.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.castIV.setImageDrawable(circularBitmapDrawable);
                            }
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // After a failed load, the bundled profile drawable is shown
                                // instead, without the circular crop.
                                Glide.with(context)
                                        .load(R.drawable.profile)
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .into(viewHolder.castIV);
                            }
                        });
                // Each bind replaces the previous listener, and the listener reports the position
                // captured at bind time.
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
                emptyVH.emptyText.setText("No Actors Found");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Actor is tested first and the marker string second; any other entry yields INVALID_TYPE.
        if(actors.get(position) instanceof Actor)
        {
            return VIEW_TYPE_CATEGORY;
        }
        else if(actors.get(position).equals("EmptyText"))
        {
            return VIEW_TYPE_EMPTY;
        }
        else
        return RecyclerView.INVALID_TYPE;
    }


    /**
     * Formats to at most two decimals with no trailing zeros, e.g. 7.456 gives "7.46" and 7.0
     * gives "7".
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
         * Set on every bind and read by the click listener, so a tap reports the actor currently
         * shown.
         */
        public Actor mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            castIV = (ImageView) view.findViewById(R.id.castIV);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            charTV = (TextView) view.findViewById(R.id.charTV);

        }

    }

    /**
     * Holds only the message view of the empty-result row.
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
