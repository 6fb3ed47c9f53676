package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor

/**
 * Convenience class for building MNStrings through method chaining.
 */
class MNStringBuilder {
    /**
     * Parts are kept in append order. build joins them with nothing between.
     */
    val strings: MutableList<MNString> = mutableListOf()

    fun append(mnString: MNString): MNStringBuilder {
        strings.add(mnString)
        return this
    }

    fun append(string: String): MNStringBuilder {
        strings.add(MNString.fromString(string))
        return this
    }

    fun append(
        @StringRes stringResourceId: Int,
        vararg arguments: Any,
    ): MNStringBuilder {
        strings.add(MNString.fromStringRes(stringResourceId, *arguments))
        return this
    }

    /**
     * Here the space goes after the resource text, unlike MNString.appendWithSpace, which puts it
     * before.
     */
    fun appendWithSpace(
        @StringRes stringResourceId: Int,
        vararg arguments: Any,
    ): MNStringBuilder {
        strings.add(MNString.fromStringRes(stringResourceId, *arguments))
        strings.add(MNString.fromString(" "))
        return this
    }

    fun append(
        @PluralsRes pluralsResourceID: Int,
        count: Int,
        vararg arguments: Any,
    ): MNStringBuilder {
        strings.add(MNString.fromPluralStringRes(pluralsResourceID, count, *arguments))
        return this
    }

    fun append(first: MNString, vararg rest: MNString): MNStringBuilder {
        strings.add(first)
        strings.addAll(rest.asList())
        return this
    }

    /** A timestamp part, formatted through [TimeText.with]. */
    fun time(timestamp: () -> String): TimeText = TimeText(timestamp())

    /** The text in [color]. MNString holds plain text, so the colour is not kept. */
    fun coloredText(text: String, color: MNColor): String = text

    /** A small icon part, set up by [init] and built through [SubIcon.with]. */
    fun subIcon(init: SubIcon.() -> Unit): SubIcon = SubIcon().apply(init)

    /**
     * Resolves at once. build() without a context keeps the result unresolved.
     */
    fun build(context: Context): String {
        return MNString.fromConcatenation(*strings.toTypedArray()).get(context)
    }

    fun build(): MNString {
        return MNString.fromConcatenation(*strings.toTypedArray())
    }
}
