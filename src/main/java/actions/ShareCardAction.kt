/*
 * Runs the share menu choice for a card, then tells the consumer with MoreMenuResult code 5. Type
 * 0 starts the share flow directly through AppUtil.launchShareCard. Any other type shows a share
 * confirmation dialog instead.
 */
package actions

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ShareCardAction(
    private val context: Context,
    private val card: PostCard,
    private val type: Int,
    private val consumer: MNConsumer<MoreMenuResult>,
) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        when (type)
        {
            0 ->
            {
                Timber.d("Share Selected")
                AppUtil.launchShareCard(context, card)
                // The consumer is told right after the share is launched, not when it finishes.
                // Both branches send the same code 5.
                MNCallback.safeInvoke(consumer, MoreMenuResult.create(5))
            }
            else ->
            {
                Timber.d("Share Selected")
                DialogUtil.showShareConfirmationDialog(context, card, false)
                MNCallback.safeInvoke(consumer, MoreMenuResult.create(5))
            }
        }
    }
}
