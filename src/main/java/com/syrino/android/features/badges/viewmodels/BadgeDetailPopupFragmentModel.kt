/*
 * Holds the popup's state in a read-only flow. The flow starts with the default model, and each
 * loadBadge call replaces it. The use case runs on the injected dispatcher, which is IO by
 * default, and its result becomes either a filled badge model or a not-found model. The nested
 * Factory lets callers supply another use case and dispatcher.
 */
package com.syrino.android.features.badges.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.badges.extensions.toAvatarModel
import com.syrino.android.features.badges.usecases.GetBadgeUseCase
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the badge detail popup: loading until the badge is found, or marked not found.
 */
class BadgeDetailPopupFragmentModel(
    private val getBadgeUseCase: GetBadgeUseCase = GetBadgeUseCaseImpl(Segments),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Only this class writes the state; the UI collects the read-only view below.
     */
    private val _badgeDetailPopupModel = MutableStateFlow(BadgeDetailPopupModel())
    val badgeDetailPopupModel: StateFlow<BadgeDetailPopupModel> = _badgeDetailPopupModel.asStateFlow()

    /**
     * Each call starts its own coroutine. If two calls overlap, whichever lookup finishes last
     * sets the state.
     */
    fun loadBadge(segmentId: Long) {
        viewModelScope.launch {
            // Only the lookup leaves the launching context; the state is assigned back on the view
            // model's scope.
            val result = withContext(dispatcher) { getBadgeUseCase(segmentId) }
            // A negative member count becomes null, so -1 gives null while 0 stays 0. Every
            // failure, whatever its error, ends as badgeNotFound with loading off.
            _badgeDetailPopupModel.value = when (result) {
                is SimpleResult.Success -> BadgeDetailPopupModel(
                    isLoading = false,
                    badgeModel = result.data.toAvatarModel(),
                    badgeTitle = result.data.title,
                    badgeDescription = result.data.description,
                    memberCount = result.data.memberCount.takeIf { it >= 0 },
                )
                is SimpleResult.Failure -> BadgeDetailPopupModel(isLoading = false, badgeNotFound = true)
            }
        }
    }

    class Factory(
        private val getBadgeUseCase: GetBadgeUseCase,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        /**
         * The factory builds this view model whatever modelClass asks for, so the cast holds only
         * when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BadgeDetailPopupFragmentModel(getBadgeUseCase, dispatcher) as T
    }
}
