package com.app.nmtvs.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    /**
     * Sets up the bound views; each fragment calls it itself where it needs it.
     */
    protected abstract void setUp(View view);
}
