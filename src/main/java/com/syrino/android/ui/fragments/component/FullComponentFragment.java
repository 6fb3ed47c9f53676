/*
 * Builds a screen from four component groups: a pinned header, a body, a pinned informer and a
 * pinned footer. The body lives either in a scroll container or in a fixed layout, chosen by
 * canBodyScroll. onSetupContainer registers each group with its layout and wires the scroll, touch
 * and window-inset listeners. onCreateComponents then creates each component's view and attaches
 * it to its group's layout. A floating badge slides out of view when the user scrolls down and
 * back when they scroll up. Two flags carry its state: floatingBadgeEnabled turns the feature on,
 * and floatingBadgeVisible tracks whether the badge is slid in.
 */
package com.syrino.android.ui.fragments.component;

import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent;
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;
import com.syrino.android.ui.utils.ScrollableUI;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.StickyToastView;

import java.util.List;

import timber.log.Timber;

public abstract class FullComponentFragment extends BaseComponentFragment implements ScrollableUI
{
    @BindView(R.id.container_layout)        RelativeLayout       mContainerLayout;
    @BindView(R.id.custom_background)       FrameLayout          customBackground;
    @BindView(R.id.custom_foreground)       FrameLayout          customForeground;
    @BindView(R.id.app_custom_background)   AsyncImageView       mBackgroundImage;
    @BindView(R.id.pinned_header)           LinearLayout         mPinnedHeader;
    @BindView(R.id.pinned_footer)           LinearLayout         mPinnedFooter;
    @BindView(R.id.pinned_informer)         LinearLayout         mPinnedInformer;
    @BindView(R.id.fixed_body)              LinearLayout         mFixedBody;
    @BindView(R.id.scroll_container)        NestedScrollView     mScrollContainer;
    @BindView(R.id.scrolling_body)          LinearLayout         mScrollingBody;
    @BindView(R.id.floating_badge)          StickyToastView      mFloatingBadge;
    @BindView(R.id.floating_action_button)  FloatingActionButton floatingActionButton;

    /**
     * Group indices passed to the base class's group methods. Every add, clear, remove, replace
     * and margin helper below picks its region only through these values.
     */
    public static final int HEADER_GROUP_INDEX = 0;
    private static final int BODY_GROUP_INDEX   = 1;
    private static final int FOOTER_GROUP_INDEX = 2;
    private static final int INFO_GROUP_INDEX   = 3;

    /**
     * Run by the click listener set on whichever body layout onSetupContainer chooses. When it is
     * null, body clicks do nothing.
     */
    public MNAction bodyClickAction;

    /**
     * Turns the floating badge feature on. onScroll ignores all scrolling while this is false.
     */
    public boolean floatingBadgeEnabled;
    /**
     * True while the badge sits at translationY 0. It is false after onScroll has slid the badge
     * down, and it stops showFloatingBadge from re-animating a badge that is already shown.
     */
    public boolean floatingBadgeVisible = true;

    protected FloatingActionButtonModel floatingActionButtonModel = new FloatingActionButtonModel();

    /*************************************************************************
     ***                   Components
     *************************************************************************/

