/*
 * Acts on a custom-field page load only while the pageable model reports page 2. On success it
 * runs the onLoaded callback of a pending LOADING scroll target, while a HIGHLIGHTED or null
 * target is left alone.
 */
package features.profile.tasks

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/**
 * Handles scroll targeting actions when pages of custom fields are loaded.
 */
class CustomFieldPageLoadHandler(
  val pageableModel: CustomFieldsPageableModel,
  val model: ProfileEditFragmentModel,
) {
  suspend operator fun invoke(pageLoadResult: PageLoadResult) {
    if (pageableModel.page == 2) {
      when(pageLoadResult) {
        is PageLoadResult.Error -> { }
        PageLoadResult.NoOp -> { }
        is PageLoadResult.Success -> {
          model.customFieldScrollTargetState?.let {
            when(it) {
              is CustomFieldScrollTargetState.LOADING -> {
                it.onLoaded.invoke()
              }
              is CustomFieldScrollTargetState.HIGHLIGHTED -> { }
            }
          }

          // Cleared only after a successful load, so error and no-op results keep the listener for
          // a later attempt.
          pageableModel.nextPageLoadStrategy.onPageLoadListener = null
        }
      }
    }
  }
}
