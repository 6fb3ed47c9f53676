/*
 * Builds one pageable model per transaction type when created and picks the shown one by tab
 * index.
 */
package com.syrino.android.features.gamification.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.data.enums.GiftTransactionType
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * The current user's gift transactions, one pageable list per [GiftTransactionType] tab, and the
 * tab that is shown.
 */
class GiftTransactionsFragmentModel : BaseComposeFragmentModel<GiftTransactionsFragmentModel>() {
    var selectedTabIndex by mutableIntStateOf(0)

    /**
     * Read once at construction, so every list belongs to the user who was current then.
     */
    private val userId = User.current().id

    val pageableModels: List<GiftTransactionsPageableModel> =
        GiftTransactionType.entries.map { type -> GiftTransactionsPageableModel.create(userId, type) }

    /**
     * coerceIn clamps the index: for example, 5 with three tabs gives 2, and -1 gives 0. It throws
     * when there are no types.
     */
    val selectedModel: GiftTransactionsPageableModel
        get() = pageableModels[selectedTabIndex.coerceIn(0, pageableModels.lastIndex)]
}
