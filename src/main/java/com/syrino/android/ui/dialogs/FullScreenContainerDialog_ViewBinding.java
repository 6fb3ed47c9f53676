/*
 * ButterKnife binding that first runs the base dialog's bindings, then looks up the background,
 * rounded popup and container views in the inflated layout and assigns them to the dialog's
 * fields. unbind reverses this and then runs the base class unbind.
 */
package com.syrino.android.ui.dialogs;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.RoundedRelativeLayout;

public class FullScreenContainerDialog_ViewBinding extends BaseContainerDialog_ViewBinding
{
    /**
     * Kept so unbind can find the dialog; null means the bindings are already cleared.
     */
    public FullScreenContainerDialog target2;

    @UiThread
    public FullScreenContainerDialog_ViewBinding(FullScreenContainerDialog target, View source)
    {
        super(target, source);

        this.target2 = target;

        // Each lookup is required, so a layout without one of these ids fails here instead of
        // leaving a null field.
        target.mBackground = Utils.findRequiredView(source, R.id.popup_background, "field 'mBackground'");
        target.mRoundedPopup = Utils.findRequiredViewAsType(source, R.id.rounded_popup, "field 'mRoundedPopup'", RoundedRelativeLayout.class);
        target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", FrameLayout.class);
    }

    @Override
    public void unbind()
    {
        FullScreenContainerDialog target = this.target2;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.mBackground = null;
        target.mRoundedPopup = null;
        target.mContainerLayout = null;

        super.unbind();
    }
}
