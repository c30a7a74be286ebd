package com.syrino.android.data.models.generic

/**
 * A model with no items and nothing to load, for views that have no data source yet.
 */
class EmptyIndexablePageableModel<T : Any> : SimpleIndexablePageableModel<T>()
