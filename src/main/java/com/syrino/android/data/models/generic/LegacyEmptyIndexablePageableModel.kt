package com.syrino.android.data.models.generic

/**
 * A legacy model with no items and nothing to load, for views that have no data source yet.
 */
@Deprecated("This class is no longer in use. Please use EmptyIndexablePageableModel")
class LegacyEmptyIndexablePageableModel<T : Any> : LegacySimpleIndexablePageableModel<T>()
