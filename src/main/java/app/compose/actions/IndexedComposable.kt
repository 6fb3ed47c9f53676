/*
 * Supplies the Compose content for the chooser fragment as a lambda object whose index picks what
 * it draws. Index 0 draws the fragment's Body with empty padding. The other index builds three
 * remembered chooser actions and hands them to ChooserScreen. Both branches use the same pattern:
 * they check whether the group must run, wrap the work in trace events when tracing is on, and
 * otherwise skip to the group end.
 */
package app.compose.actions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen

// Compose content of the chooser fragment: index 0 is the screen, any other index its body.
class IndexedComposable (val fragment: ExternalChooserComposeFragment, val i: Int) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        p1.let {
            when (i) {
                0 -> {
                    // shouldExecute reads the changed bits in p2 to decide whether this content
                    // must run again. When it returns false, the else branch calls skipToGroupEnd,
                    // so the composer keeps the previous output instead of leaving the group
                    // unread.
                    if (it.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                        // Trace events are sent only while a trace is being recorded, and each
                        // start is matched by the traceEventEnd after the body.
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2040653398,
                                p2,
                                -1,
                                "com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment.Screen.<anonymous> (ExternalChooserComposeFragment.kt:35)"
                            )
                        }
                        // Body gets the same composer, so it composes inside this group.
                        fragment.Body(PaddingValues(), it, 6)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        it.skipToGroupEnd()
                    }
                }
                else -> {
                    if (it.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1431672190,
                                p2,
                                -1,
                                "com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment.Body.<anonymous> (ExternalChooserComposeFragment.kt:42)"
                            )
                        }
                        // Each action is remembered and only recreated when the fragment changes
                        val changedInstance = it.changedInstance(fragment)
                        // rememberedValue reads the next slot in order. The three reads below must
                        // therefore keep this order and run on every composition; skipping or
                        // reordering one would give an action the wrong slot.
                        var first = it.rememberedValue()
                        if (changedInstance || first == Composer.Empty) {
                            // Composer.Empty marks a slot that was never written, so the first
                            // composition always creates the action; a new fragment instance also
                            // forces a fresh action bound to it.
                            first = IndexedChooserAction(fragment, 0)
                            it.updateRememberedValue(first)
                        }
                        val changedInstance1 = it.changedInstance(fragment)
                        var second = it.rememberedValue()
                        if (changedInstance1 || second == Composer.Empty) {
                            second = IndexedChooserAction(fragment, 1)
                            it.updateRememberedValue(second)
                        }
                        val changedInstance2 = it.changedInstance(fragment)
                        var third = it.rememberedValue()
                        if (changedInstance2 || third == Composer.Empty) {
                            third = IndexedChooserAction(fragment, 2)
                            it.updateRememberedValue(third)
                        }
                        // The casts need IndexedChooserAction to be a () -> Unit. The actions
                        // built with indices 0, 1 and 2 go, in that order, as ChooserScreen's
                        // first three arguments.
                        ChooserScreen(
                            first as () -> Unit,
                            second as () -> Unit,
                            third as () -> Unit,
                            false,
                            null,
                            it,
                            0,
                            24
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        it.skipToGroupEnd()
                    }
                }
            }
        }
    }

}
