/*
 * Stores the create-network card's layout, text and add image on the holder and nulls all three on
 * unbind; unbinding twice throws.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the views of DiscoveryCardAdapter.NetworkCreateViewHolder; ButterKnife finds it by the inner class's name.
 */
public class DiscoveryCardAdapter$NetworkCreateViewHolder_ViewBinding implements Unbinder
{
    public DiscoveryCardAdapter.NetworkCreateViewHolder target;

    public DiscoveryCardAdapter$NetworkCreateViewHolder_ViewBinding(DiscoveryCardAdapter.NetworkCreateViewHolder target, View source)
    {
        this.target = target;

        // All three views are found by the numeric ids given here, and each lookup throws if its
        // view is missing or of another type.
        target.discoveryMoreLayout = Utils.findRequiredViewAsType(source, 2131362290, "field 'discoveryMoreLayout'", RelativeLayout.class);
        target.discoveryMoreTextView = Utils.findRequiredViewAsType(source, 2131362289, "field 'discoveryMoreTextView'", CustomTextView.class);
        target.discoveryAddImageView = Utils.findRequiredViewAsType(source, 2131361903, "field 'discoveryAddImageView'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        DiscoveryCardAdapter.NetworkCreateViewHolder target = this.target;
        // Target is cleared before the fields, so the check above catches any later unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.discoveryMoreLayout = null;
        target.discoveryMoreTextView = null;
        target.discoveryAddImageView = null;
    }
}
