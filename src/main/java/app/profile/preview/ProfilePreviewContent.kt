/*
 * Supplies the profile preview dialog's popup body as a composable lambda of the (scope, composer,
 * changed) shape. It builds the screen from the dialog's person id and its view model's person and
 * supplemental data states, and wires the four screen callbacks to ProfilePreviewActions indexes 0
 * to 3.
 */
package app.profile.preview

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.runComposable
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.profile.models.ProfilePreviewModel
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreen

/**
 * The popup content of [ProfilePreviewDialog] (ComposeSlot hands it to PopupLayout as its slot).
 */
class ProfilePreviewContent(val dialog: ProfilePreviewDialog) : Function3<BoxScope, Composer, Int, Unit> {
  /**
   * The scope and changed arguments are not used here.
   */
  override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = composer.runComposable {
    // The model's second argument is true only when both the GAMIFICATION and
    // GAMIFICATION_DEVELOPMENT flags are enabled for the current network; each callback is
    // remembered with dialog as its key, so it is rebuilt only when the dialog instance changes.
    ProfilePreviewScreen(
      model = ProfilePreviewModel(dialog.personId, Network.current().isFeatureFlagEnabled(FeatureFlag.GAMIFICATION) && Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GAMIFICATION_DEVELOPMENT)),
      personState = dialog.viewModel.personState,
      supplementalDataState = dialog.viewModel.supplementalDataState,
      modifier = Modifier,
      onPersonIdChange = remember(dialog) { ProfilePreviewActions(dialog, 0) },
      onChat = remember(dialog) { ProfilePreviewActions(dialog, 1) },
      onPrimaryAction = remember(dialog) { ProfilePreviewActions(dialog, 2) },
      onViewProfile = remember(dialog) { ProfilePreviewActions(dialog, 3) }
    )
  }
}
