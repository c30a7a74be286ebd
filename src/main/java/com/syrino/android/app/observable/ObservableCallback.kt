/*
 * Receives property changes from a data-binding observable, together with the changed property's
 * id.
 */
package com.syrino.android.app.observable

import androidx.databinding.Observable

interface ObservableCallback {
    fun onPropertyChanged(sender: Observable, propertyId: Int)
}
