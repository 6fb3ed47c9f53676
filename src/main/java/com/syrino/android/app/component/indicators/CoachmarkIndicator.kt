/*
 * Hosts a CoachmarkHintView inside Compose as a fixed 30 dp square, with an empty semantics block
 * attached to the view's node.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CoachmarkIndicator(modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> CoachmarkHintView(context) },
        modifier = modifier
            .size(30.dp)
            .semantics { },
    )
}
