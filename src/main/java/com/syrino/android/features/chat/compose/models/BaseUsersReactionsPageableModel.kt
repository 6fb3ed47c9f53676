/*
 * Base paging state for a list of users' reactions. Paging starts at page 1, each page asks for
 * PAGE_SIZE (20) items, and baseEmoji is a mutable field that starts empty.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.extensions.empty
import com.syrino.android.features.reactions.data.UsersReactionsData

abstract class BaseUsersReactionsPageableModel : ListIndexablePageableModel<UsersReactionsData>() {
    companion object {
        const val PAGE_SIZE = 20
    }

    var page: Int = 1
    val perPage: Int = PAGE_SIZE
    var baseEmoji: String = String.empty()

}
