package coursework

import com.syrino.android.app.callbacks.MNAction

/**
 * The action run when the user confirms the "start a group chat" dialog.
 */
fun interface ConfirmConversationAction : MNAction
