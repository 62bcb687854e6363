package com.app.nmtvs.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    /**
     * Called by each fragment once its views are bound.
     */
    protected abstract void setUp(View view);
}
