/*
 * Callback by which a list fragment reports a tapped view, its item and its position.
 */
package com.app.nmtvs.ui.interfaces;

import android.view.View;

public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(View view, Object item, int position);
}
