package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.models.utils.ToastUtil

/**
 * Invites someone by email with a magic link (the invite screen's "magic link" option): the address
 * typed here gets a sign-in link to the current network. A sent invite closes the screen with
 * RESULT_OK; a failure keeps it open so the address can be corrected.
 */
class MagicLinkEmailActivity : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setTitle(R.string.invite_with_magic_link_title)

        // The app's theme has no action bar, so the screen shows its title itself
        val titleView = TextView(this).apply {
            setText(R.string.invite_with_magic_link_title)
            setTextAppearance(android.R.style.TextAppearance_Material_Title)
        }
        val emailField = EditText(this).apply {
            id = R.id.email
            setHint(R.string.invite_with_mail_for_loggedout)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val sendButton = Button(this).apply { setText(R.string.send) }
        sendButton.setOnClickListener {
            val email = emailField.text.toString().trim()
            if (email.isNotEmpty())
            {
                sendButton.isEnabled = false
                send(email) { sendButton.isEnabled = true }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(emailField)
            addView(sendButton)
        })
    }

    private fun send(email: String, onFailed: () -> Unit)
    {
        val credentials = ExternalUserCredentials().apply { this.email = email }
        NetworkPresenter.sendMagicLinkEmail(
            null,
            Network.current().id,
            credentials,
            {
                ToastUtil.showDefault(R.string.invite_sent)
                setResult(RESULT_OK)
                finish()
            },
            { error ->
                ToastUtil.showWarning(error.message ?: "")
                onFailed()
            }
        )
    }
}
