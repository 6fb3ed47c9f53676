/*
 * Extension helpers that read resources from an Android Context. String and plural lookups
 * delegate to StringUtil, and the Composable variants take their Context from LocalContext. Other
 * helpers check night mode, fetch dimensions, integers, arrays and drawables, and build a Context
 * with a chosen night mode. The drawable lookup fails loudly when Config reports a debug build and
 * otherwise falls back to a placeholder color. None of the functions keep state, so they can be
 * called in any order.
 */
package com.syrino.android.extensions

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources.NotFoundException
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ArrayRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

import com.syrino.android.app.managers.Config
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.OsUtil

import timber.log.Timber

inline fun Context.resolvePluralString(
    @PluralsRes pluralStringResId: Int,
    count: Int,
    vararg arguments: Any?
): String = StringUtil.getPluralString(this, pluralStringResId, count, *arguments)

/**
 * Must run inside composition because it reads LocalContext.current.
 */
@Composable
@ReadOnlyComposable
inline fun resolveString(@StringRes stringResId: Int): String =
    StringUtil.getString(stringResId, LocalContext.current)

/**
 * Takes a plain array rather than a vararg and spreads it into StringUtil, so callers pass
 * arrayOf(...).
 */
@Composable
@ReadOnlyComposable
inline fun resolvePluralString(
    @PluralsRes pluralStringResId: Int,
    count: Int,
    arguments: Array<Any>
): String = StringUtil.getPluralString(LocalContext.current, pluralStringResId, count, *arguments)

inline fun Context.resolveString(@StringRes stringResId: Int): String =
    StringUtil.getString(stringResId, this)

inline fun Context.resolveString(
    @StringRes stringResId: Int,
    vararg arguments: Any?
): String = StringUtil.getString(this, stringResId, *arguments)

@Composable
@ReadOnlyComposable
inline fun resolveString(
    @StringRes stringResId: Int,
    arguments: Array<Any?>
): String = StringUtil.getString(LocalContext.current, stringResId, *arguments)

fun Context.isDarkMode(): Boolean {
    // From Android R the configuration exposes isNightModeActive directly; older versions need the
    // uiMode bit check below.
    if (OsUtil.isAndroidROrAbove) {
        return resources.configuration.isNightModeActive
    }

    val flags = resources.configuration.uiMode

    // Masking isolates the night bits, so other uiMode bits such as the device type do not affect
    // the result.
    return (flags and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun Context.resolveDimen(@DimenRes dimensionResId: Int): Int {
    // An ID of 0 is never a valid resource and getDimension would throw, so the call is logged
    // with a short stack trace and 0 is returned instead.
    if (dimensionResId == 0) {
        Timber.d("Dimension resource ID was 0. This is wrong, should have been R.dimen.pixel_0dp!\n" +
                DebugHelper.dumpShortStackTrace(8))
        return 0
    }

    // getDimension returns pixels as a float and toInt truncates, so 10.7 px becomes 10.
    return resources.getDimension(dimensionResId).toInt()
}

fun Context.resolveInteger(@IntegerRes intResId: Int): Int {
    return resources.getInteger(intResId)
}

fun Context.resolveStringArray(@ArrayRes stringArrayResId: Int): Array<String> {
    return resources.getStringArray(stringArrayResId)
}

/**
 * Debug builds throw so that a bad ID surfaces; other builds get a ColorDrawable of
 * PLACEHOLDER_COLOR when the drawable is missing or null.
 */
@Throws(NotFoundException::class)
fun Context.safeResolveDrawable(@DrawableRes drawableResId: Int): Drawable {
    try {
        val drawable = ContextCompat.getDrawable(this, drawableResId)
        if (drawable == null) {
            if (Config.isDebug()) {
                val errorBitmap = "Returned Drawable was null: " + drawableResId.getResourceId(this)
                // This is not a NotFoundException, so it escapes the catch below unchanged.
                throw IllegalArgumentException(errorBitmap)
            } else {
                return ColorDrawable(PLACEHOLDER_COLOR())
            }
        }
        return drawable
    } catch (e: NotFoundException) {
        if (Config.isDebug()) {
            val errorMessage = "Couldn't resolve drawable: ${drawableResId.getResourceId(this)}," +
                    " original crash: '${e.message}'"
            // Rethrown with the ID passed through getResourceId and the original message, so the
            // failing resource is visible.
            throw NotFoundException(errorMessage)
        } else {
            return ColorDrawable(PLACEHOLDER_COLOR())
        }
    }
}

/**
 * Returns a new Context whose configuration differs only in the night bits of uiMode; any value
 * other than -1, 1 or 2 is treated as raw uiMode flags, and only its night bits are used.
 */
fun Context.wrapInUiMode(uiMode: Int): Context {
    val configuration = resources.configuration
    // -1 keeps the current night mode, 1 forces light, 2 forces dark
    val mask = when (uiMode) {
        -1 -> configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        1 -> Configuration.UI_MODE_NIGHT_NO
        2 -> Configuration.UI_MODE_NIGHT_YES
        else -> uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    // The change is made on a copy, so this Context's own configuration is left untouched.
    val uiModeConfiguration = Configuration(configuration)

    // Clears the current night bits and ORs in the mask while keeping the type bits, so forcing
    // dark turns NIGHT_NO into NIGHT_YES.
    uiModeConfiguration.uiMode = (uiModeConfiguration.uiMode
            and Configuration.UI_MODE_NIGHT_MASK.inv()) or mask

    val context = this.createConfigurationContext(uiModeConfiguration)
    // Sets the application's manifest theme on the new context so that theme attributes resolve
    // against it.
    context.setTheme(applicationInfo.theme)

    return context
}
