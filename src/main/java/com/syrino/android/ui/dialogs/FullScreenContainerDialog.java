/*
 * A full-screen dialog fragment that hosts a stack of fragments inside a rounded popup, with an
 * optional title component drawn above the container. The newest dialog is kept in the static
 * instance, set in onCreate and cleared in onDestroy, and the static helpers use it to query,
 * dismiss or decorate the open dialog from anywhere. A fragment queued with setInitialFragment is
 * pushed once in onCreateView, and then the popup plays its enter animation. Every dismissal runs
 * through dismissWithAnimation, which keeps a dirty fragment open unless forced and animates the
 * popup back to restingY instead. Back presses arrive from the dialog's dispatcher, the activity's
 * dispatcher and a key listener, and go to special fragments first.
 */
package com.syrino.android.ui.dialogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.ComponentDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.constants.FragmentAnimation;
import com.syrino.android.extensions.ViewGroupKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.audio.AudioControlSignal;
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment;
import com.syrino.android.features.webui.screens.WebFragment;
import com.syrino.android.legacy.BroadcastUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.fragments.component.BaseComponentFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.views.RoundedRelativeLayout;

import app.leaderboard.components.MultiEventListener;

public class FullScreenContainerDialog extends BaseContainerDialog
{
    /**
     * Set in onCreate, and cleared by onDestroy (only while it still points at that dialog),
     * markForDismiss and dismissIfShowing(true); every static helper reads it, so "showing" here
     * means only that it is non-null.
     */
    public static FullScreenContainerDialog instance;
    /**
     * Read once in onCreateView, pushed, then set to null, so it has to be set before the dialog's
     * view is created.
     */
    public static MBFragment initialFragment;
    /**
     * Static and so shared by all instances: attachTitleComponent sets it, removeTitleComponent
     * and the overlay logic read it.
     */
    public static BaseComponent titleComponent;

    @BindView(R.id.popup_background)
    View mBackground;
    @BindView(R.id.rounded_popup)
    RoundedRelativeLayout mRoundedPopup;
    @BindView(R.id.container_layout)
    FrameLayout mContainerLayout;
    /**
     * Built by attachTitleComponent and inserted as the popup's first child with the id
     * component_overlay_layout, which the container's BELOW rule refers to.
     */
    public View titleView;

    public PredictiveBackCallback backPressedCallback;

    public final PopupTouchListener popupTouchListener = new PopupTouchListener(this);
    public final DialogGestureListener gestureListener = new DialogGestureListener(this, 0);
    public GestureDetectorCompat gestureDetector;
    /**
     * downX, downY and touchStartY are written on ACTION_DOWN by the intercept listener set in
     * onResume; restingY is the y that animateResetY returns the popup to.
     */
    public float downY;
    public float downX;
    public float restingY;
    public float touchStartY;

    @Override
    public void pushFragment(MBFragment fragment, boolean addToBackstack, FragmentAnimation animation)
    {
        // The host is attached before the base class pushes the fragment, so the fragment already
        // knows this dialog when it is added.
        if(fragment instanceof BaseComponentFragment baseFrag)
        {
            baseFrag.attachContainerHost(this);
        }

        super.pushFragment(fragment, addToBackstack, animation);
    }

    @Override
    public void pushFragment(MBFragment fragment, boolean addToBackstack, FragmentAnimation animation, boolean removeTitle)
    {
        if(fragment instanceof BaseComponentFragment baseFrag)
        {
            baseFrag.attachContainerHost(this);
        }

        super.pushFragment(fragment, addToBackstack, animation, removeTitle);
    }

    /**
     * Does nothing if no title is attached; the title view is hidden, not removed from the popup.
     */
    public void removeTitleComponent()
    {
        if(titleComponent != null)
        {
            titleComponent = null;
            ViewKt.gone(titleView);
        }
    }

    /**
     * True drops the BELOW rule so the container starts at the popup's top and brings the title
     * view to the front to draw over it; false puts the container below the title view again. The
     * params are set back so the layout change is applied.
     */
    public void setTopBarOverContainer(boolean overlay)
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainerLayout.getLayoutParams();

