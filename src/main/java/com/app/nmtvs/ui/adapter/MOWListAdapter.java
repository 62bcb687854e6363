/*
 * Shows a list of WeekMovies rows, each with a name, two ratings, a summary, a period and a
 * YouTube thumbnail. getView reuses rows through a ViewHolder in the view tag and builds the
 * thumbnail URL from the video id. It also sets a click listener that opens the video in the
 * YouTube app, or in a browser when no app can handle it, and then logs an analytics event with
 * the movie name.
 */
package com.app.nmtvs.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.WeekMovies;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.List;

public class MOWListAdapter extends BaseAdapter {
    /**
     * Shared across getView calls and reset on each call, so it names only the row being bound.
     */
    private ViewHolder holder;
    /**
     * Must be an Activity, because getView casts it to get a layout inflater and any other Context
     * would throw ClassCastException.
     */
    private Context mContext;
    private List<WeekMovies> weekMovies = null;

    public MOWListAdapter(Context c, List<WeekMovies> weekMovies) {
        mContext = c;
        this.weekMovies = weekMovies;

    }

    @Override
    public int getCount() {
        return weekMovies.size();
    }

    @Override
    public Object getItem(int position) {
        return weekMovies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        holder = null;

        if (view == null) {
            view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.mow_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.youtubeIV = (ImageView) view.findViewById(R.id.youtubeIV);
            holder.movieNameTV = (TextView) view.findViewById(R.id.movieNameTV);
            holder.imdbTV = (TextView) view.findViewById(R.id.imdbTV);

            holder.rtTV = (TextView) view.findViewById(R.id.rtTV);
            holder.summaryTV = (TextView) view.findViewById(R.id.summaryTV);
            holder.periodTV = (TextView) view.findViewById(R.id.periodTV);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }

        holder.movieNameTV.setText(weekMovies.get(i).getName());
        holder.imdbTV.setText(weekMovies.get(i).getImdb_rating());
        holder.rtTV.setText(weekMovies.get(i).getRt_rating());
        holder.summaryTV.setText(weekMovies.get(i).getSummary());
        holder.periodTV.setText(weekMovies.get(i).getPeriod());
        // Substitutes the video id for the ## segment of the thumbnail path, so an id abc123
        // becomes the path segment after vi/.
        String ytVideoImage = "http://img.youtube.com/vi/##/mqdefault.jpg".replace("##", weekMovies.get(i).getYt_id());
        Glide
                .with(mContext)
                .load(ytVideoImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.youtubeIV);
        // A new listener is set on every bind so that a recycled thumbnail opens the row it now
        // shows, through the final index i it captures.
        holder.youtubeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + weekMovies.get(i).getYt_id()));
                // resolveActivity returns null when no installed app handles the vnd.youtube
                // scheme, and startActivity would then throw, hence the browser fallback.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    // This extra is added only to the app intent, not to the browser one.
                    intent.putExtra("force_fullscreen", true);
                    mContext.startActivity(intent);
                } else {
                    // No YouTube app installed, open the video in a browser
                    Intent intentBrowser = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=" + weekMovies.get(i).getYt_id()));
                    mContext.startActivity(intentBrowser);
                }
                // Runs after either intent is started, so each tap logs exactly one event.
                sendAnalytics(weekMovies.get(i).getName());
            }
        });


        return view;
    }

    /**
     * Each call sends one custom event whose only attribute is the movie name.
     */
    private void sendAnalytics(String name) {
        Answers.getInstance().logCustom(new CustomEvent("EVENT_MOWM_CLICK")
                .putCustomAttribute("Name", name));

    }


    static class ViewHolder {

        private ImageView youtubeIV;
        private TextView summaryTV, movieNameTV, imdbTV, rtTV, periodTV;

    }
}
