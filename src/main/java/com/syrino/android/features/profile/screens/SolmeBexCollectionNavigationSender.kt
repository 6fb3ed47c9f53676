/*
 * Sends a command to open the collection with the given id on the application's navigation bus,
 * suspending while it sends.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.contexts.MBApplication

class SolmeBexCollectionNavigationSender(private val collectionId: Long) {
    suspend fun send() {
        MBApplication.navigationBus.send(
            NavigateToSolmeBexCollection(collectionId)
        )
    }
}
