/*
 * Shows one tappable row per string in itemList. Only positions 0 and 1 get fixed labels and
 * drawables, and other rows keep whatever the layout or a recycled holder had. A tap passes the
 * row's string and position to the listener. loadImage depends on the context saved when a holder
 * is created.
 */
package com.app.nmtvs.ui.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class NewsTopicRVAdapter extends RecyclerView.Adapter<NewsTopicRVAdapter.ViewHolder> {
    private OnListFragmentInteractionListener mListener;
    private String[] itemList;
    private Context context;


    public NewsTopicRVAdapter(String[] itemList, OnListFragmentInteractionListener listener) {
        this.itemList = itemList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_news_topics, parent, false);
        // Kept for loadImage, and set before any bind happens.
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // mItem is the array's string, not the label shown, and it is what the listener receives.
        holder.mItem = itemList[position];

        // The label depends only on the position, not on the content of itemList.
        if (position == 0) {
            holder.textView.setText("Box Office");
        } else if (position == 1) {
            holder.textView.setText("Awards");
        }

        // The listener captures the position of this bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mView, holder.mItem, position);
                }
            }
        });

        // Images are chosen by position in the same way as the labels; Glide caches them on disk
        // as well.
        if(position == 0){
            loadImage(R.drawable.box_office, holder.imageView);
        } else if (position == 1) {
            loadImage(R.drawable.awards, holder.imageView);
        }
    }

    /**
     * Loading uses the context saved in onCreateViewHolder.
     */
    private void loadImage(int drawableResId, ImageView imageview) {
        Glide.with(context).load(drawableResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageview);
    }

    @Override
    public int getItemCount() {
        // The count follows the array length, even though only the first two rows are given a
        // label and an image.
        return itemList.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView textView;
        public final ImageView imageView;
        public String mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            textView = (TextView) view.findViewById(R.id.topicTV);
            imageView = (ImageView) view.findViewById(R.id.topicIV);
        }
    }
}
