/*
 * Holds a title and subtitle for a course with no content and draws them as a Compose column,
 * where render() stacks the title in bold primary-coloured text above the subtitle in
 * secondary-coloured text, spaced by theme values.
 */
package com.syrino.android.features.course.compose.models

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

data class CourseNoContentModel(
    val title: MNString,
    val subtitle: MNString
)
{
    /** The title over the subtitle, as the no-content card's body. */
    @Composable
    fun render()
    {
        Column(
            modifier = Modifier.padding(MNTheme.spaces.spacing300),
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150),
        ) {
            TextComponent(model = TextModel(text = title, color = MNTheme.colors.textPrimary), style = MNTheme.typography.labelLargeBold)
            // The subtitle passes no style, so TextComponent's default style for that parameter
            // applies, and only the colour sets it apart from the title.
            TextComponent(model = TextModel(text = subtitle, color = MNTheme.colors.textSecondary))
        }
    }
}
