/*
 * Holds MemberData plus the OwnableSpace it is shown in. spaceContext defaults to
 * Network.current(), which is evaluated once when each instance is constructed, not on each read.
 */
package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultMemberModel : BaseComponentModel<SearchResultMemberModel>() {
    var memberData: MemberData = MemberData()
    var spaceContext: OwnableSpace = Network.current()
}
