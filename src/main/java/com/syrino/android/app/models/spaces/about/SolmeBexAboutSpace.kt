package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space

/**
 * A flex space as shown on its about screen. Every value is read from the wrapped space when asked for, so the
 * screen follows the space's updates.
 */
class SolmeBexAboutSpace(private val solmeBex: SolmeBex) : AboutSpace, Space by solmeBex
{
    override fun buildInfoText() = solmeBex.buildInfoText()
    override fun buildMemberCountText() = solmeBex.buildMemberCountText()

    override val privacy get() = solmeBex.privacy
    override val headerVideo get() = solmeBex.headerVideo
    override val headerImageUrl get() = solmeBex.headerImageUrl
    override val lightAvatarUrl get() = solmeBex.lightAvatarUrl
    override val subtitle get() = solmeBex.subtitle
    override val companyUrl get() = solmeBex.companyUrl

    // Called on each read, so joining or a role change shows at once.
    override val canInvite get() = solmeBex.canInvite()
    // A flex space may have a course, so this follows its data instead of the network's false.
    override val hasCourse get() = solmeBex.hasCourse

    override val isPublic get() = solmeBex.isPublic()
    override val isMember get() = solmeBex.isMember
}
