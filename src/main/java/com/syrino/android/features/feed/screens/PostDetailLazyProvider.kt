/*
 * Lazy factory for post-detail values that returns the card model, a layout manager or the
 * recycler's visible height, depending on `type`.
 */
package com.syrino.android.features.feed.screens

import android.graphics.Rect

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.features.feed.models.PostCard

class PostDetailLazyProvider(
    val fragment: PostDetailFragment,
    val type: Int,): Function0<Any?> {
    /**
     * The `return` inside `apply` leaves `invoke` itself, so the else branch yields the height as
     * an Int rather than the Rect. For example, top 200 and bottom 1400 give 1200 pixels.
     */
    override fun invoke(): Any {
        return when(type){
            0 -> {  fragment.getArgumentSafe("card_model", PostCard.Companion.create()) as PostCard }
            1 -> { LinearLayoutManager(fragment.context) }
            else -> Rect().apply { fragment.recyclerComponent.recycler.getGlobalVisibleRect(this); return (this.bottom - this.top) }
        }
    }
}
