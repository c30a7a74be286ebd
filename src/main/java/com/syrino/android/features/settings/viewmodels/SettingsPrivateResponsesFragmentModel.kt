/*
 * Backs the settings screen where the current user edits private custom-field responses. A
 * pageable custom-field list feeds an infinite-loading model, and editing a field opens a
 * drilldown fragment for a result. A requested scroll target starts as LOADING, and each
 * successful page load runs its onLoaded, which highlights the field, scrolls further, or clears
 * the target. Saving commits the user's changes and closes the screen only on success.
 */
package com.syrino.android.features.settings.viewmodels

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

import kotlinx.coroutines.coroutineScope

class SettingsPrivateResponsesFragmentModel  : BaseComposeFragmentModel<SettingsPrivateResponsesFragmentModel>() {
	/**
	 * Reads User.current() at construction, so this list stays tied to that user's id for the
	 * model's lifetime.
	 */
	val customFields = CustomFieldsPageableModel(
		User.current().id,
		false,
		CustomFieldVisiblityType.PRIVATE,
		false,
		true,
	).apply {
		// Registers this same instance as the current user's customFields, so the user object
		// holds the list this screen edits.
		User.current().customFields = this
		// Once a page has loaded, a scroll target still waiting for its field is told the data
		// arrived (setCustomFieldIdScrollTarget's onLoaded).
		nextPageLoadStrategy.onPageLoadListener = { result ->
			(customFieldScrollTargetState as? CustomFieldScrollTargetState.LOADING)
				?.takeIf { result is PageLoadResult.Success }?.onLoaded?.invoke()
		}
	}

	val lazyListState = LazyListState()

	val infiniteLoadingModel = InfiniteLoadingModel<Long, CustomField>(customFields)

	/**
	 * Holds the request id from the latest drilldown launch and stays empty until a field is
	 * edited.
	 */
	var drilldownSelectRequestId = ""
		private set

	/**
	 * isSaving delegates to this state, so composables reading it recompose whenever a save starts
	 * or ends.
	 */
	internal val savingState = mutableStateOf(false)
	var isSaving by savingState
		private set

	/**
	 * While this is LOADING, every successful page load runs onLoaded again, so the search
	 * continues across pages.
	 */
	private val scrollTargetState = mutableStateOf<CustomFieldScrollTargetState?>(null)
	var customFieldScrollTargetState by scrollTargetState

	// Highlights the target field and scrolls to it, or to the end of the list if it isn't loaded yet
	private suspend fun onFirstPageLoaded(customFieldId: Long) {
		val index = customFields.items.indexOfFirst { it.id == customFieldId }
		if (index >= 0) {
			customFieldScrollTargetState = CustomFieldScrollTargetState.HIGHLIGHTED(customFieldId)
			lazyListState.animateScrollToItem(index)
		} else if (customFields.nextPageLoadStrategy.hasMore) {
			// Scrolling to the last loaded item, for example index 19 when 20 are loaded, moves
			// toward the list's end, and the state stays LOADING so the next page reruns this
			// check.
			lazyListState.animateScrollToItem(customFields.items.size - 1)
		} else {
			// The target is dropped once no pages remain that could contain it.
			customFieldScrollTargetState = null
		}
	}

	fun onCustomFieldEdit(customField: CustomField) {
		drilldownSelectRequestId = FragmentNavigator.showFragmentForResult(CustomFieldsDrilldownFragment.createFor(customField))
	}

	fun onSave() {
		// Ignores repeated taps while a commit is still pending, so only one commit runs at a
		// time.
		if (isSaving) { return }

		isSaving = true
		// Both callbacks clear isSaving, but only the success callback closes the screen.
		User.current().commitChanges(
			FragmentNavigator.getSubscriptionHandler(),
			{
				isSaving = false
				FragmentNavigator.hideCurrentFragment()
			},
			{
				isSaving = false
			}
		)
	}

	fun setCustomFieldIdScrollTarget(customFieldId: Long?) {
		// Null requests no target, and it leaves any existing target state unchanged.
		if (customFieldId == null) return
		customFieldScrollTargetState = CustomFieldScrollTargetState.LOADING(
			customFieldId = customFieldId,
			onLoaded = {
				onFirstPageLoaded(customFieldId)
			}
		)
	}

	class Factory : ViewModelProvider.Factory {
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T =
			when {
				// Only this exact class is accepted; any other requested class throws.
				modelClass == SettingsPrivateResponsesFragmentModel::class.java -> SettingsPrivateResponsesFragmentModel() as T
				else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.simpleName)
			}
	}
}
