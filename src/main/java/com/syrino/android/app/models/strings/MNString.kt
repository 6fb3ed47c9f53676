/*
 * Represents text that is resolved against an Android Context only when get is called, so it can
 * be built and passed around before any Context exists. Each companion factory sets one
 * StringType, which decides which fields get reads for the base text. Concatenated parts are then
 * resolved recursively and appended, and capitalization, abbreviation and an optional down arrow
 * apply to the whole result in that order. Most modifier methods return a clone and leave the
 * receiver unchanged, while the plusAssign operators add to this instance in place. isBlank
 * answers from the stored fields alone, without a Context.
 */
package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.extensions.resolvePluralString
import com.syrino.android.extensions.resolveString
import com.syrino.android.models.utils.StringUtil
import java.io.Serializable
import org.apache.commons.lang3.StringUtils

/**
 * A string that is resolved against a [Context] only when [get] is called, built from a literal, a string or
 * plural resource, or a light/dark mode pair, with optional concatenation, capitalization and abbreviation.
 */
class MNString : Serializable, Cloneable {
    /**
     * Each factory builds a fresh instance and sets exactly one stringType; the fields that belong
     * to other types keep their defaults and are ignored by get.
     */
    companion object {
        /**
         * One instance shared by all callers, with no base text and no parts.
         */
        @JvmField
        val EMPTY: MNString = MNString().apply { stringType = StringType.EMPTY }

        private const val EMPTY_STRING: String = ""

        /**
         * Widths at or below this are never passed to StringUtils.abbreviate, which rejects widths
         * under 4.
         */
        private const val ABBREVIATION_MIN_LENGTH = 4

        @JvmStatic
        fun fromString(string: String): MNString {
            return MNString().apply {
                resolvedString = string
                stringType = StringType.RESOLVED
            }
        }

        @JvmStatic
        fun fromStringRes(
            stringRes: Int,
            vararg templateArguments: Any,
        ): MNString {
            return MNString().apply {
                stringResourceId = stringRes
                // Arguments are kept unresolved here; get turns any MNString argument into text
                // with the Context it is given.
                stringResourceIdTemplateArguments.addAll(templateArguments)
                stringType = StringType.STRING_RES_ID
            }
        }

        fun fromConcatenation(
            vararg items: MNString,
        ): MNString {
            return MNString().apply {
                // The EMPTY base adds nothing, so the result is just the parts joined:
                // fromConcatenation(fromString("a"), fromString("b")).get(context) gives "ab".
                stringType = StringType.EMPTY
                concatenatedStrings.addAll(items)
            }
        }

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

        @JvmStatic
        fun forLightDarkMode(
            lightModeString: String,
            darkModeString: String,
        ): MNString {
            return MNString().apply {
                this.lightModeString = lightModeString
                this.darkModeString = darkModeString
                stringType = StringType.LIGHT_DARK
            }
        }
    }
    
    /**
     * Picks the single branch get and isBlank use for the base text.
     */
    private var stringType: StringType = StringType.EMPTY
    private var resolvedString: String = String.empty()

    // Resource id that isBlank() treats as blank
    private var stringResourceId: Int = 2131951820
    private var stringResourceIdTemplateArguments: MutableList<Any> = mutableListOf()
    private var concatenatedStrings: MutableList<MNString> = mutableListOf()
    private var capitalizationType: CapitalizationType = CapitalizationType.NONE
    /**
     * -1 means no abbreviation; get abbreviates only when this is above ABBREVIATION_MIN_LENGTH.
     */
    private var maxLength: Int = -1
    private var appendDownArrow: Boolean = false

    // Plurals resource id that isBlank() treats as blank
    @PluralsRes
    private var pluralStringResourceId: Int = 2131820549
    private var pluralStringResCount: Int = 0

    private var lightModeString: String = String.empty()
    private var darkModeString: String = String.empty()

