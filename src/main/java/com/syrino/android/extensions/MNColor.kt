/*
 * Resolves an MNColor from the current LocalContext inside composition and wraps the result as a
 * Compose Color.
 */
package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.syrino.android.app.models.colors.MNColor

@Composable
fun MNColor.get(): Color = Color(get(LocalContext.current))
