package popups

import app.settings.handlers.PopupStateProvider
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup

/**
 * Result of the strict privacy popup's consent submission. Once the consents are taken the popup
 * finishes the way its type asks (3: a session popup hands back the accepted terms result, 4: the
 * two-step sign-in popup completes the onboarding). On failure the popup stays open; its button is
 * already enabled again.
 */
class PopupResultAction(val popup: StrictPrivacyPopup, val kind: Int) : MNConsumer<Boolean>
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Boolean)
    {
        if (value) PopupStateProvider(popup, kind).invoke()
    }
}
