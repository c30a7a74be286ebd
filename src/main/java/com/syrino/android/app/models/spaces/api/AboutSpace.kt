/*
 * Extends Space with read-only details about a space, including text builders that return MNString
 * values, plus media, privacy, invitation and membership properties.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.HeaderVideoData

interface AboutSpace : Space
{
    // Each implementing class decides how the info text is built.
    fun buildInfoText(): MNString

    /** @return an [MNString] indicating the space's member count **/
    fun buildMemberCountText(): MNString

    val privacy: String
    val headerVideo: HeaderVideoData
    val headerImageUrl: String
    val lightAvatarUrl: String
    val subtitle: String
    val companyUrl: String

    val canInvite: Boolean
    val hasCourse: Boolean

    val isPublic: Boolean
    val isMember: Boolean
}
