package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Trailer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Items are Trailer objects, the marker "EmptyText" ("No Trailers Found") or the marker "AD" (ad
 * placeholder row). A tap on a trailer plays it on YouTube.
 */
public class TrailerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int VIEW_TYPE_CATEGORY = 0;
    public final int VIEW_TYPE_EMPTY = 1;
    public final int VIEW_TYPE_AD = 2;

    private List<Object> trailers;
    private Context context;

    /**
     * context must be able to start activities (an Activity). movieName is not shown.
     */
    public TrailerRecyclerViewAdapter(Context context, List<Object> items, String movieName) {
        this.context = context;
        trailers = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                viewHolder = new ViewHolder(inflater.inflate(R.layout.trailer_rv_item, parent, false));
                break;
            case VIEW_TYPE_EMPTY:
                viewHolder = new ViewHolder3(inflater.inflate(R.layout.empty_layout, parent, false));
                break;
            case VIEW_TYPE_AD:
                viewHolder = new ViewHolder2(inflater.inflate(R.layout.adview_layout, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CATEGORY:
                ViewHolder vh1 = (ViewHolder) holder;
                final Trailer trailer = (Trailer) trailers.get(position);
                vh1.trailerTV.setText(trailer.getName());
                Glide.with(context)
                        .load("http://img.youtube.com/vi/" + trailer.getKey() + "/mqdefault.jpg")
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(vh1.trailerIV);
                vh1.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playTrailer(trailer.getKey());
                    }
                });
                break;

            case VIEW_TYPE_EMPTY:
                ((ViewHolder3) holder).emptyText.setText("No Trailers Found");
                break;

            // The ad row keeps its inflated layout.
            case VIEW_TYPE_AD:
                break;
        }
    }

    /**
     * Opens the YouTube app when one handles vnd.youtube, else the video page in a browser.
     */
    private void playTrailer(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.putExtra("force_fullscreen", true);
            context.startActivity(intent);
        } else {
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + key));
            context.startActivity(intentBrowser);
        }
    }

    @Override
    public int getItemCount() {
        return trailers.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = trailers.get(position);
        if (item instanceof Trailer)
            return VIEW_TYPE_CATEGORY;
        else if (item.equals("EmptyText"))
            return VIEW_TYPE_EMPTY;
        else if (item.equals("AD"))
            return VIEW_TYPE_AD;
        else
            return RecyclerView.INVALID_TYPE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView trailerIV;
        public final TextView trailerTV;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            trailerIV = (ImageView) view.findViewById(R.id.trailerIV);
            trailerTV = (TextView) view.findViewById(R.id.trailerTV);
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
        public ViewHolder2(View view) {
            super(view);
        }
    }
}
