package com.syrino.android.app.models.strings

import android.content.Context

import androidx.annotation.CheckResult
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.resolvePluralString
import com.syrino.android.extensions.resolveString
import com.syrino.android.models.utils.StringUtil

import java.io.Serializable
import java.util.Locale

import org.apache.commons.lang3.StringUtils

/**
 * A string that can be resolved differently, depending on the place where the
 * string is consumed.
 *
 * Using this class, work towards interpreting string values being passed by
 * reference, and also work around the inability to access string resources
 * outside context.
 */
class MNString : Serializable, Cloneable {

    private var stringType = StringType.EMPTY
    private var resolvedString = String.empty()
    @StringRes
    private var stringResourceId = R.string.empty
    @PluralsRes
    private var pluralStringResourceId = R.plurals.empty_plural
    private var pluralStringResCount: Int = 0
    private var stringResourceIdTemplateArguments: MutableList<Any> = ArrayList()
    private var concatenatedStrings: MutableList<MNString> = ArrayList()
    private var capitalizationType = CapitalizationType.NONE
    private var maxLength = -1
    private var appendDownArrow: Boolean = false

    companion object {
        /**
         * The minimum string length at which to bother abbreviating.
         */
        private const val ABBREVIATION_MIN_LENGTH = 4
        private const val EMPTY_STRING: String = ""

        /**
         * A shared empty string instance.
         */
        @JvmField
        val EMPTY: MNString = MNString().apply { stringType = StringType.EMPTY }

        /**
         * Returns a new string with the given [pluralStringRes], [count] and [templateArguments].
         */
        @JvmStatic
        fun fromPluralStringRes(
            @PluralsRes pluralStringRes: Int,
            count: Int,
            vararg templateArguments: Any,
        ): MNString {
            return MNString().apply {
                pluralStringResourceId = pluralStringRes
                pluralStringResCount = count
                stringResourceIdTemplateArguments.addAll(templateArguments)
                stringType = StringType.PLURAL_STRING_RES_ID
            }
        }

        /**
         * Returns a new string with the given resolved [string].
         */
        @JvmStatic
        fun fromString(string: String): MNString {
            return MNString().apply {
                resolvedString = string
                stringType = StringType.RESOLVED
            }
        }

        /**
         * Returns a new string with the given [stringRes] and [templateArguments].
         */
        @JvmStatic
        fun fromStringRes(
            @StringRes stringRes: Int,
            vararg templateArguments: Any,
        ): MNString {
            return MNString().apply {
                stringResourceId = stringRes
                stringResourceIdTemplateArguments.addAll(templateArguments)
                stringType = StringType.STRING_RES_ID
            }
        }

        /**
         * Returns a new string that is the result of concatenating the given [items].
         */
        fun fromConcatenation(vararg items: MNString): MNString {
            // The base type stays EMPTY, so the result is only the items joined in order; no
            // separators are inserted.
            return MNString().apply {
                stringType = StringType.EMPTY
                concatenatedStrings.addAll(items)
            }
        }
    }

    /**
     * Sets the maximum length of the string, where values smaller than
     * [ABBREVIATION_MIN_LENGTH] signify no length restriction.
     */
    @CheckResult
    fun abbreviate(maxLength: Int): MNString {
        return clone().apply {
            // Values below 4 become -1, meaning no limit; for example abbreviate(3) yields -1 and
            // abbreviate(10) keeps 10.
            this.maxLength = if (maxLength < ABBREVIATION_MIN_LENGTH) -1 else maxLength
        }
    }

    @CheckResult
    operator fun plus(string: String): MNString = append(string)

    @CheckResult
    fun append(string: String): MNString {
        return clone()
            .apply { concatenatedStrings.add(fromString(string)) }
    }

    @CheckResult
    fun appendWithSpace(string: String): MNString {
        return clone().apply {
            concatenatedStrings.add(fromString(" "))
            concatenatedStrings.add(fromString(string))
        }
    }

    @CheckResult
    operator fun plus(@StringRes stringResourceId: Int): MNString = append(stringResourceId)

    @CheckResult
    fun append(
        @StringRes stringResourceId: Int,
        vararg templateArguments: Any,
    ): MNString {
        return clone()
            .apply { concatenatedStrings.add(fromStringRes(stringResourceId, *templateArguments)) }
    }

    @CheckResult
    fun appendWithSpace(
        @StringRes stringResourceId: Int,
        vararg templateArguments: Any,
    ): MNString {
        return clone().apply {
            concatenatedStrings.add(fromString(" "))
            concatenatedStrings.add(fromStringRes(stringResourceId, *templateArguments))
        }
    }

    @CheckResult
    operator fun plus(string: MNString): MNString = append(string)

    @CheckResult
    fun append(string: MNString): MNString {
        return clone()
            .apply { concatenatedStrings.add(string) }
    }

    @CheckResult
    fun appendWithSpace(string: MNString): MNString {
        return clone().apply {
            concatenatedStrings.add(fromString(" "))
            concatenatedStrings.add(string)
        }
    }

    /**
     * Unlike append, this mutates this instance's list.
     */
    operator fun plusAssign(string: String) {
        concatenatedStrings.add(fromString(string))
    }

