/*
 * Supplies one of two top-bar composables, selected by kind, with target cast to the type that
 * mode expects.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.title.NavigationMode
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent

class TitleBarContent(
    private val target: Any?,
    // 0: long text custom field title slot, otherwise: profile screen top bar box
    private val kind: Int,) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 expects target to be a LongTextCustomFieldFragment, and the cast throws
                // ClassCastException for anything else. The title text comes from the fragment's
                // custom field, and the slot content is delegated to ProfileSlotLambda with kind
                // 0.
                val fragment = target as LongTextCustomFieldFragment
                NavigationTitleComponent(
                    string = MNString.fromString(fragment.customField.title),
                    mode = NavigationMode.Back,
                    content = { ProfileSlotLambda(fragment, 0).invoke(this, currentComposer, 0) }
                )
            }
            else -> {
                // Any other kind treats target as optional composable content, drawn inside a
                // surface-coloured box padded below the status bar. A null target leaves the box
                // empty.
                @Suppress("UNCHECKED_CAST")
                val content = target as (@Composable () -> Unit)?
                Box(modifier = Modifier.background(MNTheme.colors.surface).statusBarsPadding(), contentAlignment = Alignment.TopStart) {
                    // Content
                    content?.invoke()
                }
            }
        }
    }
}
