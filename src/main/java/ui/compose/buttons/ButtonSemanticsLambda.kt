/*
 * Sets accessibility semantics for a button according to switchId. Case 0 sets a test tag and
 * copies firstValue and secondValue into the background-color and text-color semantic properties.
 * Cases 1, 2 and 3 and every other value set contentDescription to the two values joined by ", ".
 * The fallback case also marks the node as a polite live region.
 */
package ui.compose.buttons

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.testTag
import com.syrino.android.ui.components.semantics.semanticBackgroundColor
import com.syrino.android.ui.components.semantics.semanticTextColor

/**
 * Semantic properties for accessibility
 */
internal class ButtonSemanticsLambda(val firstValue: String, val secondValue: String, val switchId: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when(switchId) {
            // In this case the two strings are read as colors, not as label text.
            0 -> {
                receiver.testTag = "Button Component"
                receiver.semanticBackgroundColor = firstValue
                receiver.semanticTextColor = secondValue
            }
            // Cases 1 to 3 build the same label. For example, firstValue "Save" and secondValue
            // "disabled" give the description "Save, disabled".
            1 -> {
                // Build accessibility label
                val label = buildString {
                    // buildString appends the values as given, so an empty secondValue still
                    // leaves a trailing ", ".
                    append(firstValue)
                    append(", ")
                    append(secondValue)
                }
                receiver.contentDescription = label
            }
            2 -> {
                // Build accessibility label
                val label = buildString {
                    append(firstValue)
                    append(", ")
                    append(secondValue)
                }
                receiver.contentDescription = label
            }
            3 -> {
                // Build accessibility label
                val label = buildString {
                    append(firstValue)
                    append(", ")
                    append(secondValue)
                }
                receiver.contentDescription = label
            }
            else -> {
                // Announce changes politely
                receiver.liveRegion = LiveRegionMode.Polite

                // Build accessibility label
                val label = buildString {
                    append(firstValue)
                    append(", ")
                    append(secondValue)
                }
                // The node is a polite live region, so accessibility services announce a changed
                // description without cutting off speech that is already under way.
                receiver.contentDescription = label
            }
        }
    }
}
