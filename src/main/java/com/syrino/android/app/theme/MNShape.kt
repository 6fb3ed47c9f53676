/*
 * Provides a default MNShapes instance through a static composition local.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalMNShapes = staticCompositionLocalOf { MNShapes() }
