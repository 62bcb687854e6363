package com.app.nmtvs.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter for the discover form. The layout's root must be a TextView, which shows the
 * plain string for both the spinner and its drop-down.
 */
public class DiscoverSpinnerAdapter extends ArrayAdapter<String> {

    public DiscoverSpinnerAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }
}
