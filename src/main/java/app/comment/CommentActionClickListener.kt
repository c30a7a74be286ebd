/*
 * Sends a click on a comment action view to one of that view's listeners, picked by the action
 * number given at construction. Each branch first runs the view's intercept callback and passes
 * the view on only when that callback is missing or does not return true.
 */
package app.comment

import android.view.View
import com.syrino.android.features.detail.comments.views.CommentActionView

internal class CommentActionClickListener(
    private val view: CommentActionView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A null intercept yields null, which is not true, so the click still reaches the
                // cheer icon listener.
                if (view.interceptClickListener?.run() != true) {
                    view.cheerIconClickListener?.accept(view)
                }
            }
            1 -> {
                if (view.interceptClickListener?.run() != true) {
                    view.replyIconClickListener?.accept(view)
                }
            }
            // Actions 2 and 3 both lead to the reply listener.
            2 -> {
                if (view.interceptClickListener?.run() != true) {
                    view.replyClickListener?.accept(view)
                }
            }
            3 -> {
                if (view.interceptClickListener?.run() != true) {
                    view.replyClickListener?.accept(view)
                }
            }
            else -> {
                if (view.interceptClickListener?.run() != true) {
                    view.optionsClickListener?.accept(view)
                }
            }
        }
    }
}