    operator fun plusAssign(@StringRes stringResourceId: Int) {
        concatenatedStrings.add(fromStringRes(stringResourceId))
    }

    operator fun plusAssign(string: MNString) {
        concatenatedStrings.add(string)
    }

    @CheckResult
    @JvmOverloads
    fun capitalize(capitalize: Boolean = true): MNString {
        return clone().apply {
            capitalizationType = if (capitalize) CapitalizationType.CAPITALIZE else CapitalizationType.NONE
        }
    }

    @CheckResult
    @JvmOverloads
    fun capitalizeFirstLetter(capitalize: Boolean = true): MNString {
        return clone().apply {
            capitalizationType = if (capitalize) CapitalizationType.CAPITALIZE_FIRST_LETTER else CapitalizationType.NONE
        }
    }

    @CheckResult
    @JvmOverloads
    fun withUpperCase(uppercase: Boolean = true): MNString {
        return clone().apply {
            capitalizationType =
                if (uppercase) CapitalizationType.UPPERCASE else CapitalizationType.NONE
        }
    }

    @CheckResult
    @JvmOverloads
    fun withLowerCase(lowercase: Boolean = true): MNString {
        return clone().apply {
            capitalizationType =
                if (lowercase) CapitalizationType.LOWERCASE else CapitalizationType.NONE
        }
    }

    /**
     * Appends a down arrow to the string if [enable] is true
     */
    @CheckResult
    fun withConditionalDownArrow(enable: Boolean = true): MNString {
        return clone().apply {
            this.appendDownArrow = enable
        }
    }

    /**
     *  Converts this instance to a resolved String, within the given context.
     *
     *  In debug builds, an [IllegalStateException] is thrown for an invalid string type.
     */
    fun get(context: Context): String {
        var string = EMPTY_STRING
        when (stringType) {
            StringType.EMPTY -> {
                // No op
            }
            StringType.RESOLVED -> {
                string = resolvedString
            }
            StringType.STRING_RES_ID -> {
                // MNString arguments are resolved against the same context first; any other
                // argument is turned into text with toString, so number format specifiers in the
                // resource will not match these arguments.
                val templateArguments = stringResourceIdTemplateArguments.map { templateArgument ->
                    (templateArgument as? MNString)?.get(context)
                        ?: templateArgument.toString()
                }.toTypedArray()
                string = context.resolveString(stringResourceId, *templateArguments)
            }
            StringType.PLURAL_STRING_RES_ID -> {
                val templateArguments = stringResourceIdTemplateArguments.map { templateArgument ->
                    (templateArgument as? MNString)?.get(context)
                        ?: templateArgument.toString()
                }.toTypedArray()
                string = context.resolvePluralString(pluralStringResourceId, pluralStringResCount, *templateArguments)
            }
            else -> {
                // Outside debug builds an unknown type silently resolves as an empty base string,
                // while concatenated parts are still appended.
                if (Config.isDebug()) {
                    throw IllegalStateException("Couldn't resolve the String type $stringType.`")
                }
            }
        }

        // Each concatenated part resolves on its own, with its own case, length and arrow
        // settings, and is then joined to the base text before this instance's own settings apply.
        for (concatenatedString in concatenatedStrings) {
            string += concatenatedString.get(context)
        }
        // Case changes apply to the whole joined text, including every concatenated part, and run
        // before abbreviation, so the ellipsis added by abbreviate is never upper- or lower-cased.
        string = when (capitalizationType) {
            CapitalizationType.NONE -> string
            // Locale.ROOT keeps case mapping the same on every device locale, avoiding
            // locale-specific rules such as the Turkish dotted i.
            CapitalizationType.UPPERCASE -> string.uppercase(Locale.ROOT)
            CapitalizationType.LOWERCASE -> string.lowercase(Locale.ROOT)
            CapitalizationType.CAPITALIZE -> StringUtils.capitalize(string)
            CapitalizationType.CAPITALIZE_FIRST_LETTER -> StringUtil.capFirstLetter(string)
            else -> string
        }

        // Strictly greater, so a maxLength of exactly 4 is stored by abbreviate but never applied
        // here; abbreviation runs only for 5 and up, and toString uses the same check.
        if (maxLength > ABBREVIATION_MIN_LENGTH) {
            string = StringUtils.abbreviate(string, maxLength)
        }

        // The arrow is added last, after abbreviation, so it always survives; the resolved text is
        // passed as the single format argument of the down arrow resource.
        return if (appendDownArrow) context.resolveString(R.string.down_arrow_char, string) else string
    }

    /**
     *  Converts this instance to a resolved String, within the given [ContextResolver].
     *
     *  In debug builds, an [IllegalStateException] is thrown for an invalid string type.
     */
    fun get(contextResolver: ContextResolver): String {
        // Resolves with the resolver's view context.
        return get(contextResolver.viewContext)
    }

