/*
 * Draws a circular avatar image inside a coloured border ring and a second ring of background
 * colour, with an optional click action. The Box builds the rings from a chain of modifiers whose
 * order matters, and the image is sized explicitly to the space left inside them. The four lambda
 * values above hold composable bodies that emit nothing and only skip their group when the
 * composer allows.
 */
package com.syrino.android.features.leaderboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

internal val avatarContent1 = composableLambdaInstance(-1595811663, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val avatarContent2 = composableLambdaInstance(460219876, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val avatarContent3 = composableLambdaInstance(-1090642088, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

internal val avatarContent4 = composableLambdaInstance(282589032, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

@Composable
fun DoubleBorderedAvatar(
    avatarUrl: String,
    contentDescription: String,
    size: Dp,
    borderWidth: Dp,
    padding: Dp,
    borderColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // This is the size left after both paddings on each side: size 80, border 3 and padding 3 give
    // 80 − 6 − 6 = 68 dp, which is exactly the Box's content area.
    val innerSize = size - (borderWidth * 2) - (padding * 2)
    // The border is drawn on the full circle, padding(borderWidth) steps inside it, the background
    // fills that inner circle, and padding(padding) leaves a visible background ring around the
    // image. clickable comes last, so only the inner area takes taps, and a null onClick attaches
    // no click handling.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .border(borderWidth, borderColor, CircleShape)
            .padding(borderWidth)
            .background(backgroundColor, CircleShape)
            .padding(padding)
            .then(onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = avatarUrl,
            contentDescription = contentDescription,
            modifier = Modifier
                .size(innerSize)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}
