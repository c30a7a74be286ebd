/*
 * Fills a members presence bar from a fetched member list and shows its container, or hides the
 * container when the list is empty.
 */
package com.syrino.android.ui.fragments

import avatars.AvatarClickListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import java.io.Serializable
import app.dispatch3.FragmentResultConsumer

class MembersListConsumer(
    val fragment: BaseInfoFragment<*>,
    val presenceBar: LegacyPresenceBarComponent,
    val collapsed: Boolean,
    val maxVisible: Int,
    val container: ContainerComponent,
    val onMore: MNAction) : MNConsumer<Any>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(model: Any) {
        // Unchecked cast: the list's elements are not checked here.
        val members = model as List<MemberData>
        // The chained setters configure the bar and its avatar model before markDirty flags it.
        // The more icon shows only when the bar is not collapsed and maxVisible exceeds 10, so
        // maxVisible 11 shows it and 10 does not.
        if (members.isNotEmpty()) {
            (presenceBar.setStyle(0)
                    .setMoreClickListener(FragmentResultConsumer(collapsed, onMore, 6) as MNConsumer<LegacyPresenceBarComponent>)
                    .setItemClickListener(AvatarClickListener(fragment, 19))
                    .model as LegacyAvatarBarModel)
                    .syncFromMembersList(members)
                    .setMoreIconChevron()
                    .setShowMoreIcon(!collapsed && maxVisible > 10)
                    .markDirty()
            (container.model as ContainerModel).show()
            // Rendered only after the container has been made visible.
            presenceBar.renderAndPopulate()
        } else {
            (container.model as ContainerModel).gone()
        }
    }
}
