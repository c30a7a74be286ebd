/*
 * Pairs a fragment with a title string as one immutable value.
 */
package app.listing.callbacks

import com.syrino.android.ui.fragments.MBFragment

class TitledFragment(
    val fragment: MBFragment,
    val title: String,
)
