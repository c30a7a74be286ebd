package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Opens the photo library from the screen under the cover photo dialog; the picked photo's uri
 * goes to [onResult], or an empty string when nothing was picked ([scope]'s callback then keeps
 * the dialog open).
 */
fun loadPhotoFromLibrary(scope: SmallDialogScope, onResult: (String) -> Unit) {
    // With no current fragment this returns without calling onResult, so the caller gets no answer
    // at all.
    val fragment = FragmentNavigator.getCurrentFragment() ?: return
    // A cancelled pick, or one without a uri, reaches onResult as "".
    ExternalServiceHelper.openPhotoGallery(fragment, MNConsumer<MNOptional<LocalFileInfo>> { picked ->
        onResult(picked.value?.uri?.toString() ?: "")
    })
}

// The cover backgrounds the app ships, in the order the cover photo dialog lists them.
private val cannedBackgroundResIds = listOf(
    R.drawable.canned_background_1,
    R.drawable.canned_background_2,
    R.drawable.canned_background_3,
    R.drawable.canned_background_4,
    R.drawable.canned_background_5,
    R.drawable.canned_background_6,
)

/**
 * The canned backgrounds as image urls (android.resource urls of the shipped drawables), so a
 * canned pick reaches the dialog's callback in the same form as a photo from the library.
 */
val cannedBackgrounds: List<String> by lazy {
    // Lazy, so the urls are built from the application context on first use and then reused.
    val resources = MBApplication.context.resources
    cannedBackgroundResIds.map { resId ->
        "android.resource://${resources.getResourcePackageName(resId)}/${resources.getResourceTypeName(resId)}/${resources.getResourceEntryName(resId)}"
    }
}

/**
 * One canned background in the cover photo dialog; a tap hands its url to [onClick].
 */
@Composable
fun CannedBackgroundButton(background: String, onClick: (String) -> Unit) {
    // Every tile is cropped into the same AspectRatio.HD box, so the tiles match whatever the
    // drawable's own size.
    ImageComponent(
        model = ImageModel(
            image = UrlImage(
                imageUrl = background,
                scaleType = ImageScale.CROP,
                aspectRatio = AspectRatio.HD,
                contentDescription = MNString.EMPTY,
            )
        ),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick(background) },
    )
}
