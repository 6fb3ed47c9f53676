package com.syrino.android.features.detail.comments.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

/**
 * Back arrow at the start runs onClick, overflow icon at the end runs onAction. The weighted
 * spacer in the center takes the leftover width, pushing the two buttons to opposite edges.
 */
@Composable
fun CommentThreadTitle(
    hasDivider: Boolean,
    onClick: () -> Unit,
    onAction: () -> Unit,
) { TitleComponent(model = TitleModel(hasDividerLine = hasDivider, textStyle = ColorStyle.DEFAULT),
        startContent = {
            IconButton(onClick = onClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        centerContent = { Spacer(Modifier.weight(1f)) },
        endContent = {
            IconButton(onClick = onAction) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
        })
}
