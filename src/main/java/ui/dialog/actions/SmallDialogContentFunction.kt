/*
 * A composable content function whose mode decides what the untyped scope argument must be and
 * what gets drawn. Modes 0 to 2 cast the scope to SmallDialogScope, show the text as a subtitle
 * and add one okay button. That button is wired to a SmallDialogDismissAction whose mode is one
 * higher than this one. Mode 3 expects a RowScope and draws the text as drawer text. Every other
 * mode expects a LazyItemScope and centres the text in a full-size box.
 */
package ui.dialog.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * The parameter is typed Any, so nothing checks at compile time that the scope fits the mode. A
 * mismatch throws ClassCastException during composition.
 */
class SmallDialogContentFunction(
    val mode: Int,
    val text: MNString
) : @Composable (Any) -> Unit {

    @Composable
    override fun invoke(
        smallDialogScope: Any
    ) {

        when(mode) {
            0 -> {
                smallDialogScope as SmallDialogScope
                smallDialogScope.Subtitle(text)
                // Recreated only when the dialog scope changes
                val onOkay = remember(smallDialogScope) { SmallDialogDismissAction(smallDialogScope, 1) }
                smallDialogScope.GutterActions(
                    MNString.fromStringRes(R.string.okay),
                    onOkay
                )
            }
            1 -> {
                smallDialogScope as SmallDialogScope
                smallDialogScope.Subtitle(text)
                // Example: mode 1 remembers SmallDialogDismissAction(scope, 2), so what the okay
                // button does depends on how that class handles mode 2.
                val onOkay = remember(smallDialogScope) { SmallDialogDismissAction(smallDialogScope, 2) }
                smallDialogScope.GutterActions(
                    MNString.fromStringRes(R.string.okay),
                    onOkay
                )
            }
            2 -> {
                smallDialogScope as SmallDialogScope
                smallDialogScope.Subtitle(text)
                val onOkay = remember(smallDialogScope) { SmallDialogDismissAction(smallDialogScope, 3) }
                smallDialogScope.GutterActions(
                    MNString.fromStringRes(R.string.okay),
                    onOkay
                )
            }
            3 -> {
                // The cast only brings the receiver into scope. DrawerText is drawn with the given
                // text and 12 dp of padding on its start side.
                smallDialogScope as RowScope
                DrawerText(
                    text = text,
                    modifier = Modifier.padding(start = 12.dp)
                )
            }
            else -> {
                smallDialogScope as LazyItemScope
                // fillMaxSize with Center alignment places the text in the middle of the space the
                // lazy item provides, styled with the theme's labelLarge.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    TextComponent(
                        TextModel(text),
                        MNTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