    public void addFooterComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            addComponent(FOOTER_GROUP_INDEX, component);
        }
    }

    /**
     * Component i goes at startingIndex + i, so the given order is kept. For example,
     * startingIndex 2 with three components places them at 2, 3 and 4.
     */
    public void addFooterComponent(int startingIndex, BaseComponent... components)
    {
        for (int i = 0; i < components.length; i++)
        {
            addComponent(FOOTER_GROUP_INDEX, components[i], startingIndex + i);
        }
    }

    public void addInformerComponent(BaseComponent... components)
    {
        addInformerComponent(false, null, components);
    }

    public void addInformerComponent(boolean ignoreExistingComponents, BaseComponent... components)
    {
        addInformerComponent(ignoreExistingComponents, null, components);
    }

    /**
     * When ignoreExistingComponents is true, components already in the informer group are skipped.
     * When a transition is given, it is started on the root view before each add, so that add is
     * animated.
     */
    public void addInformerComponent(boolean ignoreExistingComponents, Transition transition, BaseComponent... components)
    {
        ComponentGroup group = getComponentGroup(INFO_GROUP_INDEX);

        for (BaseComponent component : components)
        {
            if (ignoreExistingComponents && group.containsComponent(component)) continue;
            if (transition != null)
            {
                ViewGroup rootView = HackUtil.magicCast(getRootView());
                TransitionManager.beginDelayedTransition(rootView, transition);
            }
            addComponent(INFO_GROUP_INDEX, component);
        }
    }

    public void addBodyComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            addComponent(BODY_GROUP_INDEX, component);
        }
    }

    public void addHeaderComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            addComponent(HEADER_GROUP_INDEX, component);
        }
    }

    /**
     * Defaults to true. Subclasses return false to use the fixed body, which changes the layout
     * chosen in onSetupContainer and the view targeted by toggleBodyTouchIntercept.
     */
    public boolean canBodyScroll()
    {
        return true;
    }

    @Override
    public boolean canScrollDown()
    {
        // A positive direction asks whether content remains below the current scroll position. A
        // negative direction, in canScrollUp, asks about content above.
        return this.mScrollContainer.canScrollVertically(1);
    }

    @Override
    public boolean canScrollUp()
    {
        return this.mScrollContainer.canScrollVertically(-1);
    }

    public void clearBodyComponents()
    {
        clearComponents(BODY_GROUP_INDEX);
    }

    public void clearContainerBackgroundImage()
    {
        this.mBackgroundImage.setImageDrawable(null);
        ViewKt.gone(this.mBackgroundImage);
    }

    public void clearCustomBackground()
    {
        this.customBackground.removeAllViews();
    }

    public void clearFooterComponents()
    {
        clearComponents(FOOTER_GROUP_INDEX);
    }

    public void clearHeaderComponent()
    {
        clearComponents(HEADER_GROUP_INDEX);
    }

    public void clearInformerComponents()
    {
        clearComponents(INFO_GROUP_INDEX);
    }

    public FrameLayout getCustomForeground()
    {
        return this.customForeground;
    }

    public FloatingActionButton getFloatingActionButton()
    {
        return this.floatingActionButton;
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_full_container;
    }

    /**
     * Checks whether the given view can be used. If the fragment reports itself as available
     * while the view is null, the fault is reported to the server.
     *
     * @param view the view to check
     * @return true if the view is ready to use
     */
    public final boolean isViewReady(View view)
    {
        // Returns false when isViewAvailable is false. When the fragment is available but the view
        // is null, this reports the lifecycle state and returns false. Otherwise it returns true.
        if (isViewAvailable() && view == null)
        {
            Log.toServer(Log.Label.UNEXPECTED_FAULT, getFragmentTag() + " is available, but view is null - Lifecycle State: " + getLifecycle().getCurrentState());
            return false;
        }
        else
        {
            return isViewAvailable();
        }
    }

    public final void showFloatingBadge()
    {
        // Acts only while the badge is hidden. It animates translationY back to 0 with a
        // decelerating curve, which undoes the downward offset applied in onScroll.
        if (!floatingBadgeVisible && isViewReady(mFloatingBadge))
        {
            float offset = 0;
            floatingBadgeVisible = true;
            mFloatingBadge
                    .animate()
                    .translationY(offset)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
        }
    }

    public boolean isFloatingBadgeEnabled()
    {
        return floatingBadgeEnabled;
    }

    /**
     * Returns false for a null component or one whose view is not yet created. Otherwise ViewKt
     * decides from the scroll container and the component's root view.
     */
    public boolean isWithinScrollBounds(BaseComponent component)
    {
        if (component == null)
        {
            Timber.v("Null component provided for scrolling");
            return false;
        }

        if (component.getRootView() == null)
        {
            Timber.v("Component does not have a view yet for checking scroll bounds");
            return false;
        }

        return ViewKt.isChildInVerticalBound(this.mScrollContainer, component.getRootView());
    }

    @Override
    public void onCreateComponents(LayoutInflater inflater, Bundle savedInstanceState)
    {
        Timber.v("Creating Full Container Components...");

        // The floating action button is wired to floatingActionButtonModel before any group is
        // built, so later changes to that model go through this component.
        new FloatingActionButtonComponent(floatingActionButtonModel).attachRootView(floatingActionButton);

        Timber.v("Creating Component Groups...");
        // Groups are created in the order header, body, footer, informer.
        for (int groupIndex : new int[] {HEADER_GROUP_INDEX, BODY_GROUP_INDEX, FOOTER_GROUP_INDEX, INFO_GROUP_INDEX})
        {
            ComponentGroup group = getComponentGroup(groupIndex);
            ViewGroup viewGroup = getViewGroup(groupIndex);
            Timber.v("%s Components in Group %s", group.size(), groupIndex);
            for (BaseComponent component : group)
            {
                Timber.v("Creating %s", component.getClass().getSimpleName());
                // A view that already sits in the target layout is left alone. A view attached to
                // another parent has any pending view transition ended first, then it is removed,
                // so addView receives a fully detached view.
                View view = component.createView(inflater, viewGroup, savedInstanceState);
                if (view.getParent() == viewGroup) continue;
                if (view.getParent() != null)
                {
                    ((ViewGroup) view.getParent()).endViewTransition(view);
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                viewGroup.addView(view);
            }
            // Margins are applied after every view of the group has been added.
            group.applyMargins(viewGroup);
        }
    }

    @Override
    public void onSetupContainer()
    {
        Timber.v("Initializing Full Container...");

        // Only one body layout is used. The other is hidden, and the body group is registered with
        // whichever stays visible.
        createGroup(HEADER_GROUP_INDEX, this.mPinnedHeader);

        if (this.canBodyScroll())
        {
            Timber.v("Configuring Dynamic Scroll Body...");
            ViewKt.gone(this.mFixedBody);
            ViewKt.visible(this.mScrollContainer);

            createGroup(BODY_GROUP_INDEX, this.mScrollingBody);

            if (this.shouldHeaderOverlayBody())
            {
                // Removing the BELOW rule from the body lets the pinned header be drawn over the
                // body instead of pushing it down.
                ViewKt.removeRelativeLayoutRule(mScrollContainer, RelativeLayout.BELOW);
            }

            // The badge starts shown only when the feature is enabled, and floatingBadgeVisible is
            // set to match so later scroll handling starts from the correct state.
            if (isViewReady(mFloatingBadge))
            {
                ViewKt.visible(mFloatingBadge, floatingBadgeEnabled);
                floatingBadgeVisible = floatingBadgeEnabled;
            }

            mScrollingBody.setOnClickListener(view -> {
                if (bodyClickAction != null)
                {
                    bodyClickAction.run();
                }
            });
        }
        else
        {
            Timber.v("Configuring Fixed Body...");
            ViewKt.gone(this.mScrollContainer);
            ViewKt.visible(this.mFixedBody);

            createGroup(BODY_GROUP_INDEX, this.mFixedBody);
            mFixedBody.setOnClickListener(view -> {
                if (bodyClickAction != null)
                {
                    bodyClickAction.run();
                }
            });

            if (this.shouldHeaderOverlayBody())
            {
                ViewKt.removeRelativeLayoutRule(this.mFixedBody, RelativeLayout.BELOW);
            }
        }
        this.createGroup(INFO_GROUP_INDEX, this.mPinnedInformer);
        this.createGroup(FOOTER_GROUP_INDEX, this.mPinnedFooter);
        // Absolute scroll positions are turned into deltas. For example, scrollY moving from 100
        // to 120 calls onScroll with dY 20.
        this.mScrollContainer.setOnScrollChangeListener(
                (NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) ->
                        onScroll(scrollX - oldScrollX, scrollY - oldScrollY));
        // The default onScrollTouch returns false, which leaves the touch unconsumed so the scroll
        // container still handles scrolling.
        this.mScrollContainer.setOnTouchListener((view, event) -> onScrollTouch(event));
        // Only the top padding follows the system window inset, and the other paddings are kept.
        // The insets are returned unchanged. updateInsets triggers this listener again.
        ViewCompat.setOnApplyWindowInsetsListener(mContainerLayout, (view, insets) -> {
            if (shouldApplyTopInset())
            {
                view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                        view.getPaddingRight(), view.getPaddingBottom());
            }
            return insets;
        });
    }

    /**
     * Only vertical deltas beyond 15 pixels in either direction act on the badge. Smaller
     * movements, from -15 to 15, leave it where it is.
     */
    public void onScroll(int dX, int dY)
    {
        if (floatingBadgeEnabled)
        {
            if (dY > 15)
            {
                if (floatingBadgeVisible && isViewReady(mFloatingBadge))
                {
                    floatingBadgeVisible = false;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFloatingBadge.getLayoutParams();
                    // The badge is pushed down by its height plus its bottom margin, so it ends
                    // fully below its resting edge. For example, a 48 px badge with a 16 px margin
                    // moves 64 px. The cast requires the badge's parent to be a RelativeLayout.
                    float offset = mFloatingBadge.getHeight() + params.bottomMargin;
                    mFloatingBadge
                            .animate()
                            .translationY(offset)
                            .setInterpolator(new AccelerateInterpolator(2))
                            .start();
                }
            }
            else if (dY < -15)
            {
                showFloatingBadge();
            }
        }
    }

    /**
     * Hook for subclasses to observe touches on the scroll container. Returning true would consume
     * the event.
     */
    public boolean onScrollTouch(MotionEvent motionEvent)
    {
        return false;
    }

    public void removeBodyComponent(BaseComponent component)
    {
        this.removeComponent(BODY_GROUP_INDEX, component);
    }

    public void removeFooterComponent(BaseComponent component)
    {
        this.removeComponent(FOOTER_GROUP_INDEX, component);
    }

    public void removeHeaderComponent(BaseComponent component)
    {
        this.removeComponent(HEADER_GROUP_INDEX, component);
    }

    public void removeInformerComponent(BaseComponent component)
    {
        this.removeComponent(INFO_GROUP_INDEX, component);
    }

    public void replaceBodyComponent(BaseComponent oldComponent, BaseComponent... components)
    {
        this.replaceComponent(BODY_GROUP_INDEX, oldComponent, components);
    }

    public void replaceBodyComponent(BaseComponent oldComponent, List<BaseComponent> components)
    {
        this.replaceComponent(BODY_GROUP_INDEX, oldComponent, components);
    }

    public void replaceFooterComponent(BaseComponent oldComponent, BaseComponent... components)
    {
        this.replaceComponent(FOOTER_GROUP_INDEX, oldComponent, components);
    }

    public void replaceHeaderComponent(BaseComponent oldComponent, BaseComponent... components)
    {
        this.replaceComponent(HEADER_GROUP_INDEX, oldComponent, components);
    }

    public void replaceInformerComponent(BaseComponent oldComponent, BaseComponent... components)
    {
        this.replaceComponent(INFO_GROUP_INDEX, oldComponent, components);
    }

    @Override
    public void scrollToBottom()
    {
        // Scrolls instantly, without animation, to the container layout's bottom coordinate.
        this.mScrollContainer.scrollTo(0, this.mContainerLayout.getBottom());
    }

    /**
     * Does nothing for a null component or one with no view yet. With smartScroll, the component's
     * top edge becomes the scroll offset. Without it, its bottom edge does. For example, a view
     * spanning 400 to 600 scrolls to 400 or to 600. Both are coordinates within the view's parent.
     */
    public void scrollToComponent(BaseComponent component, boolean smartScroll)
    {
        if (component == null)
        {
            Timber.v("Null component provided for scrolling");
            return;
        }

        if (component.getRootView() == null)
        {
            Timber.v("Component does not have a view yet for targeting scrolling");
            return;
        }

        View componentView = component.getRootView();
        int targetY;

        if (smartScroll)
        {
            targetY = componentView.getTop();
        }
        else
        {
            targetY = componentView.getBottom();
        }

        this.mScrollContainer.smoothScrollTo(0, targetY);
    }

    /**
     * Asks for the window insets again, so the container's top padding follows the current system
     * window inset.
     */
    public void updateInsets()
    {
        // Skipped while the layout field is null, for example after unbind has cleared the
        // bindings.
        if (mContainerLayout != null)
        {
            ViewCompat.requestApplyInsets(mContainerLayout);
        }
    }

    /**
     * Subclasses return false to stop the top system inset from being applied as padding.
     */
    public boolean shouldApplyTopInset()
    {
        return true;
    }

    /**
     * Subclasses return true to let the header overlay the body. It is read once in
     * onSetupContainer.
     */
    public boolean shouldHeaderOverlayBody()
    {
        return false;
    }

    @Override
    public void scrollToTop()
    {
        this.mScrollContainer.scrollTo(0, 0);
    }

    @Override
    public void scrollToView(View view)
    {
        ViewKt.scrollToView(this.mScrollContainer, view);
    }

    /**
     * Colors the container layout. withContainerBackgroundColor colors mView instead.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        this.mContainerLayout.setBackgroundColor(color);
    }

    public void setBackgroundColorRes(int colorRes)
    {
        this.setBackgroundColor(this.resolveColor(colorRes));
    }

    @Override
    public void setBackgroundColor(MNColor color)
    {
        this.mContainerLayout.setBackgroundColor(color.get(this));
    }

    public void setBodyClickListener(MNAction clickAction)
    {
        this.bodyClickAction = clickAction;
    }

    /**
     * Any previous custom background view is removed, so the frame holds at most the view added
     * here.
     */
    public void setCustomBackground(View view, int width, int height)
    {
        this.customBackground.removeAllViews();
        this.customBackground.addView(view, width, height);
    }

    public void setCustomForeground(View view, int width, int height)
    {
        this.customForeground.removeAllViews();
        this.customForeground.addView(view, width, height);
    }

    public void setFloatingBadgeClickListener(View.OnClickListener onClickListener)
    {
        if (isViewReady(mFloatingBadge))
        {
            this.mFloatingBadge.setOnClickListener(onClickListener);
        }
    }

    public void setFloatingBadgeIcon(@DrawableRes int resId)
    {
        if (isViewReady(mFloatingBadge))
        {
            this.mFloatingBadge.setRightIcon(resId);
        }
    }

    public void setFloatingBadgeStyle(StickyToastView.Style style)
    {
        if (isViewReady(mFloatingBadge))
        {
            this.mFloatingBadge.setStyle(style);
        }
    }

    public void setFloatingBadgeTitle(String title)
    {
        if (isViewReady(mFloatingBadge))
        {
            this.mFloatingBadge.setTitle(title);
        }
    }

    public void setFloatingBadgeTitle(int resId)
    {

        if (isViewReady(mFloatingBadge))
        {
            this.mFloatingBadge.setTitle(this.resolveString(resId));
        }
    }

    /**
     * Has no effect unless the badge view is ready. Enabling the badge while it is slid out also
     * slides it back in.
     */
    public void setShouldShowFloatingBadge(boolean shouldShowFloatingBadge)
    {
        if (isViewReady(mFloatingBadge))
        {
            this.floatingBadgeEnabled = shouldShowFloatingBadge;
            ViewKt.visible(mFloatingBadge, floatingBadgeEnabled);

            if (floatingBadgeEnabled && !floatingBadgeVisible)
            {
                showFloatingBadge();
            }
        }
    }

    /**
     * Passes the inverse of the flag: true lets parents intercept touches on the body, and false
     * blocks them. A null argument fails on unboxing.
     */
    public void toggleBodyTouchIntercept(Boolean disallowTouch)
    {
        if (this.canBodyScroll())
        {
            this.mScrollContainer.requestDisallowInterceptTouchEvent(!disallowTouch);
        }
        else
        {
            this.mFixedBody.requestDisallowInterceptTouchEvent(!disallowTouch);
        }
    }

    public void withBodyBackgroundColor(int color)
    {
        this.getViewGroup(BODY_GROUP_INDEX).setBackgroundColor(color);
    }

    public void withBodyBackgroundColorRes(int colorRes)
    {
        this.withBodyBackgroundColor(this.resolveColor(colorRes));
    }

    /**
     * Only the fixed body's gravity changes, so a scrolling body is not affected.
     */
    public void withBodyCenterGravity()
    {
        this.mFixedBody.setGravity(Gravity.CENTER);
    }

    /**
     * Each argument is passed to the body group as is, null included. The group applies them in
     * applyMargins during onCreateComponents.
     */
    public void withBodyMargins(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = this.getComponentGroup(BODY_GROUP_INDEX);

        group.withLeftMargin(leftMargin)
                .withRightMargin(rightMargin)
                .withTopMargin(topMargin)
                .withBottomMargin(bottomMargin);
    }

    public void withBodyMargins(Integer margin)
    {
        this.withBodyMargins(margin, margin, margin, margin);
    }

    /**
     * Non-null arguments are dimension resource IDs, resolved to values. Null ones stay null.
     */
    public void withBodyMarginsRes(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = this.getComponentGroup(BODY_GROUP_INDEX);

        group.withLeftMargin(leftMargin == null ? null : this.resolveDimen(leftMargin))
                .withRightMargin(rightMargin == null ? null : this.resolveDimen(rightMargin))
                .withTopMargin(topMargin == null ? null : this.resolveDimen(topMargin))
                .withBottomMargin(bottomMargin == null ? null : this.resolveDimen(bottomMargin));
    }

    public void withBodyMarginsRes(Integer margin)
    {
        this.withBodyMarginsRes(margin, margin, margin, margin);
    }

    /**
     * Colors mView, which may differ from the container layout colored by setBackgroundColor.
     */
    public void withContainerBackgroundColor(int color)
    {
        this.mView.setBackgroundColor(color);
    }

    public void withContainerBackgroundColorRes(int colorRes)
    {
        this.withContainerBackgroundColor(this.resolveColor(colorRes));
    }

    /**
     * Shows the background image view after starting to load the URL.
     * clearContainerBackgroundImage reverses both steps.
     */
    public void withContainerBackgroundImage(String url)
    {
        this.mBackgroundImage.load(url);
        ViewKt.visible(this.mBackgroundImage);
    }

    /**
     * Expects an already resolved color value. withContainerBackgroundTintRes converts a resource
     * ID into one.
     */
    public void withContainerBackgroundTint(int colorRes)
    {
        this.mBackgroundImage.setColorFilter(colorRes);
    }

    public void withContainerBackgroundTintRes(int colorRes)
    {
        this.withContainerBackgroundTint(this.resolveColor(colorRes));
    }

    public void withFooterBackgroundColor(int color)
    {
        this.getViewGroup(FOOTER_GROUP_INDEX).setBackgroundColor(color);
    }

    public void withFooterMargins(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = this.getComponentGroup(FOOTER_GROUP_INDEX);

        group.withLeftMargin(leftMargin)
                .withRightMargin(rightMargin)
                .withTopMargin(topMargin)
                .withBottomMargin(bottomMargin);
    }

    public void withFooterMarginsRes(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = this.getComponentGroup(FOOTER_GROUP_INDEX);

        group.withLeftMargin(leftMargin == null ? null : this.resolveDimen(leftMargin))
                .withRightMargin(rightMargin == null ? null : this.resolveDimen(rightMargin))
                .withTopMargin(topMargin == null ? null : this.resolveDimen(topMargin))
                .withBottomMargin(bottomMargin == null ? null : this.resolveDimen(bottomMargin));
    }

    public void withHeaderBackgroundColor(int color)
    {
        this.getViewGroup(HEADER_GROUP_INDEX).setBackgroundColor(color);
    }

    public void withHeaderHorizontalCenterGravity()
    {
        this.mPinnedHeader.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void withHeaderMargins(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = this.getComponentGroup(HEADER_GROUP_INDEX);

        group.withLeftMargin(leftMargin)
                .withRightMargin(rightMargin)
                .withTopMargin(topMargin)
                .withBottomMargin(bottomMargin);
    }

    public void withInformerBackgroundColor(int color)
    {
        this.getViewGroup(INFO_GROUP_INDEX).setBackgroundColor(color);
    }

    public void withInformerHorizontalAlignment(int horizontalAlignment)
    {
        // Converts the alignment style constant to a Gravity value before applying it to the
        // informer layout.
        this.mPinnedInformer.setHorizontalGravity(HorizontalAlignmentStyle.Companion.mapStyleToGravity(horizontalAlignment));
    }

    public void withInformerMargins(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = this.getComponentGroup(INFO_GROUP_INDEX);

        group.withLeftMargin(leftMargin)
                .withRightMargin(rightMargin)
                .withTopMargin(topMargin)
                .withBottomMargin(bottomMargin);
    }

    public void withInformerMarginsRes(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = this.getComponentGroup(INFO_GROUP_INDEX);

        group.withLeftMargin(leftMargin == null ? null : this.resolveDimen(leftMargin))
                .withRightMargin(rightMargin == null ? null : this.resolveDimen(rightMargin))
                .withTopMargin(topMargin == null ? null : this.resolveDimen(topMargin))
                .withBottomMargin(bottomMargin == null ? null : this.resolveDimen(bottomMargin));
    }
}
