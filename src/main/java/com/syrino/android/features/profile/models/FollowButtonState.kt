/*
 * Describes a follow button as loading, or as following or not following with its click action.
 */
package com.syrino.android.features.profile.models

sealed class FollowButtonState {
    data object Loading : FollowButtonState()
    class Following(val onClick: () -> Unit) : FollowButtonState()
    class NotFollowing(val onClick: () -> Unit) : FollowButtonState()
}
