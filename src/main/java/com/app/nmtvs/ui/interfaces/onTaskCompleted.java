/*
 * Callback that hands a finished task's result to its listener as a plain Object.
 */
package com.app.nmtvs.ui.interfaces;

public interface onTaskCompleted {
    void onTaskCompleted(Object obj);
}
