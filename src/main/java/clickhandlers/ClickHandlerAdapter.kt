package clickhandlers

import android.view.View
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.webui.WebUiNavigator

/**
 * A tile's click. Kind 1: the discovery carousel's "create a network" tile starts network
 * creation, on the web when the app has a create-network link, else in the native onboarding.
 */
class ClickHandlerAdapter(@JvmField val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        if (AppConfig.getCreateNetworkLink().isNotBlank())
            WebUiNavigator.createNetwork().show()
        else
            ExternalOnboarding.navigator.beginNetworkCreate()
    }
}
