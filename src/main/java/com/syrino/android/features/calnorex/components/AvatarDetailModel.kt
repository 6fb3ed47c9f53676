package com.syrino.android.features.calnorex.components

import android.view.View
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The card shown for one selected member of the people graph; an empty avatar shows the invite
 * section instead. Each analytics event is logged on its own tap.
 */
class AvatarDetailModel : BaseComponentModel<AvatarDetailModel>() {
    var avatar: MemberData = MemberData()
    var owningSpace: OwnableSpace = Network.current()
    var onCloseClickListener: ((View) -> Unit)? = null

    var avatarClickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var primaryButtonClickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var secondaryButtonClickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    var inviteButtonShareAnalyticsEventModel: ClickAnalyticsEventModel? = null
}