    /**
     * Returns a string built from [fallbackStringResourceId] if this string is blank, otherwise this string.
     */
    fun ifBlank(fallbackStringResourceId: Int): MNString {
        // Blankness follows isBlank, so a resource string counts as blank only when it still holds
        // the default id, whatever the resource text is.
        return when {
            isBlank() -> fromStringRes(fallbackStringResourceId)
            else -> this
        }
    }

    fun ifBlank(fallback: String): MNString {
        return when {
            isBlank() -> fromString(fallback)
            else -> this
        }
    }

    /**
     * Returns [fallback] if this string is blank, otherwise this string.
     */
    fun ifBlank(fallback: MNString): MNString {
        return when {
            isBlank() -> fallback
            else -> this
        }
    }

    fun plus(string: MNString): MNString {
        // Works on a clone, so the receiver keeps its own parts.
        return clone().apply { concatenatedStrings.add(string) }
    }

    operator fun plus(stringResourceId: Int): MNString {
        return clone().apply { concatenatedStrings.add(fromStringRes(stringResourceId)) }
    }

    operator fun plus(string: String): MNString {
        return clone().apply { concatenatedStrings.add(fromString(string)) }
    }

    operator fun plusAssign(stringResourceId: Int) {
        // Unlike plus, this changes this instance and returns nothing, so every holder of the same
        // reference sees the new part.
        concatenatedStrings.add(fromStringRes(stringResourceId))
    }

    operator fun plusAssign(string: MNString) {
        concatenatedStrings.add(string)
    }

    operator fun plusAssign(string: String) {
        concatenatedStrings.add(fromString(string))
    }

    //region Append
    fun append(string: MNString): MNString {
        return clone().apply { concatenatedStrings.add(string) }
    }

    fun append(
        @StringRes stringResourceId: Int,
        vararg templateArguments: Any,
    ): MNString {
        return clone().apply { concatenatedStrings.add(fromStringRes(stringResourceId, *templateArguments)) }
    }

    fun append(string: String): MNString {
        return clone().apply { concatenatedStrings.add(fromString(string)) }
    }
    //endregion

    //region Append + Space
    fun appendWithSpace(string: MNString): MNString {
        return clone().apply {
            // The space is stored as its own part, so it stays in place even if the appended
            // string resolves to empty text.
            concatenatedStrings.add(fromString(" "))
            concatenatedStrings.add(string)
        }
    }

    fun appendWithSpace(
        @StringRes stringResourceId: Int,
        vararg templateArguments: Any,
    ): MNString {
        return clone().apply {
            concatenatedStrings.add(fromString(" "))
            concatenatedStrings.add(fromStringRes(stringResourceId, *templateArguments))
        }
    }

    fun appendWithSpace(string: String): MNString {
        return clone().apply {
            concatenatedStrings.add(fromString(" "))
            concatenatedStrings.add(fromString(string))
        }
    }
    //endregion

    fun get(contextResolver: ContextResolver): String {
        // Resolves with the resolver's viewContext.
        return get(contextResolver.viewContext)
    }

