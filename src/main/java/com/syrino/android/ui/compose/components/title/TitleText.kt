package com.syrino.android.ui.compose.components.title

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.extensions.get

/**
 * A title's text on one line, ellipsized; a null text shows nothing and a null style uses the
 * surrounding text style.
 */
@Composable
internal fun Text(text: MNString?, style: MNTextStyle?) {
    val value = text?.get() ?: return
    if (style == null) {
        Text(text = value, maxLines = 1, overflow = TextOverflow.Ellipsis)
    } else {
        Text(text = value, style = style.style, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
