package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space

/**
 * A network as shown on its about screen. Every value is read from the wrapped space when asked for, so the
 * screen follows the space's updates.
 */
class NetworkAboutSpace(private val network: Network) : AboutSpace, Space by network
{
    override fun buildInfoText() = network.buildInfoText()
    override fun buildMemberCountText() = network.buildMemberCountText()

    override val privacy get() = network.privacy
    override val headerVideo get() = network.headerVideo
    override val headerImageUrl get() = network.headerImageUrl
    override val lightAvatarUrl get() = network.lightAvatarUrl
    override val subtitle get() = network.subtitle
    override val companyUrl get() = network.companyUrl

    // Called on each read, so a role or flag change on the network shows at once.
    override val canInvite get() = network.canInvite()
    /**
     * Courses belong to flex spaces, so a network never has one.
     */
    override val hasCourse get() = false

    // Also evaluated on each read rather than stored.
    override val isPublic get() = network.isPublic()
    override val isMember get() = network.isMember
}
