/*
 * Runs a draft action chosen by kind: 0 saves the draft to shared preferences, and any other value
 * discards and resets it. Both paths set the shared isHandled flag, so the caller holding the same
 * Ref can tell the action ran.
 */
package ui.dialog.actions

import com.syrino.android.features.content.shared.data.DraftQuickPost
import kotlin.jvm.internal.Ref

class DraftQuickPostAction(
    val draftPost: DraftQuickPost,
    val isHandled: Ref.BooleanRef,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                draftPost.saveToSharedPrefs()
                isHandled.element = true
            }
            else -> {
                // A draft that is not being edited is deleted from storage before the reset
                if (!draftPost.isEditing) {
                    DraftQuickPost.Companion.deleteDraftQuickPost(draftPost.isQuestion)
                }
                draftPost.reset()
                isHandled.element = true
            }
        }
    }
}
