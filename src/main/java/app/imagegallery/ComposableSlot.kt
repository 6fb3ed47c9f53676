/*
 * Draws a fixed piece of gallery UI picked by the index given at construction, so each instance
 * always shows the same branch. The class is invoked like a function from a composable scope.
 * Indices 0 to 5 give a loading overlay, two error states, two chevron icons and a row of page
 * dots. Any other index, including negative ones, shows a button and a child composable whose
 * visibility is held in remembered state local to that call site.
 */
package app.imagegallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.lambdas.applyTheme
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.dialogs.compose.ImageErrorState
import com.syrino.android.ui.dialogs.compose.ImageLoadingOverlay
import com.syrino.android.ui.dialogs.compose.PageIndicatorDots

// Renders one of several fixed pieces of composable content, picked by index
class ComposableSlot(private val index: Int) {
    @Composable
    operator fun invoke() {
        // The index is immutable, so recomposition never switches an instance to a different
        // branch.
        when (index) {
            0 -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The overlay is passed a constant true, so it is always shown and sits in the
                // top-start corner of a box that fills the slot.
                ImageLoadingOverlay(visible = true)
            }
            // This branch takes its message from a literal string, while index 2 takes it from a
            // string resource.
            1 -> ImageErrorState(
                errorMessage = MNString.fromString("Network connection failed"),
                onRetryClick = {}
            )
            2 -> ImageErrorState(
                errorMessage = MNString.fromStringRes(R.string.dialog_error_title),
                onRetryClick = {}
            )
            // The previous and next icons fill the whole slot and are tinted white, so the
            // caller's size and background control how they look.
            3 -> Icon(
                painter = painterResource(R.drawable.btn_chevron_left),
                contentDescription = stringResource(R.string.core_previous),
                tint = Color.White,
                modifier = Modifier.fillMaxSize()
            )
            4 -> Icon(
                painter = painterResource(R.drawable.btn_chevron_right),
                contentDescription = stringResource(R.string.auth_next),
                tint = Color.White,
                modifier = Modifier.fillMaxSize()
            )
            5 -> Box(
                modifier = Modifier.fillMaxWidth().background(Color.Black).applyTheme(MNTheme),
                contentAlignment = Alignment.Center
            ) {
                // The count and current position are constants, so this branch always draws the
                // same dots.
                PageIndicatorDots(count = 5, currentIndex = 2)
            }
            else -> {
                // Starts as true, so the child content is composed on the first pass.
                val showContent = remember { mutableStateOf(true) }
                val isClicked = remember { mutableStateOf(false) }
                // The effect is keyed on Unit, so it runs once each time the content enters
                // composition and sets isClicked to true.
                val content: @Composable () -> Unit = {
                    LaunchedEffect(Unit) {
                        if (!isClicked.value) {
                            isClicked.value = true
                        }
                    }
                }
                // The remember call keeps the same lambda instance across recompositions; the
                // lambda only sets showContent to true.
                val onClick = remember { { showContent.value = true } }
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = "Click to open",
                        onClick = onClick
                    ),
                    style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium)
                )
                // Nothing in this branch sets showContent to false, so the content stays composed
                // once it is shown.
                if (showContent.value) {
                    content()
                }
            }
        }
    }
}