    /**
     * Use this method over [get] when you are sure your context is safe.
     */
    fun get(context: Context): String {
        // Only the branch for the current stringType is read; for EMPTY the base is the empty
        // string.
        var initial: String = when (stringType) {
            StringType.EMPTY -> EMPTY_STRING
            StringType.RESOLVED -> resolvedString
            StringType.STRING_RES_ID -> {
                val stringArgs: MutableList<String> = mutableListOf()
                // MNString arguments are resolved first with the same Context, and any other
                // argument goes through toString, so the format sees only strings.
                for (argument in stringResourceIdTemplateArguments) {
                    when (argument) {
                        is MNString -> stringArgs.add(argument.get(context))
                        else -> stringArgs.add(argument.toString())
                    }
                }
                context.resolveString(stringResourceId, *stringArgs.toTypedArray())
            }
            StringType.PLURAL_STRING_RES_ID -> {
                val stringArgs: MutableList<String> = mutableListOf()
                for (argument in stringResourceIdTemplateArguments) {
                    when (argument) {
                        is MNString -> stringArgs.add(argument.get(context))
                        else -> stringArgs.add(argument.toString())
                    }
                }
                context.resolvePluralString(pluralStringResourceId, pluralStringResCount, *stringArgs.toTypedArray())
            }
            // Chosen each time get runs, so the same instance can give different text as the
            // Context's mode changes.
            StringType.LIGHT_DARK -> when {
                context.isDarkMode() -> darkModeString
                else -> lightModeString
            }
        }

        // Each part is resolved with its own settings first, so a part's capitalization or
        // abbreviation applies to that part before the outer string's settings apply to the joined
        // text.
        concatenatedStrings.forEach { mnString ->
            initial += mnString.get(context)
        }

        // Applies to the joined text: fromString("hello").append(" world").withUpperCase() gives
        // "HELLO WORLD".
        initial = when (capitalizationType) {
            CapitalizationType.UPPERCASE -> initial.uppercase()
            CapitalizationType.LOWERCASE -> initial.lowercase()
            CapitalizationType.CAPITALIZE -> StringUtils.capitalize(initial)
            CapitalizationType.CAPITALIZE_FIRST_LETTER -> StringUtil.capFirstLetter(initial)
            CapitalizationType.NONE -> initial
        }

        // Abbreviation follows capitalization, so it measures the final case: abbreviate(10) on
        // "Hello wonderful world" gives "Hello w...", seven characters plus the ellipsis.
        if (maxLength > ABBREVIATION_MIN_LENGTH) {
            initial = StringUtils.abbreviate(initial, maxLength)
        }
        // Wrapping in the arrow resource after abbreviation keeps the arrow out of the length
        // limit and out of case changes.
        if (appendDownArrow) { // keeping this last
            initial = context.resolveString(R.string.append_down_arrow, initial)
        }

        return initial
    }

    public override fun clone(): MNString {
        // Field-by-field copy; the lists are new, but the objects inside them are shared with the
        // original.
        return MNString().also { other ->
            other.stringType = stringType
            other.resolvedString = resolvedString
            other.stringResourceId = stringResourceId
            other.pluralStringResourceId = pluralStringResourceId
            other.pluralStringResCount = pluralStringResCount
            // Copies, so that changes to the clone leave this string untouched
            other.stringResourceIdTemplateArguments = ArrayList(stringResourceIdTemplateArguments)
            // The parts themselves are shared, so a plusAssign on one of them shows in both the
            // clone and this string.
            other.concatenatedStrings = ArrayList(concatenatedStrings)
            other.capitalizationType = capitalizationType
            other.maxLength = maxLength
            other.appendDownArrow = appendDownArrow
            other.lightModeString = lightModeString
            other.darkModeString = darkModeString
        }
    }

    //region Capitalize
    fun withUpperCase(uppercase: Boolean = true): MNString {
        return clone().apply {
            // The capitalization modes share one field, so the last call wins:
            // withUpperCase().capitalize() gives CAPITALIZE, and passing false resets to NONE.
            capitalizationType = when {
                uppercase -> CapitalizationType.UPPERCASE
                else -> CapitalizationType.NONE
            }
        }
    }

    fun withLowerCase(lowercase: Boolean = true): MNString {
        return clone().apply {
            capitalizationType = when {
                lowercase -> CapitalizationType.LOWERCASE
                else -> CapitalizationType.NONE
            }
        }
    }

    fun capitalize(capitalize: Boolean = true): MNString {
        return clone().apply {
            capitalizationType = when {
                capitalize -> CapitalizationType.CAPITALIZE
                else -> CapitalizationType.NONE
            }
        }
    }

    fun capitalizeFirstLetter(capitalize: Boolean = true): MNString {
        return clone().apply {
            capitalizationType = when {
                capitalize -> CapitalizationType.CAPITALIZE_FIRST_LETTER
                else -> CapitalizationType.NONE
            }
        }
    }
    //endregion Capitalize

