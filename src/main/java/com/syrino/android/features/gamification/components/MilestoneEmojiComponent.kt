/*
 * Renders a milestone emoji as centered text, drawn over a filled circle only when the model
 * supplies both a background color and a size. Otherwise the Box gets a plain Modifier and simply
 * wraps the text.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun MilestoneEmojiComponent(model: MilestoneEmojiComponentModel) {
    Box(
        modifier = if (model.backgroundColor != null && model.backgroundSize != null) {
            Modifier
                .size(model.backgroundSize!!)
                .background(model.backgroundColor!!, CircleShape)
        } else Modifier,
        contentAlignment = Alignment.Center
    ) {
        // Emoji size ignores the system font scale
        TextComponent(
            TextModel(model.emoji.toMNString()),
            model.style.copy(
                style = model.style.style.copy(
                    fontSize = (model.style.style.fontSize.value / LocalDensity.current.fontScale).sp
                )
            )
        )
    }
}
