package com.syrino.android.features.lanritor.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.chat.ArtifactStubData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragment

/**
 * An artifact the AI host attached to a message; a tap opens the whole artifact.
 */
class LanritorArtifact(val data: ArtifactStubData)
{
    val uuid: String
        get() = data.uuid

    val title: MNString
        get() = data.title.orEmpty().toMNString()

    val summary: MNString
        get() = data.summary.orEmpty().toMNString()

    fun onClick()
    {
        FragmentNavigator.showFragment(ArtifactFlyoutFragment.create(uuid))
    }
}
