/*
 * Callback for a dialog's dismissal that receives a result Intent.
 */
package com.syrino.android.app.callbacks;

import android.content.Intent;

public interface OnDialogDismissListener {
    void onDismiss(Intent resultIntent);
}
