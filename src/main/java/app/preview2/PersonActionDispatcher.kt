/*
 * Acts as a person callback for the preview dialog: each call launches one coroutine in the given
 * scope, which runs a suspending action built fresh from the dialog and the received person.
 */
package app.preview2

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs a person action in [scope]: 0 = send a gift, anything else = start a conversation.
 */
class PersonActionDispatcher(
    private val dialog: ProfilePreviewDialog,
    private val scope: CoroutineScope,
    private val action: Int,
) : (Person) -> Unit {

    /**
     * Does not wait for the launched action to finish.
     */
    override fun invoke(person: Person) {
        when (action) {
            0 -> scope.launch {
                SendGiftAction(dialog, person).invoke()
            }
            else -> scope.launch {
                StartConversationAction(dialog, person).invoke()
            }
        }
    }
}
