/*
 * Log body for denied setup permissions; it carries only the fixed event name that Gson writes as
 * "name".
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class UiInteractionSetupPermissionsDeniedBody : BaseLivestreamLogBody()
{
    @SerializedName("name")
    override val name: String = LivestreamLogName.UI_INTERACTION_SETUP_PERMISSIONS_DENIED.value
}
