/*
 * Binds the popup's three view fields and its two buttons to views in the inflated layout, and
 * releases them in unbind. The constructor looks up each view by id and installs a
 * PopupClickListener with code 0 on edit_anyway and code 1 on post_anyway. unbind clears the
 * fields and listeners, and can run only once per binding.
 */
package com.syrino.android.features.content.posts.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import popup.PopupClickListener;

public class MembersNotMentionedPopup_ViewBinding implements Unbinder {
    public MembersNotMentionedPopup target;

    public View closeButton;
    public View postAnywayButton;

    @UiThread
    public MembersNotMentionedPopup_ViewBinding(MembersNotMentionedPopup target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the
        // quoted field name is used in that error message.
        this.target.mTopBarLayout =  Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
        this.target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", CustomTextView.class);
        this.target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MNRecyclerView.class);

        closeButton = Utils.findRequiredView(source, R.id.edit_anyway, "method 'close'");
        this.closeButton.setOnClickListener(new PopupClickListener(target, 0));

        this.postAnywayButton = Utils.findRequiredView(source, R.id.post_anyway, "method 'postAnyway'");
        this.postAnywayButton.setOnClickListener(new PopupClickListener(target, 1));
    }

    @Override
    @CallSuper
    public void unbind() {
        MembersNotMentionedPopup target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTopBarLayout = null;
            target.mTitleText = null;
            target.mRecyclerView = null;

            // Removing the listeners stops the buttons from holding references to the popup after
            // unbinding.
            this.closeButton.setOnClickListener(null);
            this.closeButton = null;

            this.postAnywayButton.setOnClickListener(null);
            this.postAnywayButton = null;
        }
    }
}
