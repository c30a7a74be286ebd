/*
 * Wraps a member's id, names and avatar for the Spyglass mention library, which calls the
 * Mentionable methods to show a mention's text, pick how deleting it behaves and identify it among
 * suggestions. The fields are copied once from a MemberData and have private setters. After
 * construction, only createFromParcel writes them, reading them back in the order writeToParcel
 * wrote them.
 */
package com.syrino.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.Mentionable.MentionDeleteStyle
import com.linkedin.android.spyglass.mentions.Mentionable.MentionDisplayMode
import com.syrino.android.data.json.MemberData

/**
 * A member as a mention in the composer. The fields carry the member keys, so a list of mention
 * suggestions parses straight into mentions.
 */
class MemberMention(member: MemberData) : Mentionable
{
    @SerializedName("id")
    var memberId: Long = member.id
        private set

    @SerializedName("first_name")
    var firstName: String = member.firstName
        private set

    @SerializedName("last_name")
    var lastName: String = member.lastName
        private set

    @SerializedName("avatar_url")
    var avatarUrl: String = member.avatarUrl
        private set

    // CREATOR uses this constructor to start from an empty MemberData before it reads the parcel
    // into the fields.
    constructor() : this(MemberData())

    // Joining with a space and then trimming drops the gap when a name is empty: "Ann" and "" give
    // "Ann", not "Ann ".
    val fullName: String get() = listOf(firstName, lastName).joinToString(" ").trim()

    /**
     * FULL shows the whole name and PARTIAL the first name; NONE leaves the mention without text.
     */
    override fun getTextForDisplayMode(mode: MentionDisplayMode): String = when (mode)
    {
        MentionDisplayMode.FULL -> fullName
        MentionDisplayMode.PARTIAL -> firstName
        MentionDisplayMode.NONE -> ""
    }

    override fun getDeleteStyle(): MentionDeleteStyle = MentionDeleteStyle.PARTIAL_NAME_DELETE

    // toInt keeps only the low 32 bits of the Long id; for example, 4294967297 becomes 1.
    override fun getSuggestibleId(): Int = memberId.toInt()

    override fun getSuggestiblePrimaryText(): String = fullName

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // The write order here must match the read order in createFromParcel, because a parcel is
        // read back by position and not by key.
        dest.writeLong(memberId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(avatarUrl)
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberMention> = object : Parcelable.Creator<MemberMention>
        {
            override fun createFromParcel(source: Parcel): MemberMention = MemberMention().apply {
                memberId = source.readLong()
                // orEmpty turns a null string read from the parcel into "", which keeps the
                // non-null field types.
                firstName = source.readString().orEmpty()
                lastName = source.readString().orEmpty()
                avatarUrl = source.readString().orEmpty()
            }

            override fun newArray(size: Int): Array<MemberMention?> = arrayOfNulls(size)
        }
    }
}
