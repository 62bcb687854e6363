/*
 * Lists user reviews in a RecyclerView, each with a name, text, relative date and circular user
 * image. onCreateViewHolder inflates a review row, and its ViewHolder looks up the child views
 * once. onBindViewHolder then fills those views from the reviews list at the given position.
 * getTimeAgo is a static helper that turns a millisecond timestamp into a phrase relative to the
 * current clock.
 */
package com.app.nmtvs.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.Review;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class ReviewsRecyclerViewAdapter extends RecyclerView.Adapter<ReviewsRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list appear once the RecyclerView is
     * notified.
     */
    private final ArrayList<Review> reviews;


    public ReviewsRecyclerViewAdapter(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_review, parent, false);
        final ViewHolder viewholder = new ViewHolder(view);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = reviews.get(position);

        holder.nameTV.setText(reviews.get(position).getUsername());
        holder.reviewTV.setText(reviews.get(position).getReview());
        // Writes the raw timestamp to standard output on every bind.
        System.out.println("reviews.get(position).getTime() = " + reviews.get(position).getTime());
        // Example: a timestamp five minutes before now shows as "5 minutes ago" in an English
        // locale.
        holder.dateTV.setText(getTimeAgo((reviews.get(position).getTime())));

        // Loads the user image and shows it as a circle
        Glide.with(holder.mView.getContext()).load(reviews.get(position).getUserImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(new BitmapImageViewTarget(holder.userIV) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Wraps the decoded bitmap in a drawable clipped to a circle, replacing the plain
                // bitmap the target would otherwise set.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(holder.mView.getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.userIV.setImageDrawable(circularBitmapDrawable);
            }

            // Empty override, so no error drawable is set on the image view when the load fails.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        /**
         * The review currently bound to this row; it is set on each bind.
         */
        public Review mItem;
        public final ImageView userIV;
        public final TextView dateTV;
        public final TextView nameTV;
        public final TextView reviewTV;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            userIV = (ImageView) view.findViewById(R.id.userIV);
            dateTV = (TextView) view.findViewById(R.id.dateTV);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            reviewTV = (TextView) view.findViewById(R.id.reviewTV);

        }
    }

    /**
     * Expects milliseconds since the epoch, the same unit as System.currentTimeMillis; with minute
     * resolution, differences under a minute are not shown in seconds.
     */
    public static String getTimeAgo(long time) {
        String time_ago = "";
        // Any exception during formatting is swallowed, and the empty initial string is returned.
        try {
            long now = System.currentTimeMillis();
            CharSequence timeAgo =
                    DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS);
            System.out.println("time ago ===== " + timeAgo);
            time_ago = timeAgo.toString();
        } catch (Exception e) {
        }
        return time_ago;
    }
}
