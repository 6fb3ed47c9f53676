/*
 * Chooses how to place a. With a specified DpSize, a is placed inside a Box that is at least that
 * size, and with DpSize.Unspecified a is called directly with the caller's modifier.
 */
package app.compose.bridge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.text.a
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

@Composable
fun CursorHandleContent(size: DpSize, modifier: Modifier) {
    if (size != DpSize.Unspecified) {
        // Reserve at least the requested size and center the handle at the top
        Box(
            modifier.requiredSizeIn(minWidth = size.width, minHeight = size.height),
            contentAlignment = Alignment.TopCenter,
            propagateMinConstraints = false
        ) {
            // The Box takes the modifier here, so a is called without one.
            a()
        }
    } else {
        a(modifier)
    }
}