        if(overlay)
        {
            params.removeRule(RelativeLayout.BELOW);

            if(titleComponent != null)
            {
                titleComponent.getRootView().bringToFront();
            }

        }
        else
        {
            params.addRule(RelativeLayout.BELOW, R.id.component_overlay_layout);
        }

        mContainerLayout.setLayoutParams(params);
    }

    /**
     * Compares exact classes with ==, so a subclass of c does not count as showing.
     */
    public static <T extends MBFragment> boolean isShowing(Class<T> c)
    {
        if (!isShowing())
        {
            return false;
        }

        MBFragment fragment = instance.getCurrentFragment();
        return fragment != null && fragment.getClass() == c;
    }

    public static <T extends MBFragment> void dismissIfShowing(Class<T> c)
    {
        if (isShowing())
        {
            MBFragment fragment = instance.getCurrentFragment();
            if (fragment != null && fragment.getClass() == c)
            {
                instance.dismiss();
            }
        }
    }

    public static void dismissIfShowing()
    {
        if (isShowing())
        {
            instance.dismiss();
        }
    }

    /**
     * With clearInstance true the static is nulled while the exit animation is still running, so
     * the helpers report nothing showing at once.
     */
    public static void dismissIfShowing(boolean clearInstance)
    {
        if (isShowing())
        {
            instance.dismiss();

            if (clearInstance)
            {
                instance = null;
            }
        }
    }

    /**
     * Dismissal is enabled first so the isDismissEnabled check passes, but dismiss passes
     * forceDismiss false, so a dirty fragment still keeps the dialog open.
     */
    public static void forceDismissIfShowing()
    {
        if (isShowing())
        {
            instance.enableDismiss(true);
            instance.dismiss();
        }
    }

    /**
     * noAnim is passed as the forceDismiss argument, so true also skips the dirty check; direction
     * -1 picks the downward exit.
     */
    public static void forceDismissIfShowing(boolean noAnim)
    {
        if (isShowing())
        {
            instance.enableDismiss(true);
            instance.dismissWithAnimation(-1, noAnim);
        }
    }

    public static void cancelDismissIfShowing()
    {
        if (isShowing())
        {
            instance.cancelDismiss();
        }
    }

    public static boolean isShowing()
    {
        return instance != null;
    }

    /**
     * Nulls the statics without dismissing anything, so the helpers then treat the dialog as gone.
     */
    public static void markForDismiss()
    {
        if (isShowing())
        {
            instance = null;
            initialFragment = null;
        }
    }

    public static void setInitialFragment(MBFragment fragment)
    {
        initialFragment = fragment;
    }

    /**
     * Does nothing when no instance exists. Older title views with the overlay id are deleted
     * before the new one is added at index 0, which is safe because the new view is not yet in the
     * popup. Its width, height and the container's BELOW rule are set before renderAndPopulate
     * fills it.
     */
    public static void attachTitleComponent(BaseComponent component, MBFragment fragment)
    {
        if (isShowing())
        {
            FullScreenContainerDialog dialog = instance;
            Context viewContext = fragment.getViewContext();
            titleComponent = component;
            dialog.titleView = titleComponent.createView(LayoutInflater.from(viewContext));
            dialog.titleView.setId(R.id.component_overlay_layout);

            ViewGroupKt
                .deleteViewsWithId(dialog.mRoundedPopup, R.id.component_overlay_layout);

            dialog.mRoundedPopup.addView(dialog.titleView, 0);
            ViewKt.setLayoutParamsWidth(dialog.titleView, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewKt.setLayoutParamsHeightRes(dialog.titleView, 2131167237, false);
            ViewKt.addRelativeLayoutRule(dialog.mContainerLayout, RelativeLayout.BELOW, R.id.component_overlay_layout);

            titleComponent.renderAndPopulate();
        }
    }

    /**
     * With no instance, hasBackstack is false and isCurrentFragment is true, so the result is
     * false.
     */
    public static boolean canNavigateBack(MBFragment fragment)
    {
        return hasBackstack() || !isCurrentFragment(fragment);
    }

    /**
     * Logs to Crashlytics when empty but still returns null, so callers must check.
     */
    public static FullScreenContainerDialog getInstance()
    {
        if (instance == null)
        {
            FirebaseCrashlytics.getInstance().log("FullScreenContainerDialog.getInstance() is null");
        }

        return instance;
    }

    public static boolean hasBackstack()
    {
        return isShowing() && !instance.isBackStackEmpty();
    }

    /**
     * Reports true when no dialog exists.
     */
    public static boolean isCurrentFragment(MBFragment fragment)
    {
        if (!isShowing())
        {
            return true;
        }
        return instance.getCurrentFragment() == fragment;
    }

    @Nullable
    @Override
    public BaseComponentFragment onCreateInitialContainer()
    {
        // No initial container component; the first content comes from initialFragment instead.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The style is set here, before onCreateDialog builds the dialog with getTheme().
        setStyle(STYLE_NORMAL, 2132018124);
        FullScreenContainerDialog.instance = this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // ComponentDialog supplies the OnBackPressedDispatcher that the callback below is added
        // to.
        ComponentDialog d = new ComponentDialog(requireContext(), getTheme());

        if (d.getWindow() != null)
        {
            // The window is drawn edge to edge with a transparent, unscrimmed navigation bar; the
            // insets listener set in onStart pads the popup instead.
            WindowCompat.setDecorFitsSystemWindows(d.getWindow(), false);
            d.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            d.getWindow().setNavigationBarContrastEnforced(false);

            // A light navigation bar appearance is requested in every mode except night:
            // UI_MODE_NIGHT_NO gives true, UI_MODE_NIGHT_YES gives false.
            int nightModeFlags = requireContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean useLightIcons = nightModeFlags != Configuration.UI_MODE_NIGHT_YES;
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(d.getWindow(), d.getWindow().getDecorView());
            controller.setAppearanceLightNavigationBars(useLightIcons);
        }

        d.getOnBackPressedDispatcher().addCallback(this, new PredictiveBackCallback(this, 1));
        d.setOnKeyListener(new BackKeyListener(this, 0));

        return d;
    }

    /**
     * Lets other classes run the base class's back handling directly, bypassing this class's
     * onBackPressed override.
     */
    public static void callSuperOnBackPressed(FullScreenContainerDialog dialog) {dialog.superOnBackPressed();}

    private void superOnBackPressed() {super.onBackPressed();}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(2131558624, container, false);
        // Binding must come before the popup fields are used below.
        mUnbinder = ButterKnife.bind(this, root);

        // The window is not resized for the keyboard, and the keyboard starts hidden.
        getDialog().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_NOTHING | LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if(initialFragment != null)
        {
            // The fragment goes on the back stack unless it asks to be skipped on back. Clearing
            // the static stops it being pushed again if the view is recreated; the popup stays
            // invisible until the 200 ms enter animation starts.
            pushFragment(initialFragment, !initialFragment.isSkipOnBack(), FragmentAnimation.NONE);
            initialFragment = null;
            AppUtil.hideKeyboard();

            ViewKt.invisible(mRoundedPopup);
            AnimationHelper.runAnimation(mRoundedPopup, RxUtil.getEmptyAction(), R.anim.popup_enter, 200);
        }

        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        backPressedCallback = new PredictiveBackCallback(this, 0);
        // Registered on the activity's dispatcher with the view's lifecycle owner, so it is
        // removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
    }

    public void resetPredictiveBackState()
    {
        // The null checks cover calls after the views have been unbound; both views animate back
        // to full scale, opacity and position over 200 ms.
        if (mRoundedPopup != null)
        {
            mRoundedPopup.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .translationY(0f)
                .setDuration(200L)
                .start();
        }

        if (mBackground != null)
        {
            mBackground.animate()
                .alpha(1f)
                .setDuration(200L)
                .start();
        }
    }

    public void cancelDismiss()
    {
        ViewKt.visible(mRoundedPopup);
        // Makes the popup visible again and stops any running view animation, such as an exit
        // started by dismissWithAnimation.
        mRoundedPopup.clearAnimation();
    }

    @Override
    public void dismiss()
    {
        dismissWithAnimation(-1, false);
    }

    public final void dismissWithAnimation(int direction, boolean forceDismiss)
    {
        MBFragment currentFragment = getCurrentFragment();

        // A dirty fragment is not dismissed: its dirty listener runs, if it has one, and the popup
        // is animated back to restingY.
        if (currentFragment != null && currentFragment.isDirty() && !forceDismiss)
        {
            if (currentFragment.hasDirtyListener())
            {
                currentFragment.getDirtyListener().run();
            }
            animateResetY();
            return;
        }

        if (isDismissEnabled())
        {
            // Direction 1 exits upward; any other value, including the -1 used by dismiss, exits
            // downward. If dismissal is disabled, nothing happens and the popup is not reset.
            int animRes = direction == 1 ? R.anim.popup_exit_up : R.anim.popup_exit_down;
            AnimationHelper.runAnimation(mRoundedPopup, new DismissPopupAction(this, forceDismiss), animRes, 200L);
        }
    }

    public final void animateResetY()
    {
        // Animates the absolute y, not the translation, so the popup returns to restingY from
        // wherever a drag left it.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", restingY);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mRoundedPopup, pvhY);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    @Override
    public void onStart()
    {
        superOnStart();

        // Insets for system bars and the display cutout are handled on the popup, because
        // onCreateDialog turned off decor fitting.
        int mask = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();
        ViewCompat.setOnApplyWindowInsetsListener(mRoundedPopup, new MultiEventListener(this, mask, 4));

        // A touch in the root view outside the popup dismisses the dialog only when
        // dismissOnOutsideClick allows it, and still goes through the dirty check in dismiss.
        ViewKt.setTouchHitTest(getView(), mRoundedPopup, () -> { if (dismissOnOutsideClick()) dismiss(); return kotlin.Unit.INSTANCE; }, null);

        // Any playing audio is stopped each time the dialog starts.
        AudioControlSignal.INSTANCE.triggerStopAll();
        // Rebuilt on every start and wired to the shared gestureListener.
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Touch listeners are attached only while the dialog is resumed and are removed in
        // onPause.
        // Records where a touch starts (the fling and drag handlers read it) and leaves the events
        // to the popup's children.
        mRoundedPopup.setOnInterceptTouchListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                downX = event.getRawX();
                downY = event.getRawY();
                touchStartY = event.getRawY();
            }
            return false;
        });
        mRoundedPopup.setOnTouchListener(popupTouchListener);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mRoundedPopup.setOnInterceptTouchListener(null);
        mRoundedPopup.setOnTouchListener(null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        // The broadcast is sent before the base class handles the dismissal.
        BroadcastUtil.sendLocalBroadcast("event:ui:full_dialog_dismiss");
        super.onDismiss(dialog);
    }

    @Override
    public void onBackPressed()
    {
        // When the back button is disabled, the press is consumed and nothing happens.
        if (!mEnableBackButton)
        {
            return;
        }

        MBFragment currentFragment = getCurrentFragment();
        // Web and internal onboarding fragments handle back themselves and never fall through to
        // the base class.
        if (currentFragment instanceof WebFragment)
        {
            ((WebFragment) currentFragment).onBackPressed();
            return;
        }

        if (currentFragment instanceof InternalOnboardingContainerFragment)
        {
            ((InternalOnboardingContainerFragment) currentFragment).handleOnBackPressed();
            return;
        }

        // Other fragments handle back only if they ask to; otherwise the base class handles it.
        if (currentFragment != null && currentFragment.shouldHandleBackPressed())
        {
            currentFragment.handleOnBackPressed();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy()
    {
        // The static is cleared only if no newer dialog has already replaced it, so destroying an
        // old dialog cannot drop the live one.
        if (instance == this)
        {
            instance = null;
        }
        super.onDestroy();
    }

}
