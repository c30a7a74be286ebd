package com.syrino.android.features.content.composer.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.attachments.image.ImageAttachment

/**
 * Activity result contracts for picking an image in the composer.
 */
object SelectSuggestCropImageActivityContacts
{
    /**
     * Picks a custom cover for a video: opens the system image picker and returns the picked
     * image's uri, or null when nothing was picked (the video then keeps [suggestion] /
     * [dynamicPreviewImage], the cover it shows now).
     */
    fun getCover(suggestion: AssetData, dynamicPreviewImage: ImageAttachment): ActivityResultContract<Unit, Uri?> =
        CoverContract(suggestion, dynamicPreviewImage)

    class CoverContract(
        val suggestion: AssetData,
        val dynamicPreviewImage: ImageAttachment
    ) : ActivityResultContract<Unit, Uri?>()
    {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE offers only images that can be opened as a
        // stream. The Unit input is not used.
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)

        // A cancelled pick, or an OK result without a data uri, both give null.
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
            if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
