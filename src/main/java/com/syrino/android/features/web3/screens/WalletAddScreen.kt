/*
 * Shows a popup whose footer button opens the add-wallet dialog; the picked provider goes to link,
 * which hands the sign-in and the server call to WalletLinker.link. The button's busy state runs
 * from the start of link until one of the two callbacks sets it idle again. On success the popup
 * closes; on error it stays open and shows a toast, so the member can pick again.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Popup that links a new wallet: the member picks a wallet app, signs in with it, and once the
 * server has linked the wallet the popup closes.
 */
class WalletAddScreen : FullComponentFragment(), DisableSpaceContext
{
    val titleComponent = TitleComponent(TitleModel.createFor(this))
    // A field rather than a local, so link can mark this same button busy and idle after setup.
    val addButton = ButtonComponent(ButtonModel())

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents()
    {
        val titleModel = titleComponent.model
        titleModel.setColorStyle(TitleColorStyle.DEFAULT)
        titleModel.setTitle(R.string.web_3_wallet_title)
        titleModel.toggleBottomDivider(false)
        // Attaching ties the title to this fragment's layout; the model settings above are applied
        // before it is shown.
        titleComponent.attachToFragment(this)

        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.web_3_wallet_desc)
            color = MNColor.textSecondaryColor
        }).withHorizontalMarginsRes(R.dimen.margin_regular))

        addButton.withMarginsRes(R.dimen.margin_regular)
        addButton.model.apply {
            buttonText = MNString.fromStringRes(R.string.default_connect_wallet_cta)
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            // Each tap opens the dialog again; only a provider the member actually picks reaches
            // link.
            setOnClickHandler { DialogUtil.showAddWalletDialog(MNConsumer { provider -> link(provider) }) }
        }
        addFooterComponent(addButton)
    }

    private fun link(provider: com.syrino.android.features.web3.constants.WalletProvider)
    {
        // Busy is set before the handshake starts, and each callback below clears it before
        // closing or toasting.
        addButton.model.markBusy()
        // This fragment is passed as the subscription handler, so the server request that links
        // the wallet is tied to it.
        WalletLinker.link(
            requireContext(),
            this,
            provider,
            MNConsumer {
                addButton.model.markIdle()
                // Success closes the popup and returns to the screen below it.
                popToPreviousFragment()
            },
            MNConsumer { error ->
                Timber.w(error)
                addButton.model.markIdle()
                // An error without a message shows a toast with empty text.
                ToastUtil.showError(error.message ?: "")
            }
        )
    }

    companion object
    {
        fun create(): WalletAddScreen = WalletAddScreen()
    }
}
