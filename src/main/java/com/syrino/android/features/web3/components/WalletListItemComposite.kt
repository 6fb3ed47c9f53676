/*
 * Four child components sit in one container, and each has its own WalletItemConsumer with a
 * distinct case number. onSetupComponents wires these handlers, fixes the unlink button's label
 * and style, and builds the tree once. onPopulateView then fills in the current model's wallet,
 * colors and unlink visibility. The composite is populated again whenever the list binds it to
 * another wallet.
 */
package com.syrino.android.features.web3.components

import app.wallet.callbacks.WalletItemConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonTertiaryStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * One wallet in the wallets list: the provider's image and name, the short address and, when
 * allowed, an unlink button. Tapping any part but the unlink button opens the item.
 */
class WalletListItemComposite(model: WalletListItemModel)
    : BaseCompositeComponent<WalletListItemComposite, WalletListItemModel>(model)
{
    /**
     * Created once per composite and reused across rebinds; only their models change.
     */
    private val rootContainer = ContainerComponent.create()
    private val providerImage = ImageComponent(ImageModel())
    private val providerName = TextComponent(TextModel())
    private val addressText = TextComponent(TextModel())
    private val unlinkButton = ButtonComponent(ButtonModel())

    /**
     * Runs whatever handler the list set at bind time; with none set, a tap does nothing.
     */
    fun onItemClicked()
    {
        model.onItemClickedHandler?.run()
    }

    override fun onSetupComponents()
    {
        rootContainer.model.setOnClickHandler(WalletItemConsumer(this, 0))
        providerName.model.setOnClickHandler(WalletItemConsumer(this, 1))
        addressText.model.setOnClickHandler(WalletItemConsumer(this, 2))
        // The unlink button gets case 4, unlike the case numbers given to the row's other parts.
        unlinkButton.model.setOnClickHandler(WalletItemConsumer(this, 4))
        providerImage.model.setOnClickHandler(WalletItemConsumer(this, 6))

        // The label and style never change, so they are set here rather than on every populate.
        unlinkButton.model.apply {
            buttonText = MNString.fromStringRes(R.string.unlink)
            componentStyle = ButtonTertiaryStyle(ButtonSize.SMALL)
        }

        rootContainer.addChild(providerImage)
        rootContainer.addChild(providerName)
        rootContainer.addChild(addressText)
        rootContainer.addChild(unlinkButton)
        // The children must be in the container before the container is added.
        addComponent(rootContainer)
    }

    override fun onPopulateView()
    {
        val wallet = model.wallet
        val style = model.style

        // Colors are computed from the model's style against the current theme on every populate,
        // so a rebound row picks up a changed style.
        rootContainer.model.setCustomBackgroundColor(style.computeBackgroundColor(themeContext))
        providerImage.model.imageUrl = wallet.providerImageUrl
        providerName.model.apply {
            text = MNString.fromString(wallet.provider)
            color = style.computeProviderNameColor(themeContext)
        }
        addressText.model.apply {
            text = MNString.fromString(wallet.getShortAddress())
            color = style.computeAddressTextColor(themeContext)
        }
        // The button is hidden when the list does not allow unlinking; the row stays the same
        // otherwise.
        unlinkButton.model.toggleVisible(model.canUnlink)

        // Marks the container for redraw so the new wallet's values show.
        rootContainer.model.markDirty()
    }

    override fun onRenderLayout() { }
}
