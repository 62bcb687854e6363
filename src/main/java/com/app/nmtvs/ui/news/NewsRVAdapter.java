/*
 * Binds a list of Article objects to rows showing a title, an image, a short detail and the
 * publication date, and passes row taps to the listener. The list is kept by reference, so
 * NewsActivity's in-place additions show up once it notifies this adapter. clear and addAll change
 * that same shared list and refresh every row. The Glide context comes from the parent in
 * onCreateViewHolder, so it is set before any bind.
 */
package com.app.nmtvs.ui.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;
import com.app.nmtvs.util.rss.Article;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsRVAdapter extends RecyclerView.Adapter<NewsRVAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, so changes made on either side are seen by both.
     */
    private List<Article> articles;
    private OnListFragmentInteractionListener mListener;
    private Context context;
    private static final String TAG = "NewsRVAdapter";


    public NewsRVAdapter(List<Article> articles, OnListFragmentInteractionListener listener) {
        this.articles = articles;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_news_items, parent, false);
        // Saved for the Glide calls in onBindViewHolder. Each new holder sets it again from the
        // same parent.
        context = parent.getContext();

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = articles.get(position);

        // A new listener is set on every bind. A recycled row therefore reports the article and
        // position it was bound to last.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mView, holder.mItem, position);
                }
            }
        });
        // A null title clears the text, so a recycled row does not keep the old title.
        if (articles.get(position).getTitle() != null){
            System.out.println("articles.get(position).getTitle() = "+articles.get(position).getTitle());
            holder.titleTV.setText(articles.get(position).getTitle());
        } else {
            holder.titleTV.setText(null);
        }

        // A null field clears its view, so a recycled holder shows nothing of the article before.
        if (articles.get(position).getDescImage() != null) {
            System.out.println("imageurl == "+articles.get(position).getDescImage());
            Glide.with(context).load(articles.get(position).getDescImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.imageView);
        } else {
            // Also cancels a load still pending for the article this holder showed before.
            Glide.clear(holder.imageView);
        }

        // Cleared first, so a null description or a failed parse leaves the row empty instead of
        // showing a recycled row's text.
        holder.detailTV.setText(null);
        if (articles.get(position).getDescription() != null) {
            try {
                String desc = articles.get(position).getDescription();
                System.out.println("desc = "+desc);
                // Takes the text between the first "r/>" and the first "<p>". For example,
                // "<br/>Hi<p>x" gives start 5 and end 7, so the detail is "Hi". Without "r/>" the
                // start becomes 2. Without "<p>" substring throws, the error is logged and the
                // detail stays empty.
                int detailStart = desc.indexOf("r/>")+3;
                System.out.println("detailStart = "+detailStart);
                int detailEnd = desc.indexOf("<p>");
                System.out.println("detailEnd = "+detailEnd);
                String detail = desc.substring(detailStart, detailEnd);
                System.out.println("detail = "+detail);
                holder.detailTV.setText(Html.fromHtml(detail));
            } catch (Exception e){
                Log.e(TAG, "onBindViewHolder: ",e);
            }

        }


        if (articles.get(position).getPubDate() != null) {
            Date date = articles.get(position).getPubDate();
            // A new formatter is made on each bind, using the default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            String dateStr = dateFormat.format(date);
            holder.dateTV.setText(dateStr);
        } else {
            holder.dateTV.setText(null);
        }


    }


    @Override
    public int getItemCount() {
        return articles.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView dateTV;
        public final TextView titleTV;
        public final TextView detailTV;
        public final ImageView imageView;
        /**
         * Set on each bind and passed to the listener on click.
         */
        public Article mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            titleTV = (TextView) view.findViewById(R.id.titleTV);
            detailTV = (TextView) view.findViewById(R.id.detailTV);
            dateTV = (TextView) view.findViewById(R.id.dateTV);
            imageView = (ImageView) view.findViewById(R.id.imageIV);
        }
    }

    /**
     * Empties the list shared with the caller and redraws every row.
     */
    public void clear() {
        articles.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the shared list and redraws every row rather than notifying only the new range.
     */
    public void addAll(List<Article> list) {
        articles.addAll(list);
        notifyDataSetChanged();
    }
}
