/*
 * Binds each view field of FullComponentFragment to the view with its ID inside the given source
 * view. The lookup fails with a message naming the field if the view is missing or of the wrong
 * type. unbind sets all those fields back to null and throws if called a second time.
 */
package com.syrino.android.ui.fragments.component;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.StickyToastView;

public class FullComponentFragment_ViewBinding implements Unbinder
{
    /**
     * Holds the bound fragment and is set to null by unbind, which doubles as the marker that the
     * bindings have been cleared.
     */
    public FullComponentFragment target;

    @UiThread
    public FullComponentFragment_ViewBinding(FullComponentFragment target, View source)
    {
        this.target = target;

        // Each description string names the field, so a failed lookup reports which field could
        // not be bound.
        target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", RelativeLayout.class);
        target.customBackground = Utils.findRequiredViewAsType(source, R.id.custom_background, "field 'customBackground'", FrameLayout.class);
        target.customForeground = Utils.findRequiredViewAsType(source, R.id.custom_foreground, "field 'customForeground'", FrameLayout.class);
        target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.app_custom_background, "field 'mBackgroundImage'", AsyncImageView.class);
        target.mPinnedHeader = Utils.findRequiredViewAsType(source, R.id.pinned_header, "field 'mPinnedHeader'", LinearLayout.class);
        target.mPinnedFooter = Utils.findRequiredViewAsType(source, R.id.pinned_footer, "field 'mPinnedFooter'", LinearLayout.class);
        target.mPinnedInformer = Utils.findRequiredViewAsType(source, R.id.pinned_informer, "field 'mPinnedInformer'", LinearLayout.class);
        target.mFixedBody = Utils.findRequiredViewAsType(source, R.id.fixed_body, "field 'mFixedBody'", LinearLayout.class);
        target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", NestedScrollView.class);
        target.mScrollingBody = Utils.findRequiredViewAsType(source, R.id.scrolling_body, "field 'mScrollingBody'", LinearLayout.class);
        target.mFloatingBadge = Utils.findRequiredViewAsType(source, R.id.floating_badge, "field 'mFloatingBadge'", StickyToastView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is copied into a local variable, because the field is cleared before the
        // fragment's fields are nulled.
        FullComponentFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field drops the fragment's references to the views. After this,
        // FullComponentFragment methods that use these fields without checking them, such as
        // scrollToTop, cannot run.
        target.mContainerLayout = null;
        target.customBackground = null;
        target.customForeground = null;
        target.mBackgroundImage = null;
        target.mPinnedHeader = null;
        target.mPinnedFooter = null;
        target.mPinnedInformer = null;
        target.mFixedBody = null;
        target.mScrollContainer = null;
        target.mScrollingBody = null;
        target.mFloatingBadge = null;
        target.floatingActionButton = null;
    }
}
