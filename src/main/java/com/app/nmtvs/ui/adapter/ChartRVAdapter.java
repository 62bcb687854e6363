package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.TimeChart;
import com.app.nmtvs.ui.interfaces.OnListFragmentInteractionListener;

import java.util.List;

/**
 * One row per chart, showing its name. A tap hands the TimeChart to the listener.
 */
public class ChartRVAdapter extends RecyclerView.Adapter<ChartRVAdapter.ViewHolder> {

    private List<TimeChart> charts;
    private final OnListFragmentInteractionListener mListener;
    private Context context;

    public ChartRVAdapter(Context context, List<TimeChart> charts, OnListFragmentInteractionListener listener) {
        this.context = context;
        this.charts = charts;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chart_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = charts.get(position);
        holder.nameTV.setText(holder.mItem.getName());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mView, holder.mItem, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return charts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView nameTV;
        public TimeChart mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            nameTV = (TextView) view.findViewById(R.id.nameTV);
        }
    }
}
