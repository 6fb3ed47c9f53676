/*
 * Shows a card with the current user's ambassador status message, a badge image and an invite
 * button, and picks the badge, button colour and label by whether the user is an ambassador. The
 * generated binding class fills the five view fields from the layout. onInitializeLayout tints the
 * spinner once. onPopulateView then fills every view from User.current() and Network.current()
 * each time it runs. onShowSpinner swaps the button label for the progress bar while work is
 * pending.
 */
package com.syrino.android.features.invite.components;

import bravenex.ClickRouter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ProgressBarExtensions;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.invite.data.AmbassadorLevel;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * A component that communicates an Ambassador status message and an invite button
 */
public class AmbassadorCardComponent
    extends BaseComponent<AmbassadorCardComponent, BaseComponentModel>
{
    /**
     * Each view field is filled by the generated binding from its layout id and set back to null
     * on unbind, so the views are only usable between those two calls.
     */
    @BindView(R.id.iv_ambassador_badge) AsyncImageView          mAmbassadorImageView;
    @BindView(R.id.tv_ambassador_message) CustomTextView        mAmbassadorTextView;
    @BindView(R.id.btn_invite_ambassador) LinearLayout          mAmbassadorInviteButton;
    @BindView(R.id.label_invite_ambassador) CustomTextView      mAmbassadorButtonTextView;
    @BindView(R.id.progress_view) ProgressBar                   mProgress;

    public MNConsumer<AmbassadorCardComponent>                  dismissListener;
    /** Optional; run with this card when its invite button is tapped, before the invite screen opens. */
    public MNConsumer<AmbassadorCardComponent>                  inviteClickCallback;

    /**
     * Stores the listener and returns this card so that setup calls can be chained.
     */
    public AmbassadorCardComponent setOnDismissListener(MNConsumer<AmbassadorCardComponent> dismissListener)
    {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * The base model starts empty; all displayed data is read from User.current() and
     * Network.current() when the view is populated.
     */
    public AmbassadorCardComponent()
    {
        super(new BaseComponentModel());
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_ambassador_card;
    }

    @Override
    public void onInitializeLayout(View view)
    {
        // Tints the progress spinner once, when the layout is created, instead of on every
        // populate.
        ProgressBarExtensions.setSpinnerColorRes(mProgress, R.color.mn_misaki);
    }

    @Override
    public void onPopulateView()
    {
        ViewKt.visible(mAmbassadorImageView);

        // The click listener is set again on every populate and is given this card, so each tap
        // routes through ClickRouter with the current component.
        mAmbassadorInviteButton.setOnClickListener(new ClickRouter(this, 4));
        if (User.current().isAmbassador())
        {
            // The level is used without a null check, so an ambassador user is expected to have a
            // current level here.
            AmbassadorLevel level = User.current().getCurrentAmbassadorLevel();
            mAmbassadorImageView.load(level.getMedalImageUrl(), 2131099685);
            // The level's background colour arrives as a string and is parsed by
            // MNColor.fromString before the button is painted.
            ColorPainter.paintBackground(mAmbassadorInviteButton, MNColor.fromString(level.getBackgroundColor()));
            mAmbassadorButtonTextView.setTextRes(R.string.ambassador_keep_growing);
        }
        else
        {
            // Non-ambassadors see the network-wide ambassador image and the primary blue button,
            // which invites them to bring in more ambassadors.
            mAmbassadorImageView.load(Network.current().getAmbassadorImageUrl(), 2131099685);
            ColorPainter.paintBackground(mAmbassadorInviteButton, R.color.blue_primary);
            mAmbassadorButtonTextView.setTextRes(R.string.invite_more_ambassadors);
        }
        // The status message is set after both branches, so it is refreshed whether or not the
        // user is an ambassador.
        mAmbassadorTextView.setText(User.current().getAmbassadorStatusMessage());
    }

    @Override
    public void onRenderLayout()
    {

    }

    @Override
    public void onShowSpinner(Boolean showSpinner)
    {
        super.onShowSpinner(showSpinner);
        // The spinner and the button label are shown in turn: true shows the progress bar and
        // hides the label, and false does the reverse. The button itself stays visible and
        // painted.
        ViewKt.visible(mProgress, showSpinner);
        ViewKt.visible(mAmbassadorButtonTextView, !showSpinner);
    }
}
