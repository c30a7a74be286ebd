/*
 * Holds the avatar URL and name that a space row shows; both start empty until a binder fills
 * them.
 */
package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SpaceListItemModel : BaseComponentModel<SpaceListItemModel>()
{
    var avatarUrl = String.empty()
    var name = String.empty()
}
