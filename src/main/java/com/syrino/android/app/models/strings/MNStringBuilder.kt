/*
 * Collects text pieces in the order they are appended and joins them into one MNString by
 * concatenation. The pieces can be resource strings, plural strings, literal strings or existing
 * MNStrings. Each append returns the builder, so calls chain. build() returns the unresolved
 * MNString, while build(context) also resolves it to a String.
 */
package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class MNStringBuilder
{
    // Appended pieces are held here, and concatenation keeps their order.
    private val parts = arrayListOf<MNString>()

    fun append(mnString : MNString) : MNStringBuilder
    {
        parts.add(mnString)
        return this
    }

    fun append(@StringRes stringResourceId : Int, vararg arguments : Any) : MNStringBuilder
    {
        parts.add(MNString.fromStringRes(stringResourceId,*arguments))
        return this
    }

    fun appendWithSpace(@StringRes stringResourceId : Int, vararg arguments : Any) : MNStringBuilder
    {
        parts.add(MNString.fromStringRes(stringResourceId,*arguments))
        // A literal space follows the resource text, so a final appendWithSpace leaves a trailing
        // space.
        parts.add(MNString.fromString(" "))
        return this
    }

    fun append(
        @PluralsRes pluralsResourceID : Int,
        count : Int,
        vararg arguments : Any
    ) : MNStringBuilder
    {
        parts.add(MNString.fromPluralStringRes(pluralsResourceID,count,*arguments))
        return this
    }

    fun append(string : String) : MNStringBuilder
    {
        parts.add(MNString.fromString(string))
        return this
    }

    fun build(context : Context) : String
    {
        // Each call concatenates the parts held at that moment, so later appends still take effect
        // on the next build.
        return MNString.fromConcatenation(*parts.toTypedArray()).get(context)
    }

    fun build() : MNString
    {
        return MNString.fromConcatenation(*parts.toTypedArray())
    }
}