    fun abbreviate(maxLength: Int): MNString {
        return clone().apply {
            // Widths below 4 switch abbreviation off, and a width of 4 is stored but not above the
            // limit get checks, so only 5 or more shortens the text.
            if (maxLength < ABBREVIATION_MIN_LENGTH) {
                this.maxLength = -1
            } else {
                this.maxLength = maxLength
            }
        }
    }

    fun isBlank(): Boolean {
        // No Context is available here, so resource types are judged by their ids rather than
        // their text, and LIGHT_DARK is blank only when both variants are.
        val thisIsBlank: Boolean = when (stringType) {
            StringType.EMPTY -> true
            StringType.RESOLVED -> resolvedString.isBlank()
            StringType.STRING_RES_ID -> stringResourceId == 2131951820
            StringType.PLURAL_STRING_RES_ID -> pluralStringResourceId == 2131820549
            StringType.LIGHT_DARK -> (lightModeString.isBlank() && darkModeString.isBlank())
        }

        // all is true for an empty list, so a string with no parts depends only on its own base
        // text.
        return thisIsBlank && concatenatedStrings.all { string -> string.isBlank() }
    }

    fun isNotBlank(): Boolean {
        return !isBlank()
    }

    override fun toString(): String {
        // Uses hashCode to tell instances apart in logs; the down arrow flag is not listed.
        val builder = StringBuilder("MNString@${hashCode()} { ")
        when (stringType) {
            StringType.EMPTY -> builder.append("Empty")
            StringType.RESOLVED -> builder.append("Resolved: '$resolvedString'")
            StringType.STRING_RES_ID -> {
                val argumentsString: String = stringResourceIdTemplateArguments.joinToString(prefix = "'", postfix = "'")
                builder.append("String Res ID: '${stringResourceId.getResourceId()}', arguments: $argumentsString")
            }
            StringType.PLURAL_STRING_RES_ID -> {
                val resourceIdString: String = pluralStringResourceId.getResourceId()
                val argumentsString: String = stringResourceIdTemplateArguments.joinToString(prefix = "'", postfix = "'")
                builder.append("Plural String Res ID: '$resourceIdString', count: $pluralStringResCount, arguments: $argumentsString")
            }
            StringType.LIGHT_DARK -> builder.append("Light/Dark Mode Strings: '$lightModeString' / '$darkModeString'")
        }

        // Each part is shown through its own toString, so nested parts print recursively.
        if (concatenatedStrings.isNotEmpty()) {
            val concatenationStrings = concatenatedStrings.joinToString(prefix = "'", postfix = "'")
            builder.append(", concatenation: $concatenationStrings")
        }

        if (capitalizationType != CapitalizationType.NONE) {
            builder.append(", capitalization: $capitalizationType")
        }
        if (maxLength > ABBREVIATION_MIN_LENGTH) {
            builder.append(", maxLength: $maxLength")
        }

        builder.append(" }")

        return builder.toString()
    }

    /**
     * Sets the flag that get reads last, where it wraps the whole result in the append_down_arrow
     * resource; passing false clears an arrow set earlier.
     */
    fun withConditionalDownArrow(enable: Boolean = true): MNString {
        return clone().apply {
            appendDownArrow = enable
        }
    }

    /**
     * Selects the source of the base text; exactly one is active per instance.
     */
    enum class StringType {
        EMPTY,
        RESOLVED,
        STRING_RES_ID,
        PLURAL_STRING_RES_ID,
        LIGHT_DARK,
    }

    /**
     * Only one mode applies at a time, applied in get after concatenation.
     */
    enum class CapitalizationType {
        NONE,
        UPPERCASE,
        LOWERCASE,
        CAPITALIZE,
        CAPITALIZE_FIRST_LETTER,
    }
}
