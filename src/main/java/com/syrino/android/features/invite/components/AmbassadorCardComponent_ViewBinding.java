/*
 * Binds the five view fields of an AmbassadorCardComponent from a root view and clears them again
 * on unbind. Construction must come before unbind, and unbind may run only once.
 */
package com.syrino.android.features.invite.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

public class AmbassadorCardComponent_ViewBinding implements Unbinder
{
    /**
     * The target is held only until unbind; a null value marks the bindings as already cleared.
     */
    public AmbassadorCardComponent target;

    public AmbassadorCardComponent_ViewBinding(AmbassadorCardComponent target, View source)
    {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change that drops one of these ids fails at bind time.
        target.mAmbassadorImageView= Utils.findRequiredViewAsType(source, R.id.iv_ambassador_badge, "field 'mAmbassadorImageView'", AsyncImageView.class);
        target.mAmbassadorTextView= Utils.findRequiredViewAsType(source, R.id.tv_ambassador_message, "field 'mAmbassadorTextView'", CustomTextView.class);
        target.mAmbassadorInviteButton= Utils.findRequiredViewAsType(source, R.id.btn_invite_ambassador, "field 'mAmbassadorInviteButton'", LinearLayout.class);
        target.mAmbassadorButtonTextView= Utils.findRequiredViewAsType(source, R.id.label_invite_ambassador, "field 'mAmbassadorButtonTextView'", CustomTextView.class);
        target.mProgress= Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    public void unbind()
    {
        AmbassadorCardComponent target = this.target;

        // A second unbind call fails here instead of clearing fields silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The field is cleared before the views, so any later unbind call sees null and throws.
        this.target = null;

        target.mAmbassadorImageView = null;
        target.mAmbassadorTextView = null;
        target.mAmbassadorInviteButton = null;
        target.mAmbassadorButtonTextView = null;
        target.mProgress = null;
    }
}
