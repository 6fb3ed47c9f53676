package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.contexts.MBApplication

/** Exact time formats of the string builder's [MNStringBuilder.time] part. */
object Time {
    object Date {
        enum class Standard(val format: TimeFormat.Standard) {
            /** The full date. */
            FULL(TimeFormat.Standard.LongDate)
        }
    }
}

/** Relative time formats of the string builder's [MNStringBuilder.time] part. */
enum class Relative(val format: TimeFormat.Relative) {
    /** The short form ("4w"). */
    COMPACT(TimeFormat.Relative.Short),

    /** The long form ("4 weeks ago"). */
    FULL(TimeFormat.Relative.Long)
}

/** A timestamp (ISO 8601) that a builder formats through [with]. */
class TimeText(val timestamp: String) {
    fun formatExact(format: Time.Date.Standard): String =
        TimeWizard.formatStandard(timestamp, format.format, MBApplication.context)

    fun formatRelative(format: Relative, context: Context): String =
        TimeWizard.formatRelative(timestamp, format.format, context = context)

    fun with(formatter: (TimeText) -> String): String = formatter(this)
}

/**
 * A small icon that follows text. MNString holds text only, so the icon and its text style are
 * kept here and the part adds no characters to the built string.
 */
class SubIcon {
    @DrawableRes
    var iconRes: Int = 0

    @StyleRes
    var style: Int = 0

    fun fromIcon(@DrawableRes iconRes: Int) {
        this.iconRes = iconRes
    }

    fun with(configure: (SubIcon) -> Unit): MNString {
        configure(this)
        return MNString.fromString("")
    }
}
