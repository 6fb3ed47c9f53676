/*
 * Defines a composable value that ignores its Modifier and draws nothing.
 */
package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val defaultConversationContent: @Composable (Modifier) -> Unit = { _ -> }
