package app.core

import app.callbacks.CallbackDispatcher
import com.syrino.android.data.json.UserData
import java.io.Serializable

/**
 * Continues a sign-in with the fetched [userData] by handing it to [dispatcher]. [kind] names the
 * call site (1: after the user token was exchanged, directly or once multi-factor auth passed).
 */
class UserDataAction(
    val dispatcher: CallbackDispatcher,
    val userData: UserData,
    val kind: Int
) : () -> Unit, Serializable
{
    override fun invoke()
    {
        dispatcher.accept(userData)
    }
}
