/*
 * Every method returns a new TextModel with only the given style set on it; the five besides
 * create just forward to it, so the names differ but the results do not.
 */
package app.ui.widgets

import androidx.annotation.StyleRes

import com.syrino.android.ui.components.text.TextModel

/**
 * Builds a view-system text model that starts from the given text appearance style.
 */
object TextModelFactory
{
    @JvmStatic
    fun create(@StyleRes styleResourceId: Int): TextModel = TextModel().apply { this.styleResourceId = styleResourceId }

    @JvmStatic
    fun createTextModel(@StyleRes styleResourceId: Int): TextModel = create(styleResourceId)

    @JvmStatic
    fun createWithStyle(@StyleRes styleResourceId: Int): TextModel = create(styleResourceId)

    @JvmStatic
    fun fromStyle(@StyleRes styleResourceId: Int): TextModel = create(styleResourceId)

    @JvmStatic
    fun withStyle(@StyleRes styleResourceId: Int): TextModel = create(styleResourceId)

    // Like the others, this uses only the style passed in.
    @JvmStatic
    fun h1TitleSemiBold(@StyleRes styleResourceId: Int): TextModel = create(styleResourceId)
}
