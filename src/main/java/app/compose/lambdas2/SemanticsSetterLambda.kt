/*
 * Applies a string label to a target object, choosing the action from an integer kind given at
 * construction. Each call to invoke casts the untyped target to the type that kind expects. Most
 * kinds set accessibility semantics on a Compose receiver. A few write the label to a sink, switch
 * a fragment's child, load an image view, or enqueue a preload through the app-wide image loader.
 */
package app.compose.lambdas2

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.text
import androidx.compose.ui.semantics.traversalIndex

import coil.request.ImageRequest

import com.syrino.android.app.utils.PreloadImageListener
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.ui.views.AsyncRoundedImageView

import okio.BufferedSink

/**
 * Single-argument action chosen by [kind]; most kinds apply [label] to a
 * semantics receiver, the rest write, load or preload it.
 */
class SemanticsSetterLambda(
    val label: String?,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * A target of the wrong type for the kind throws ClassCastException. A null label throws
     * NullPointerException in every branch that uses label!!.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun invoke(target: Any?) {
        // Kinds outside 0..28 reach the else branch, which only sets contentDescription, the same
        // as kind 1.
        when (kind) {
            0 -> (target as SemanticsPropertyReceiver).apply {
                this.role = Role.Button
                this.contentDescription = label!!
            }
            1 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            2 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            // Appends the label as UTF-8 bytes to the sink. Nothing is flushed here, so the caller
            // must flush or close the sink.
            3 -> (target as BufferedSink).writeUtf8(label!!)
            // Only branch that replaces a null label with a default; here null becomes "upcoming".
            4 -> (target as EventsFragment).switchToChild(label ?: "upcoming")
            // The label goes through unchanged, so null reaches load instead of failing here.
            5 -> (target as AsyncRoundedImageView).load(label)
            6 -> (target as SemanticsPropertyReceiver).apply {
                // The test tag is a fixed string, so every item built with kind 6 shares it, and
                // the label only becomes the description.
                this.testTag = "Network Switcher Item"
                this.contentDescription = label!!
            }
            7 -> (target as SemanticsPropertyReceiver).apply {
                // Uses the label as the test tag and sets no content description.
                this.testTag = label!!
            }
            8 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
                this.role = Role.Image
            }
            9 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            10 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            11 -> (target as SemanticsPropertyReceiver).apply {
                // Marks the node as being in an error state, with the label as the error message.
                this.error(label!!)
            }
            // Roles are reversed here: the target is the image data string, and the label only
            // feeds the listener. Because label.toString() is used, a null label becomes the text
            // "null" in all four listener arguments rather than throwing.
            12 -> MBApplication.imageLoader.enqueue(
                ImageRequest.Builder(MBApplication.context)
                    .data(target as String)
                    .listener(
                        PreloadImageListener(
                            label.toString(),
                            label.toString(),
                            label.toString(),
                            label.toString(),
                        ),
                    )
                    .build(),
            )
            13 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            14 -> (target as SemanticsPropertyReceiver).apply {
                // A polite live region makes accessibility services announce changes to the
                // description without interrupting current speech.
                this.liveRegion = LiveRegionMode.Polite
                this.contentDescription = label!!
            }
            15 -> (target as SemanticsPropertyReceiver).apply {
                // Exposes the label as the node's text rather than its description, wrapped in an
                // AnnotatedString.
                this.text = androidx.compose.ui.text.AnnotatedString(label!!)
                this.role = Role.Button
            }
            16 -> (target as SemanticsPropertyReceiver).apply {
                this.text = androidx.compose.ui.text.AnnotatedString(label!!)
                this.role = Role.Button
            }
            17 -> (target as SemanticsPropertyReceiver).apply {
                this.paneTitle = label!!
            }
            18 -> (target as SemanticsPropertyReceiver).apply {
                this.liveRegion = LiveRegionMode.Polite
                this.contentDescription = label!!
            }
            19 -> (target as SemanticsPropertyReceiver).apply {
                this.paneTitle = label!!
            }
            20 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
                this.role = Role.Image
            }
            21 -> (target as SemanticsPropertyReceiver).apply {
                this.paneTitle = label!!
                // A traversal index of 0f fixes the pane's place in the accessibility traversal
                // order relative to its siblings.
                this.traversalIndex = 0f
            }
            22 -> (target as SemanticsPropertyReceiver).apply {
                this.paneTitle = label!!
            }
            23 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            24 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            25 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            26 -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
            27 -> (target as SemanticsPropertyReceiver).apply {
                // Marks the node as a traversal group, so its children are visited together before
                // moving on.
                this.isTraversalGroup = true
                this.contentDescription = label!!
            }
            28 -> (target as SemanticsPropertyReceiver).apply {
                // Announces the node as a radio button, described by the label.
                this.role = Role.RadioButton
                this.contentDescription = label!!
            }
            else -> (target as SemanticsPropertyReceiver).apply {
                this.contentDescription = label!!
            }
        }
    }
}
