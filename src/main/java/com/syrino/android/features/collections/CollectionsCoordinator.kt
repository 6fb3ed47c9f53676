package com.syrino.android.features.collections

import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigationCommand

/**
 * Builds the navigation commands that lead to collections.
 */
object CollectionsCoordinator
{
    @JvmStatic
    fun collection(collectionId: Long): NavigationCommand = NavigateToSolmeBexCollection(collectionId)
}
