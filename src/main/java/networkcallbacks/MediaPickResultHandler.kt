/*
 * Passes every activity result it receives, whatever its request code, to
 * ExternalServiceHelper.handleActivityResult. The returned file info is wrapped in an MNOptional
 * and handed to the callback.
 */
package networkcallbacks

import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import timber.log.Timber

/**
 * Activity result handler of a camera or gallery pick: the picked file, if any, goes to
 * [callback] (empty when nothing was picked). [kind] tells the source: 0 a screen's gallery, 1 a
 * dialog's video camera, 2 a dialog's camera or gallery.
 */
class MediaPickResultHandler(
    val kind: Int,
    private val callback: MNConsumer<MNOptional<LocalFileInfo>>
) : MNTriConsumer<Int, Int, Intent?>
{
    override fun accept(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // kind appears only in this log line; the pick's handling is the same for every source.
        Timber.d("Media pick result (kind %d, request %d, result %d)", kind, requestCode, resultCode)
        // requestCode and resultCode are not checked here, so deciding what a result means is left
        // entirely to the helper.
        val fileInfo = ExternalServiceHelper.handleActivityResult(requestCode, resultCode, data)
        MNCallback.safeInvoke(callback, MNOptional.of(fileInfo))
    }
}
