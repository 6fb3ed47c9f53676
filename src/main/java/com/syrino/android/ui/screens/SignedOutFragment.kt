/*
 * Builds the screen shown after sign-out. It has a header themed from the current network's avatar
 * and header image, a message, and a Continue button that dismisses the host. When the screen is
 * shown as popup navigation, it first removes the title component of the full-screen container
 * dialog, so only the special header remains. All components are added in onSetupComponents, and
 * body margins are applied last.
 */
package com.syrino.android.ui.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.DynamicComponentFragment

class SignedOutFragment : DynamicComponentFragment(),
                          DisableSpaceContext // todo why is this in a space context?
{
    override fun onSetupComponents()
    {
        // Read once here and reused for the avatar, the header image and the header's theme
        // context.
        val space = Network.current()

        if (isPopupNavigation()) {
            // If getInstance returns null, the ?. call skips the removal.
            FullScreenContainerDialog.getInstance()?.removeTitleComponent()
        }

        val model = DynamicTitleHeaderModel().apply {
            setTitle(R.string.sign_out)
            // The avatar URL is resolved with this fragment passed as the argument to get.
            setAvatarUrl(space.avatarUrl.get(this@SignedOutFragment))
            setImageUrl(viewContext, space.headerImageUrl)
            setThemeContext(space)
        }

        setSpecialHeaderComponent(DynamicTitleHeaderComponent(model))

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(
            TextComponent(
                TextModel().apply {
                    text = MNString.fromStringRes(R.string.you_have_been_signed_out)
                    styleResourceId = R.style.SmallTitle
                    color = MNColor.textTertiaryColor
                }
            )
        )
        addBodyComponent(DividerComponent.spaceDivider40dp())
        addBodyComponent(
            ButtonComponent(
                ButtonModel().apply {
                    componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
                    buttonText = MNString.fromStringRes(R.string.continue_button)
                    setOnClickHandler {
                        // Dismisses the whole host instead of only leaving this fragment.
                        mHost.dismissHost()
                    }
                }
            )
        )

        // The same horizontal-margin resource goes to the first two margin arguments, and the last
        // two get null.
        val padding = R.dimen.defaultHorizontalMargin
        withBodyMarginsRes(padding, padding, null, null)
    }
}
