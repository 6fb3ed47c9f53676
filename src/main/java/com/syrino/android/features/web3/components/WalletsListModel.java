/*
 * The list composite reads these properties on every populate and bind. A setter takes effect the
 * next time the composite is populated. The handlers are plain nullable fields, left null until a
 * hosting screen sets them, and their callers check for null. The add-wallet handler has an
 * overload for screens that only need to know a wallet is being added. That overload wraps a plain
 * action in the two-argument form the list calls.
 */
package com.syrino.android.features.web3.components;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.contracts.LegacyIndexablePageableModel;
import com.syrino.android.features.web3.adapters.models.Wallets;
import com.syrino.android.features.web3.components.styles.BaseWalletsListStyle;
import com.syrino.android.features.web3.components.styles.InternalWalletsListStyle;
import com.syrino.android.features.web3.models.json.Wallet;
import com.syrino.android.features.web3.models.json.body.CreateWalletBody;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/**
 * The model of WalletsListComposite: the intro text, the user's wallets and the handlers that the
 * screens hosting the list set for selecting, adding and unlinking a wallet.
 */
public class WalletsListModel extends BaseComponentModel<WalletsListModel>
{
    /**
     * Empty until the hosting screen sets an intro.
     */
    private MNString introText = MNString.EMPTY;
    /**
     * A fresh, empty wallet list by default, so the adapter always has a source unless it is set
     * to null.
     */
    private LegacyIndexablePageableModel<Wallet> walletsList = Wallets.Companion.create();
    /**
     * True by default; the composite copies it into every row when binding.
     */
    private boolean canUserUnlink = true;
    private BaseWalletsListStyle style = new InternalWalletsListStyle();

    /**
     * Null until set; the composite then only marks the selection.
     */
    private MNConsumer<Wallet> onSelectWalletHandler;
    private MNBiConsumer<CreateWalletBody, MNAction> onAddWalletHandler;
    private MNAction onAddWalletClicked;
    private MNBiConsumer<Wallet, MNAction> onUnlinkWalletHandler;
    private MNAction onUnlinkWalletClicked;

    public MNString getIntroText() { return introText; }
    public void setIntroText(MNString introText) { this.introText = introText; }

    public LegacyIndexablePageableModel<Wallet> getWalletsList() { return walletsList; }
    public void setWalletsList(LegacyIndexablePageableModel<Wallet> walletsList) { this.walletsList = walletsList; }

    public boolean getCanUserUnlink() { return canUserUnlink; }
    public void setCanUserUnlink(boolean canUserUnlink) { this.canUserUnlink = canUserUnlink; }

    public BaseWalletsListStyle getStyle() { return style; }
    public void setStyle(BaseWalletsListStyle style) { this.style = style; }

    public MNConsumer<Wallet> getOnSelectWalletHandler() { return onSelectWalletHandler; }
    public void setOnSelectWalletHandler(MNConsumer<Wallet> handler) { this.onSelectWalletHandler = handler; }

    /** Gets the signed request of a wallet the list connected, and an action to run once it is handled. */
    public MNBiConsumer<CreateWalletBody, MNAction> getOnAddWalletHandler() { return onAddWalletHandler; }
    public void setOnAddWalletHandler(MNBiConsumer<CreateWalletBody, MNAction> handler) { this.onAddWalletHandler = handler; }

    /** A screen that only wants to know a wallet is being added: its action runs, then the list's completion. */
    public void setOnAddWalletHandler(MNAction handler)
    {
        // The created wallet body is ignored: the screen's action runs, then the completion
        // action. Passing null clears the handler rather than wrapping it.
        this.onAddWalletHandler = handler == null ? null : (body, onDone) -> {
            handler.run();
            onDone.run();
        };
    }

    public MNAction getOnAddWalletClicked() { return onAddWalletClicked; }
    public void setOnAddWalletClicked(MNAction handler) { this.onAddWalletClicked = handler; }

    /**
     * Takes the wallet and an action to run once the unlink is handled, in the same shape as the
     * add handler.
     */
    public MNBiConsumer<Wallet, MNAction> getOnUnlinkWalletHandler() { return onUnlinkWalletHandler; }
    public void setOnUnlinkWalletHandler(MNBiConsumer<Wallet, MNAction> handler) { this.onUnlinkWalletHandler = handler; }

    public MNAction getOnUnlinkWalletClicked() { return onUnlinkWalletClicked; }
    /**
     * The composite runs this before it starts the unlink, so a screen can react to the tap alone.
     */
    public void setOnUnlinkWalletClicked(MNAction handler) { this.onUnlinkWalletClicked = handler; }
}
