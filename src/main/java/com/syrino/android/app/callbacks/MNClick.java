package com.syrino.android.app.callbacks;

/**
 * Click handler of a component model: gets the model that was clicked.
 */
public interface MNClick<T> extends MNConsumer<T> {
}
