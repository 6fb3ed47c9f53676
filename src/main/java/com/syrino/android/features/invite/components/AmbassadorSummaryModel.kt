package com.syrino.android.features.invite.components

import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The current user's referral progress: how many members joined through them, how many more are
 * needed for the next ambassador level, and that level's name. Read from the user on every render.
 */
class AmbassadorSummaryModel : BaseComponentModel<AmbassadorSummaryModel>() {
    val referralCount: Int
        get() = User.current().referralCount

    val referralsToNextLevel: Int
        get() = User.current().nextAmbassadorLevelUnlockCount

    val nextLevelName: String
        get() = User.current().nextAmbassadorLevel.name
}
