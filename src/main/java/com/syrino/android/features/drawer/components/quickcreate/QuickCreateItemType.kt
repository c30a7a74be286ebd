/*
 * A closed set of quick-create actions, which QuickCreateItem matches on exhaustively.
 */
package com.syrino.android.features.drawer.components.quickcreate

sealed class QuickCreateItemType {
    object SolmeBex : QuickCreateItemType()
    object Collection : QuickCreateItemType()
}
