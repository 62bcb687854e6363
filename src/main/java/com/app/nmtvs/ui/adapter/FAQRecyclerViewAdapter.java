/*
 * Shows each FAQItem's text in one row, using a single layout and holder type. Rows are bound by
 * position from the list given to the constructor.
 */
package com.app.nmtvs.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.nmtvs.R;
import com.app.nmtvs.data.model.FAQItem;

import java.util.List;

/**
 * Provides the view implementation for FAQ items in RecyclerView
 */
public class FAQRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FAQItem> faqItemList;

    public FAQRecyclerViewAdapter(List<FAQItem> faqItemList) {
        this.faqItemList = faqItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so no Activity has to be stored in the
        // adapter.
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.faq_rv_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must not shrink between
        // getItemCount and binding without the adapter being notified.
        FAQItem item = faqItemList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(item.getText());

        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return faqItemList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // The row text lives in the faqTV view of faq_rv_item.
            textView = ((TextView) itemView.findViewById(R.id.faqTV));
        }
    }

}
