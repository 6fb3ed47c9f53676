package com.syrino.android

import android.content.Context
import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication

/**
 * Reaches the application context from code that has none of its own. Prefer a real context
 * where one is at hand.
 */
object TechDebt
{
    @JvmStatic
    fun getContext(): Context = MBApplication.getContext()

    @JvmStatic
    fun resolveString(@StringRes stringResId: Int): String = getContext().getString(stringResId)

    @JvmStatic
    fun resolveString(@StringRes stringResId: Int, vararg arguments: Any?): String =
        getContext().getString(stringResId, *arguments)
}

/**
 * The string of this string resource id, read from the application context.
 */
fun Int.resolveString(): String = TechDebt.resolveString(this)
