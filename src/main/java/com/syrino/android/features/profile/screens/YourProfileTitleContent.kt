package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel

/**
 * kind picks the content. 0 gives the fragment's GameCenterTitle and any other value gives a
 * navigation or plain title.
 */
internal class YourProfileTitleContent(
    private val fragment: YourProfileFragment,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Title slot content
            0 -> fragment.GameCenterTitle()
            // Game center title content
            else -> when {
                // Popup navigation gets a title whose close icon closes the popup, with no trailing
                // content. Otherwise a default TitleModel is shown with empty button slots.
                fragment.isPopupNavigation() ->
                    NavigationTitleComponent(
                        string = MNString.fromStringRes(2131954449),
                        onNavigationClick = { fragment.onTitleLeadingIconClicked() }
                    ) { }
                else -> TitleComponent(
                    TitleModel(),
                    leading = { },
                    trailing = { }
                )
            }
        }
    }
}
