/*
 * Defines the icon names the JS side may send and maps each to a drawable resource. The StringDef
 * annotation has source retention, so lint can flag string arguments outside this set wherever
 * @JSIcon is applied.
 */
package com.syrino.android.data.json.webui

import androidx.annotation.DrawableRes
import androidx.annotation.StringDef

import com.syrino.android.R

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Icon names sent by the JS side, turned into Android drawable resources by [getResourceId].
 */
@StringDef(value = [
    JSIcon.NONE,
    JSIcon.INFO,
    JSIcon.MORE,
    JSIcon.CLOSE,
    JSIcon.ADD,
    JSIcon.CHECKMARK,
    JSIcon.SETTINGS])
@Retention(AnnotationRetention.SOURCE)
annotation class JSIcon
{
    companion object
    {
        const val NONE = ""
        const val INFO = "info"
        const val MORE = "more"
        const val CLOSE = "close"
        const val ADD = "add"
        const val CHECKMARK = "checkmark"
        const val SETTINGS = "settings"

        // NONE and any unlisted string fall to the else branch, so the caller gets the blank
        // drawable rather than an error.
        @DrawableRes
        fun getResourceId(@JSIcon icon: String) = when(icon)
        {
            INFO -> R.drawable.icv_info
            MORE -> R.drawable.icv_more_vert
            CLOSE -> R.drawable.icv_close
            ADD -> R.drawable.icv_add
            CHECKMARK -> R.drawable.icv_checkmark
            SETTINGS -> R.drawable.icv_settings
            else -> R.drawable.blank
        }
    }
}