    /**
     * Returns a copy of this instance. Uses the same template arguments reference and a copy of the
     * concatenated strings list.
     */
    public override fun clone(): MNString {
        return MNString().apply {
            stringType = this@MNString.stringType
            resolvedString = this@MNString.resolvedString
            stringResourceId = this@MNString.stringResourceId
            pluralStringResourceId = this@MNString.pluralStringResourceId
            pluralStringResCount = this@MNString.pluralStringResCount
            // The template argument list is shared by reference, not copied, so the clone and the
            // original always hold the same arguments.
            stringResourceIdTemplateArguments = this@MNString.stringResourceIdTemplateArguments
            // The clone gets its own copy of this list, so appending to or plusAssign on the clone
            // leaves the original, and the shared EMPTY, unchanged.
            concatenatedStrings = ArrayList(this@MNString.concatenatedStrings)
            capitalizationType = this@MNString.capitalizationType
            maxLength = this@MNString.maxLength
            appendDownArrow = this@MNString.appendDownArrow
        }
    }

    /**
     * Checks if the string is blank or not.
     */
    fun isBlank(): Boolean {
        val selfBlank = when {
            stringType == StringType.EMPTY -> true
            stringType == StringType.RESOLVED -> resolvedString.isBlank()
            // A resource counts as blank only when it is the empty placeholder resource; other
            // resources are never resolved here, so one whose text is blank still counts as not
            // blank.
            stringType == StringType.STRING_RES_ID -> stringResourceId == R.string.empty
            stringType == StringType.PLURAL_STRING_RES_ID -> pluralStringResourceId == R.plurals.empty_plural
            else -> false
        }
        // Blank only when the base and every concatenated part are blank, checked recursively; an
        // empty concatenation list counts as all blank.
        return selfBlank && concatenatedStrings.all { it.isBlank() }
    }

    /**
     * Checks if the string is not blank
     */
    fun isNotBlank(): Boolean {
        return !this.isBlank()
    }

    /**
     * Returns a new string with the [fallback] if this string is blank, otherwise returns
     * this instance.
     */
    fun ifBlank(fallback: String): MNString {
        return if (isBlank()) {
            fromString(fallback)
        } else {
            // Returns this same instance, not a copy, so later plusAssign calls on the result also
            // change this string.
            this
        }
    }

    /**
     * Returns a new string with the [fallbackStringResourceId] if this string is blank,
     * otherwise returns this instance.
     */
    fun ifBlank(@StringRes fallbackStringResourceId: Int): MNString {
        return if (isBlank()) {
            fromStringRes(fallbackStringResourceId)
        } else {
            this
        }
    }

    /**
     * Returns the given [fallback] if this string is blank, otherwise returns this instance.
     */
    fun ifBlank(fallback: MNString): MNString {
        return if (isBlank()) {
            // The fallback instance itself is returned without cloning.
            fallback
        } else {
            this
        }
    }

    override fun toString(): String {
        return buildString {
            // The hash code tells instances apart in logs, since distinct instances may hold equal
            // content.
            append("MNString@${hashCode()} { ")

            val stringDisplay: String = when (stringType) {
                StringType.EMPTY -> "Empty"
                StringType.RESOLVED -> "Resolved: '$resolvedString'"
                StringType.STRING_RES_ID -> "String Res ID: '${stringResourceId.getResourceId()}', arguments: ${
                    stringResourceIdTemplateArguments.joinToString(
                        prefix = "'",
                        postfix = "'",
                    )
                }"
                StringType.PLURAL_STRING_RES_ID -> "Plural String Res ID: '${pluralStringResourceId.getResourceId()}', count: $pluralStringResCount, arguments: ${
                    stringResourceIdTemplateArguments.joinToString(
                        prefix = "'", postfix = "'",
                    )
                }"
                else -> "Invalid"
            }
            append(stringDisplay)

            if (concatenatedStrings.isNotEmpty()) {
                append(
                    ", concatenation: ${
                        concatenatedStrings.joinToString(
                            prefix = "'",
                            postfix = "'",
                        )
                    }",
                )
            }

            // The down arrow flag is not shown here.
            if (capitalizationType != CapitalizationType.NONE) {
                append(", ${CapitalizationType.getDisplayString(capitalizationType)}")
            }

            if (maxLength > ABBREVIATION_MIN_LENGTH) {
                append(", maxLength: $maxLength")
            }

            append(" }")
        }
    }

    /**
     * Source-only retention: these are plain Int constants with no runtime type check, hence the
     * else branches that handle unknown values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StringType {
        companion object {
            const val EMPTY = 0
            const val RESOLVED = 1
            const val STRING_RES_ID = 2
            const val PLURAL_STRING_RES_ID = 3
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class CapitalizationType {
        companion object {
            const val NONE = 0
            const val UPPERCASE = 1
            const val LOWERCASE = 2
            const val CAPITALIZE = 3
            const val CAPITALIZE_FIRST_LETTER = 4

            fun getDisplayString(value: Int): String {
                return when (value) {
                    NONE -> "None"
                    UPPERCASE -> "Uppercase"
                    LOWERCASE -> "Lowercase"
                    CAPITALIZE -> "Capitalize"
                    CAPITALIZE_FIRST_LETTER -> "Capitalize First Letter"
                    else -> {
                        "Invalid"
                    }
                }
            }
        }
    }
}
