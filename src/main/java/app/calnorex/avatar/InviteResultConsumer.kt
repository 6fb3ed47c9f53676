/*
 * Consumes request results for the avatar detail views, choosing by variant how to react. Variant
 * 0 treats a CommandError from the similarities fetch by hiding the spinner and description.
 * Variant 1 copies a received referral link to the clipboard and stops the invite button's
 * spinner. Other variants only stop that spinner after a CommandError. Each branch casts its
 * argument, so callers must pair the variant with the matching result type.
 */
package app.calnorex.avatar

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import java.io.Serializable

class InviteResultConsumer(
    private val binding: ComponentAvatarDetailBinding,
    private val variant: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(p1: Any?) {
        when (variant) {
            0 -> {
                val error = p1 as CommandError
                binding.spinnerView.gone()
                binding.avatarDescription.gone()
            }
            1 -> {
                val referralLinkData = p1 as ReferralLinkData
                val referralLink = referralLinkData.referralLink
                // The link is copied before the spinner stops, so the button leaves its loading
                // state only after the clipboard holds the link.
                AppUtil.setClipboardText(referralLink)
                binding.inviteButton.showSpinner(false)
            }
            else -> {
                val error = p1 as CommandError
                binding.inviteButton.showSpinner(false)
            }
        }
    }
}
