package com.app.nmtvs.ui.base;

/**
 * Marker for the views a presenter drives.
 */
public interface MvpView {
}
