/*
 * Receives an MNAction, whose run() catches and reports any exception.
 */
package com.syrino.android.app.callbacks;

public interface OnFragmentBackListener {
    void onBack(MNAction action);
}
