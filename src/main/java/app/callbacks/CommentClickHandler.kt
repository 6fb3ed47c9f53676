/*
 * Reacts to a dialog being dismissed by running one of two bodies, picked by the kind number fixed
 * at construction. Kind 0 finishes an external sign-in using a token read from the result intent.
 * Any other kind makes a full-screen container dialog closable again. Each branch casts target and
 * extra to the types it expects, so pairing a kind with the wrong objects throws
 * ClassCastException.
 */
package app.callbacks

import android.app.Dialog
import android.content.Intent

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import java.io.Serializable

import kotlin.jvm.internal.Ref

import timber.log.Timber

/** Runs one of several dialog-dismiss bodies, chosen by [kind]. */
class CommentClickHandler(
  private val target: Any,
  private val extra: Serializable,
  private val callback: MNConsumer<Any?>,
  private val kind: Int,
) : OnDialogDismissListener {
  override fun onDismiss(data: Intent?) {
    when (kind) {
      0 -> {
        val credentials = target as ExternalUserCredentials
        val onComplete = extra as MNAction
        val muat = ExternalSSOAuthDialog.parseMuatToken(data)
        // Success needs both a successful result and a non-empty token; stored email, password and
        // external credentials are then cleared before the token is saved, leaving the token as
        // the only credential.
        if (ExternalSSOAuthDialog.isSuccessfulResult(data) && muat!!.isNotEmpty()) {
          Timber.d("SSO Authorization Successful")
          credentials.clearEmailCredentials()
          credentials.clearPassword()
          credentials.clearExternalCredentials()
          credentials.mobileUserAccessToken = muat
          MNCallback.safeInvoke(onComplete)
        } else {
          Timber.w("SSO Authorization Failed")
          // An empty token gets its own warning, then the shared failure path reports an SSO
          // failure error through the callback instead of running the completion action.
          if (muat!!.isEmpty()) Timber.w("SSO Authorization Missing MUAT!")
          MNCallback.safeInvoke(
            callback,
            CommandError.ssoFailure()
          )
        }
      }
      else -> {
        val dialog = target as FullScreenContainerDialog
        val dismissOnSuccess = extra as Ref.BooleanRef
        val innerDialog: Dialog? = dialog.getDialog()
        // Cancelling and dismissing are both turned back on. The callback receives true only when
        // the shared flag is set; with it false, the dialog just becomes closable.
        innerDialog?.setCancelable(true)
        dialog.enableDismiss(true)
        if (dismissOnSuccess.element) callback.accept(true)
      }
    }
  }
}
