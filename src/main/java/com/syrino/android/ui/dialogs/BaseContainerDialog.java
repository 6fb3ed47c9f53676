/*
 * BaseContainerDialog hosts a stack of component fragments inside a FrameLayout that slides in and
 * out from the right. setupDialog pushes the fragment returned by onCreateInitialContainer,
 * without back stack or animation, and then plays a 200 ms enter slide. Every pushed fragment is
 * linked to this dialog as its container host and host dialog before MBDialog pushes it. A
 * dismissal, when enabled, plays the exit slide first and only then calls finishDismiss.
 * finishDismiss runs the parent dismiss and then the caller's action.
 */
package com.syrino.android.ui.dialogs;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.constants.FragmentAnimation;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.todo.base.ContainerHost;
import com.syrino.android.ui.fragments.component.BaseComponentFragment;
import com.syrino.android.ui.utils.AnimationHelper;

public abstract class BaseContainerDialog extends MBDialog implements ContainerHost
{
    @BindView(R.id.layout_container) protected FrameLayout mLayout;

    @Override
    public void pushContainerFragment(BaseComponentFragment fragment)
    {
        // By default a push keeps the fragment on the back stack and slides it in from the right.
        this.pushContainerFragment(fragment, true, FragmentAnimation.SLIDE_RIGHT);
    }

    @Override
    public void pushContainerFragment(BaseComponentFragment fragment,
                                      boolean addToBackstack,
                                      FragmentAnimation animation)
    {
        fragment.attachContainerHost(this);
        fragment.attachHostDialog(this);
        super.pushFragment(fragment, addToBackstack, animation);
    }

    @Override
    public void popContainerFragment()
    {
        super.popFragment();
    }

    @Override
    public void setReturnIntent(Intent intent)
    {
        super.setReturnIntent(intent);
    }

    @Override
    public boolean popToContainerFragment(Class containerFragmentClass)
    {
        return this.popToFragment(containerFragmentClass);
    }

    @Override
    public void dismiss()
    {
        // A plain dismiss takes the animated path with a no-op completion action.
        dismiss(() -> { });
    }

    @Override
    public void dismissHost()
    {
        dismiss();
    }

    public void dismiss(MNAction action)
    {
        // While dismissal is disabled the call is dropped, so no animation runs and action is
        // never called.
        if (!isDismissEnabled()) {
            return;
        }

        long duration = 200;
        FrameLayout layout = mLayout;
        // The parent dismiss is deferred to the animation's end, after the 200 ms exit slide.
        MNAction endAction = () -> finishDismiss(this, action);
        AnimationHelper.runAnimation(layout, endAction, R.anim.slide_right_exit, duration);
    }

    public boolean dismissOnOutsideClick()
    {
        return true;
    }

    public abstract BaseComponentFragment onCreateInitialContainer();

    @Override
    public boolean hasMultipleFragments()
    {
        // setupDialog adds the initial container off the back stack, so only later stacked pushes
        // make this true.
        return !isBackStackEmpty();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The callback returns Unit because it is a Kotlin function type, and it dismisses only
        // while dismissOnOutsideClick allows it.
        ViewKt.setTouchHitTest(this.getView(), mLayout, () -> { if (dismissOnOutsideClick()) dismiss(); return kotlin.Unit.INSTANCE; }, null);
    }

    public void setupDialog()
    {
        this.pushContainerFragment(this.onCreateInitialContainer(), false, FragmentAnimation.NONE);
        AppUtil.hideKeyboard();
        // The layout is hidden until the enter animation reveals it.
        ViewKt.invisible(mLayout);
        AnimationHelper.runAnimation(mLayout, RxUtil.getEmptyAction(), R.anim.slide_right_enter, 200);
    }

    public static void finishDismiss(BaseContainerDialog dialog, MNAction action)
    {
        // Dismissal is re-enabled before the parent dismiss, and the caller's action runs last.
        dialog.enableDismiss(true);
        dialog.dismissSuper();
        action.run();
    }

    /**
     * finishDismiss is static, so it needs this to reach MBDialog.dismiss rather than the
     * override, which would start the exit animation again.
     */
    private void dismissSuper()
    {
        super.dismiss();
    }

    /**
     * This runs MBDialog.onStart without the hit-test setup done by this class's override.
     */
    public void superOnStart()
    {
        super.onStart();
    }
}
