/*
 * Sends a navigation command on the application bus to open one person's badge list. The command
 * pairs the person's id with the badge custom field id from the scope's network.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person

class NavigateToBadgeListCoroutine(
    private val person: Person,
    private val scope: MNUserScope,
) {
    suspend operator fun invoke() {
        MBApplication.navigationBus.send(
            NavigateToBadgeList(
                person.id,
                scope.network.badgeCustomFieldId
            )
        )
    }
}
