/*
 * Gives a model-driven UI component its root view, whether inflated from a layout or attached, and
 * keeps that view in step with the model. createView or attachRootView stores the view, then
 * initializeRootView binds views with ButterKnife, puts click and long-click listeners on the root
 * and registers handlers on the model that route each model change into a render, alpha,
 * visibility, busy, animation or focus callback. renderLayout applies the stored margins, padding,
 * scale and size settings before the subclass's onRenderLayout. populateView runs onPopulateView,
 * then reapplies the model's alpha, visibility and busy state and marks the model clean. The
 * fluent setters return C so chains keep the subclass type, and a LifecycleRegistry plus the
 * view-attached listeners follow the root view's attach and detach.
 */
package com.syrino.android.ui.components.todo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.component.HeightAdjustableModel;
import com.syrino.android.app.component.HorizontallyAdjustableModel;
import com.syrino.android.app.component.WidthAdjustableModel;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.theme.data.ThemeData;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.adapters.holders.ComponentViewHolder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Base component that can be wrapped in a ComponentViewHolder
 */
@SuppressWarnings("unchecked")
public abstract class BaseComponent<C extends BaseComponent, M extends BaseComponentModel> implements SubscriptionHandler
{
    //region View Management
    protected Bundle mSavedInstanceState;
    /**
     * Set only on the first initializeRootView, from ButterKnife.bind on the root view.
     */
    protected Unbinder mUnbinder;
    protected LayoutInflater mInflater;
    public View rootView;

    /**
     * Set true after the first initializeRootView. Until then renderLayout and populateView do
     * nothing; after it, later initializations skip binding and listener setup and only re-notify
     * attach and re-register model handlers.
     */
    public boolean layoutInitialized;
    /**
     * Read only inside attachViewClickListener and attachViewLongClickListener, so it must be set
     * before createView or attachRootView to keep listeners off the root view.
     */
    public boolean skipClickListeners = false;
    public boolean skipLongClickListeners = false;

    /**
     * Weak, so it does not keep the handler reachable; getSubscriptionContext falls back to the
     * current fragment when it is unset or its referent is gone.
     */
    public WeakReference subscriptionContext;

    /**
     * Call attachRootView(side effect) if you already have a root view of this object in hand.
     */
    public final C attachRootView( View view )
    {
        // The inflater comes from the view's own context, so getInflater and hasInflater work for
        // attached views as well as inflated ones.
        attachRootView( view, LayoutInflater.from( view.getContext() ) );
        return (C)this;
    }

    public View createView( LayoutInflater inflater )
    {
        // A null container means the inflated root gets no layout params generated from a parent,
        // so sizes come from renderLayout's adjustments once it is added somewhere.
        return createView( inflater, (ViewGroup)null );
    }

    public View createView( LayoutInflater inflater, ViewGroup container )
    {
        // Passes a new empty Bundle, so mSavedInstanceState is non-null along this path.
        return createView( inflater, container, new Bundle() );
    }

    public View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        mInflater = inflater;
        mSavedInstanceState = savedInstanceState;

        // A root view that already exists is reused, so calling createView again, for example on a
        // rebound list row, re-runs initialization without inflating a second view.
        if( !hasRootView() )
        {
            // attachToRoot is false: the container only supplies layout params and the caller
            // decides where the view is added.
            rootView = mInflater.inflate( getLayoutResource(), container, false );
        }

        initializeRootView();
        return rootView;
    }

    /**
     * Replaces rootView on every call, but binding and listeners are set up only while
     * layoutInitialized is false, so attach the view before the component is first initialized.
     */
    public final void attachRootView( View view, LayoutInflater inflater )
    {
        mInflater = inflater;
        rootView = view;
        initializeRootView();
    }

    public final void initializeRootView()
    {
        // First initialization: the binding, root listeners, attach-state listener and
        // onInitializeLayout run once per component.
        if( !layoutInitialized )
        {
            // Must come before onInitializeLayout, because subclasses read their ButterKnife-bound
            // fields there.
            mUnbinder = ButterKnife.bind( this, rootView );

            // The root view becomes the click and long-click target; a subclass that calls these
            // again with other views replaces the tracked list, since each call clears it first.
            attachViewClickListener(rootView);
            attachViewLongClickListener(rootView);
            // Runs before onInitializeLayout, so view-attached listeners hear true and the
            // lifecycle is STARTED before the subclass sets up its layout.
            onComponentViewAttached();

            onInitializeLayout( rootView );
            layoutInitialized = true;

            // Registered once. Detaching reports through onComponentViewDetached, while a repeated
            // attach is reported by the else branch below when the host calls createView or
            // attachRootView again.
            rootView.addOnAttachStateChangeListener( new View.OnAttachStateChangeListener()
            {
                @Override
                public void onViewAttachedToWindow( View v )
                {

                }

                @Override
                public void onViewDetachedFromWindow( View v )
                {
                    // The root view keeps its click and long-click listeners: a view that comes
                    // back (a list row rebound, a child added again) is not given them again.
                    onComponentViewDetached();
                }
            } );
        }
        else
        {
            // Later initializations only re-notify attach; binding and listeners from the first
            // pass stay in place.
            onComponentViewAttached();
        }

        // Runs on both branches, so each initialization calls resetAllHandlers before registering
        // this component's handlers again.
        model.resetAllHandlers();
        // M's bound is the raw BaseComponentModel, whose handler parameters Java sees erased; the
        // handlers are registered through a wildcard-typed reference so they keep their types.
        final BaseComponentModel<?> typedModel = model;
        // true renders only when the model reports itself dirty; false renders unconditionally.
        typedModel.addOnDirtyHandler(renderOnlyIfNotBusy -> {
            if(renderOnlyIfNotBusy)
            {
                renderAndPopulateIfDirty();
            }
            else
            {
                renderAndPopulate();
            }
        });
        typedModel.addOnBusyHandler(this::onShowSpinner);
        typedModel.addOnEnabledHandler(this::onEnableChanged);
        typedModel.addOnAlphaChangedHandler(this::onAlphaChanged);
        // The flag is one of View's visibility constants; any other value is ignored.
        typedModel.addOnVisibilityChangedHandler(visibilityFlag -> {
            switch( visibilityFlag )
            {
                case View.VISIBLE:
                    onVisibilityShown();
                    break;
                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;
                case View.GONE:
                    onVisibilityGone();
                    break;
                default:
                    break;
            }
        });
        typedModel.addOnAnimationChangedHandler(this::onAnimationChanged);
        typedModel.addOnPropertyChangedHandler(this::onPropertyChanged);
        typedModel.addOnRequestFocusHandler(this::onFocusRequested);

        // Whichever branch ran, the registry is left at CREATED once the handlers are wired.
        lifecycleRegistry.setCurrentState( Lifecycle.State.CREATED );
    }
    //endregion

    //region Model
    public final M model;
    /**
     * Moves INITIALIZED at construction, STARTED in onComponentViewAttached, and CREATED on detach
     * and at the end of initializeRootView.
     */
    public final LifecycleRegistry lifecycleRegistry;

    public BaseComponent(@NonNull M model)
    {
        this.model = model;
        // LifecycleRegistry takes its owner, so this class has to be a LifecycleOwner;
        // getLifecycle returns this registry.
        this.lifecycleRegistry = new LifecycleRegistry( this );
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }


    /**
     * Returns our generic model.
     */
    public M getModel() {
        return model;
    }

    /**
     * Sends an event to whoever hosts this component: the event rides as the model's data tag and
     * is delivered through the model's click handler (hosts read it from the tag).
     */
    public final void sendEvent( Object event )
    {
        model.setDataTag( event );
        model.signalClick();
    }

    public final void triggerEventForHost( Object event )
    {
        sendEvent( event );
    }

    public final void dispatchEvent( Object event )
    {
        sendEvent( event );
    }

    /**
     * Called when the model's enabled state changes.
     */
    public void onEnableChanged(Boolean enabled) { }
    //endregion

    //region Listeners
    public final ArrayList viewAttachedListeners = new ArrayList<>();
    /**
     * Both lists hold WeakReference entries in raw ArrayLists, so they do not keep the views
     * reachable on their own.
     */
    public final ArrayList clickListenerViews = new ArrayList<>();
    public final ArrayList longClickListenerViews = new ArrayList<>();


    public C attachSubscriptionContext( SubscriptionHandler context )
    {
        subscriptionContext = new WeakReference<>( context );
        return (C) this;
    }

    public boolean hasSubscriptionContext()
    {
        // True only when a context was attached and its referent has not been collected.
        return subscriptionContext != null && subscriptionContext.get() != null;
    }

    public C addViewAttachedListener( MNConsumer<Boolean> listener )
    {
        viewAttachedListeners.add( listener );
        return (C) this;
    }

    /**
     * Invoked from renderAndPopulate, posted to the root view, and only when the layout is
     * initialized.
     */
    public C setOnRenderComplete( MNConsumer<C> listener )
    {
        onRenderComplete = listener;
        return (C) this;
    }

    public C setSkipAttachingClickListeners( boolean skip )
    {
        skipClickListeners = skip;
        return (C) this;
    }

    public C setSkipAttachingLongClickListeners( boolean skip )
    {
        skipLongClickListeners = skip;
        return (C) this;
    }

    public final void attachViewClickListener( View... views )
    {
        // Cleared even when skipping, so with the skip flag set the list ends empty; views given a
        // listener by an earlier call still carry it on the view itself.
        clickListenerViews.clear();

        if( !skipClickListeners )
        {
            for( View view : views )
            {
                clickListenerViews.add( new WeakReference( view ) );
                // forceInvoke false makes shouldInvokeOnClick, the model's enabled state, decide
                // whether the click goes through.
                view.setOnClickListener( v -> invokeClickListener( false ) );
            }
        }
    }

    public final void attachViewLongClickListener( View... views )
    {
        longClickListenerViews.clear();

        if( !skipLongClickListeners )
        {
            for( View view : views )
            {
                WeakReference<View> ref = new WeakReference<>( view );

                // Null entries get no listener and are not tracked.
                if( view != null )
                {
                    view.setOnLongClickListener( v -> {
                        invokeLongClickListener( false );
                        // Returning true consumes the long press, so Android does not also deliver
                        // a click on release.
                        return true;
                    } );

                    longClickListenerViews.add( ref );
                }
            }
        }
    }

    /**
     * Only the root view's listener is removed; clickListenerViews keeps its entries.
     */
    public final void detachRootViewClickListener()
    {
        if( hasRootView() )
        {
            rootView.setOnClickListener( null );
        }
    }

    public final void detachRootViewLongClickListener()
    {
        if( hasRootView() )
        {
            rootView.setOnLongClickListener( null );
        }
    }

    public boolean shouldInvokeOnClick()
    {
        // Gates both click and long click; subclasses can override it to add conditions.
        return model.isEnabled();
    }
    //endregion

    //region Layout Params
    public MNDimen leftMargin = null;
    public MNDimen rightMargin = null;
    public MNDimen topMargin = null;
    public MNDimen bottomMargin = null;
    public MNDimen leftPadding = null;
    public MNDimen rightPadding = null;
    public MNDimen topPadding = null;
    public MNDimen bottomPadding = null;

    public C withZeroMargins()
    {
        leftMargin = MNDimen.ZERO;
        rightMargin = MNDimen.ZERO;
        topMargin = MNDimen.ZERO;
        bottomMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withZeroLeftMargin()
    {
        leftMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withZeroTopMargin()
    {
        topMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withZeroRightMargin()
    {
        rightMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withZeroBottomMargin()
    {
        bottomMargin = MNDimen.ZERO;
        return (C) this;
    }

    public C withMargins( Integer left, Integer right, Integer top, Integer bottom )
    {
        // A null argument sets that side back to null, unlike the int overloads, which always
        // store a value.
        leftMargin = left == null ? null : MNDimen.fromDimension( left );
        rightMargin = right == null ? null : MNDimen.fromDimension( right );
        topMargin = top == null ? null : MNDimen.fromDimension( top );
        bottomMargin = bottom == null ? null : MNDimen.fromDimension( bottom );
        return (C) this;
    }

    public C withMargins( int sizePixels )
    {
        // One MNDimen instance is shared by all four sides.
        bottomMargin = topMargin = rightMargin = leftMargin = MNDimen.fromDimension( sizePixels );
        return (C) this;
    }

    public C withLeftMargin( int leftMargin )
    {
        this.leftMargin = MNDimen.fromDimension( leftMargin );
        return (C) this;
    }

    public C withTopMargin( int topMargin )
    {
        this.topMargin = MNDimen.fromDimension( topMargin );
        return (C) this;
    }

    public C withRightMargin( int rightMargin )
    {
        this.rightMargin = MNDimen.fromDimension( rightMargin );
        return (C) this;
    }

    public C withBottomMargin( int bottomMargin )
    {
        this.bottomMargin = MNDimen.fromDimension( bottomMargin );
        return (C) this;
    }

    public C withPadding( Integer left, Integer right, Integer top, Integer bottom )
    {
        leftPadding = left == null ? null : MNDimen.fromDimension( left );
        rightPadding = right == null ? null : MNDimen.fromDimension( right );
        topPadding = top == null ? null : MNDimen.fromDimension( top );
        bottomPadding = bottom == null ? null : MNDimen.fromDimension( bottom );
        return (C) this;
    }


    public C withPadding( int sizePixels )
    {
        bottomPadding = topPadding = rightPadding = leftPadding = MNDimen.fromDimension( sizePixels );
        return (C) this;
    }

    public C withLeftPadding( int leftPadding )
    {
        this.leftPadding = MNDimen.fromDimension( leftPadding );
        return (C) this;
    }

    public C withTopPadding( int topPadding )
    {
        this.topPadding = MNDimen.fromDimension( topPadding );
        return (C) this;
    }

    public C withRightPadding( int rightPadding )
    {
        this.rightPadding = MNDimen.fromDimension( rightPadding );
        return (C) this;
    }

    public C withBottomPadding( int bottomPadding )
    {
        this.bottomPadding = MNDimen.fromDimension( bottomPadding );
        return (C) this;
    }

    /**
     * Takes resource id
     */
    public C withPaddingRes( Integer left, Integer right, Integer top, Integer bottom )
    {
        // Resource-based values are resolved later, when get(this) runs during applyPadding.
        leftPadding = left == null ? null : MNDimen.fromDimensionRes( left );
        rightPadding = right == null ? null : MNDimen.fromDimensionRes( right );
        topPadding = top == null ? null : MNDimen.fromDimensionRes( top );
        bottomPadding = bottom == null ? null : MNDimen.fromDimensionRes( bottom );
        return (C) this;
    }

    /**
     * Takes resource id
     */
    public C withPaddingRes( int paddingResId )
    {
        bottomPadding = topPadding = rightPadding = leftPadding = MNDimen.fromDimensionRes( paddingResId );
        return (C) this;
    }

    public C withLeftPaddingRes( int leftPaddingResId )
    {
        this.leftPadding = MNDimen.fromDimensionRes( leftPaddingResId );
        return (C) this;
    }

    public C withTopPaddingRes( int topPaddingResId )
    {
        this.topPadding = MNDimen.fromDimensionRes( topPaddingResId );
        return (C) this;
    }

    public C withRightPaddingRes( int rightPaddingResId )
    {
        this.rightPadding = MNDimen.fromDimensionRes( rightPaddingResId );
        return (C) this;
    }

    public C withBottomPaddingRes( int bottomPaddingResId )
    {
        this.bottomPadding = MNDimen.fromDimensionRes( bottomPaddingResId );
        return (C) this;
    }

    public C applyPadding()
    {
        // Before initialization nothing is applied; the stored values stay and are applied by the
        // first renderLayout after the view is set up.
        if( isLayoutInitialized() )
        {
            // ViewKt takes left, top, right, bottom, while withPadding takes left, right, top,
            // bottom, so the argument order differs between the two.
            ViewKt.alterPadding( rootView,
                                 leftPadding == null ? null : leftPadding.get( this ),
                                 topPadding == null ? null : topPadding.get( this ),
                                 rightPadding == null ? null : rightPadding.get( this ),
                                 bottomPadding == null ? null : bottomPadding.get( this ) );
        }

        return (C) this;
    }

    /**
     * Takes resources ids
     */
    public C withMarginsRes( Integer leftResId, Integer rightResId, Integer topResId, Integer bottomResId )
    {
        leftMargin = leftResId == null ? null : MNDimen.fromDimensionRes( leftResId );
        rightMargin = rightResId == null ? null : MNDimen.fromDimensionRes( rightResId );
        topMargin = topResId == null ? null : MNDimen.fromDimensionRes( topResId );
        bottomMargin = bottomResId == null ? null : MNDimen.fromDimensionRes( bottomResId );
        return (C) this;
    }

    /**
     * Takes resources ids
     */
    public C withMarginsRes( int marginResId )
    {
        bottomMargin = topMargin = rightMargin = leftMargin = MNDimen.fromDimensionRes( marginResId );
        return (C) this;
    }

    public C withLeftMarginRes( int leftMarginResId )
    {
        this.leftMargin = MNDimen.fromDimensionRes( leftMarginResId );
        return (C) this;
    }

    public C withTopMarginRes( int topMarginResId )
    {
        this.topMargin = MNDimen.fromDimensionRes( topMarginResId );
        return (C) this;
    }

    public C withRightMarginRes( int rightMarginResId )
    {
        this.rightMargin = MNDimen.fromDimensionRes( rightMarginResId );
        return (C) this;
    }

    public C withBottomMarginRes( int bottomMarginResId )
    {
        this.bottomMargin = MNDimen.fromDimensionRes( bottomMarginResId );
        return (C) this;
    }

    public C applyMargins()
    {
        if( isLayoutInitialized() )
        {
            // Same left, top, right, bottom order as alterPadding, which differs from withMargins'
            // left, right, top, bottom.
            ViewKt.setMargins( rootView,
                               leftMargin == null ? null : leftMargin.get( this ),
                               topMargin == null ? null : topMargin.get( this ),
                               rightMargin == null ? null : rightMargin.get( this ),
                               bottomMargin == null ? null : bottomMargin.get( this ) );
        }

        return (C) this;
    }


    public C withVerticalMargin( int sizePixels )
    {
        topMargin = MNDimen.fromDimension( sizePixels );
        bottomMargin = MNDimen.fromDimension( sizePixels );
        return (C) this;
    }

    public C withHorizontalMargins( int sizePixels )
    {
        leftMargin = MNDimen.fromDimension( sizePixels );
        rightMargin = MNDimen.fromDimension( sizePixels );
        return (C) this;
    }

    public C withVerticalPadding( int sizePixels )
    {
        topPadding = MNDimen.fromDimension( sizePixels );
        bottomPadding = MNDimen.fromDimension( sizePixels );
        return (C) this;
    }

    public C withHorizontalPadding( int sizePixels )
    {
        leftPadding = MNDimen.fromDimension( sizePixels );
        rightPadding = MNDimen.fromDimension( sizePixels );
        return (C) this;
    }

    public C withVerticalMarginRes( int resId )
    {
        topMargin = MNDimen.fromDimensionRes( resId );
        bottomMargin = MNDimen.fromDimensionRes( resId );
        return (C) this;
    }

    public C withHorizontalMarginsRes( int resId )
    {
        leftMargin = MNDimen.fromDimensionRes( resId );
        rightMargin = MNDimen.fromDimensionRes( resId );
        return (C) this;
    }

    public C withVerticalPaddingRes( int resId )
    {
        topPadding = MNDimen.fromDimensionRes( resId );
        bottomPadding = MNDimen.fromDimensionRes( resId );
        return (C) this;
    }

    public C withHorizontalPaddingRes( int resId )
    {
        leftPadding = MNDimen.fromDimensionRes( resId );
        rightPadding = MNDimen.fromDimensionRes( resId );
        return (C) this;
    }

    /**
     * Applies the default horizontal spacing dimension resource as left and right margins
     */
    public C withDefaultHorizontalMargins()
    {
        // Passes the same dimension resource id as withDefaultHorizontalPadding, so default
        // margins and default padding match.
        return withHorizontalMarginsRes( 2131166324 );
    }

    /**
     * Applies the default horizontal spacing dimension resource as left and right padding
     */
    public C withDefaultHorizontalPadding()
    {
        return withHorizontalPaddingRes( 2131166324 );
    }

    public C withZeroPadding()
    {
        leftPadding = MNDimen.ZERO;
        rightPadding = MNDimen.ZERO;
        topPadding = MNDimen.ZERO;
        bottomPadding = MNDimen.ZERO;
        return (C) this;
    }
    //endregion

    //region Lifecycle
    /**
     * Implement this callback if component needs to respond to animation events
     */
    public void onAnimationChanged(int animType)
    {
        if (!hasRootView())
        {
            return;
        }

        switch(animType)
        {
            // Type 0 stops any running animation and marks the model stopped right away, with no
            // completion callback.
            case 0:
                rootView.clearAnimation();
                model.markAnimationStopped();
                break;
            // Types 20, 10, 11, 15 and 16 mark the model playing before starting and stopped from the
            // animation's completion callback. Types not listed are ignored.
            case 20:
                model.markAnimationPlaying();
                // getRootView returns the same view as rootView, which the check above has shown
                // is non-null.
                AnimationHelper.zoomWobbleView(() -> model.markAnimationStopped(), getRootView());
                break;
            case 10:
                model.markAnimationPlaying();
                AnimationHelper.fadeIn(() -> model.markAnimationStopped(), getRootView());
                break;
            case 11:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
            case 15:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
            case 16:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
        }
    }

    /**
     * Implement this callback if component needs to respond to alpha property
     * Must call BaseComponent.onAlphaChanged(alpha) to implement root view transparency
     */
    public void onAlphaChanged(float alpha)
    {
        if (!hasRootView())
        {
            return;
        }

        rootView.setAlpha(alpha);
    }

    /**
     * Implement this callback if component needs to react to focus requests
     */
    public void onFocusRequested()
    {
        // Routes through the deprecated requestFocus, which acts only once the layout is
        // initialized.
        requestFocus();
    }

    /**
     * Implement this callback if component needs to respond to busy or ready modes
     */
    public void onShowSpinner(Boolean shouldShow) {}

    /**
     * Implement this callback if component needs to respond to visibility property
     * Must call BaseComponent.onVisibilityShown() to implement root view visibility
     */
    public void onVisibilityShown()
    {
        if (!hasRootView())
        {
            return;
        }

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Implement this callback if component needs to respond to visibility property
     * Must call BaseComponent.onVisibilityHidden() to implement root view visibility
     */
    public void onVisibilityHidden()
    {
        if (!hasRootView())
        {
            return;
        }

        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Implement this callback if component needs to respond to visibility property
     * Must call BaseComponent.onVisibilityGone() to implement root view visibility
     */
    public void onVisibilityGone()
    {
        if (!hasRootView())
        {
            return;
        }

        rootView.setVisibility(View.GONE);
    }

    /**
     * Position of this component in the list that shows it (a Compose host sets it); a change is
     * reported to the onIndexChanged listener.
     */
    private int index = 0;
    private kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onIndexChanged;

    public int getIndex() { return index; }

    public void setIndex( int index )
    {
        // An unchanged index returns early, so listeners hear only real changes; a new component
        // starts at 0, so setIndex(0) is silent.
        if( this.index == index ) return;
        this.index = index;
        if( onIndexChanged != null ) onIndexChanged.invoke( index );
    }

    public void setOnIndexChanged( kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener )
    {
        onIndexChanged = listener;
    }

    public void onClick() { }
    public void onLongClick() { }
    /**
     * forceInvoke true skips the enabled check. The subclass hook onClick runs before the model is
     * signalled.
     */
    public final void invokeClickListener( boolean forceInvoke )
    {
        if( forceInvoke || shouldInvokeOnClick() )
        {
            Timber.d( "Invoking Default Click Listener" );
            onClick();
            model.signalClick();
        }
    }

    public final void invokeLongClickListener( boolean forceInvoke )
    {
        if( forceInvoke || shouldInvokeOnClick() )
        {
            Timber.d( "Invoking Default Long Click Listener" );
            onLongClick();
            model.signalLongClick();
        }
    }

    public void onApplyWidthAdjustment( WidthAdjustableModel widthMode )
    {
        // An empty width falls back to MATCH_PARENT and an empty minimum resets to 0, so clearing
        // a value on the model undoes an earlier setting on the next render.
        if( widthMode.getWidth().isNotEmpty() )
        {
            ViewKt.setLayoutParamsWidth( rootView, widthMode.getWidth().get( this ) );
        }
        else
        {
            ViewKt.setLayoutParamsWidth( rootView, ViewGroup.LayoutParams.MATCH_PARENT );
        }

        if( widthMode.getMinimumWidth().isNotEmpty() )
        {
            rootView.setMinimumWidth( widthMode.getMinimumWidth().get( this ) );
        }
        else
        {
            rootView.setMinimumWidth( 0 );
        }
    }

    public void onApplyHeightAdjustment( HeightAdjustableModel heightMode )
    {
        if( heightMode.getHeight().isNotEmpty() )
        {
            ViewKt.setLayoutParamsHeight( rootView, heightMode.getHeight().get( this ) );
        }
        else
        {
            // Height falls back to WRAP_CONTENT, unlike width's MATCH_PARENT.
            ViewKt.setLayoutParamsHeight( rootView, ViewGroup.LayoutParams.WRAP_CONTENT );
        }

        if( heightMode.getMinimumHeight().isNotEmpty() )
        {
            rootView.setMinimumHeight( heightMode.getMinimumHeight().get( this ) );
        }
        else
        {
            rootView.setMinimumHeight( 0 );
        }
    }

    public void onApplyHorizontalAdjustment( HorizontallyAdjustableModel horizontalModel )
    {
        // Reached only for models that are also WidthAdjustableModel, since renderLayout checks
        // this inside the width branch.
        ViewKt.setLayoutParamsGravity( getRootView(), horizontalModel.getHorizontalAnchor().getGravity()
        );
    }

    /**
     * This is called each time the MB component is attached to a view.
     */
    public void onComponentViewAttached()
    {
        lifecycleRegistry.setCurrentState( Lifecycle.State.STARTED );
        for( Object listener : viewAttachedListeners )
        {
            // The list is raw, so each entry must be an MNConsumer taking Boolean or this cast
            // fails with ClassCastException.
            MNConsumer<Boolean> consumer = (MNConsumer<Boolean>)listener;
            consumer.accept( true );
        }
    }

    public void onComponentViewDetached()
    {
        // Moves the lifecycle back to CREATED and tells each listener false.
        lifecycleRegistry.setCurrentState( Lifecycle.State.CREATED );
        for( Object listener : viewAttachedListeners )
        {
            MNConsumer<Boolean> consumer = (MNConsumer<Boolean>)listener;
            consumer.accept( false );
        }
    }

    /**
     * Override this method to update the view with the contents of the component.
     */
    public abstract void onPopulateView();

    /**
     * Override this method to update the layout properties of the view.
     */
    public abstract void onRenderLayout();

    /**
     * This is called the first time a root view is attached.
     * Use this to set initial static properties for the view.
     */
    public abstract void onInitializeLayout( View view );

    /**
     * Override this method to provide a layout resource for the Component's view.
     */
    @LayoutRes
    public abstract int getLayoutResource();
    //endregion

    //region Actions
    public MNConsumer onRenderComplete;

    /**
     * Each step does nothing until layoutInitialized is set.
     */
    public void populateView()
    {
        if( layoutInitialized )
        {
            onPopulateView();
            // The model's alpha, visibility and busy state are reapplied after onPopulateView, so
            // a subclass that changes them there is overridden.
            onAlphaChanged(model.getTransparency());
            switch( model.getVisibilityFlag() )
            {
                case View.VISIBLE:
                    onVisibilityShown();
                    break;
                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;
                case View.GONE:
                    onVisibilityGone();
                    break;
                default:
                    break;
            }

            onShowSpinner(model.isBusy());
        }

        // Runs even when the layout is not initialized, so a model changed before its view exists
        // is marked clean, and renderAndPopulateIfDirty skips it until it changes again.
        model.markClean();
    }

    public void renderAndPopulate()
    {
        // Layout comes before content, so margins, sizes and scale are set before onPopulateView
        // fills the view.
        renderLayout();
        populateView();

        if( isLayoutInitialized() )
        {
            // Posted to the root view's queue, so the listener runs on a later main-thread turn
            // rather than inside this call.
            rootView.post( () -> {
                if( onRenderComplete != null )
                {
                    onRenderComplete.accept( this );
                }
            } );
        }
    }

    /**
     * The property name is ignored: any change triggers a full render and populate.
     */
    public void onPropertyChanged(String propertyName) { renderAndPopulate(); }

    public void renderAndPopulateIfDirty() {
        if (getModel().isDirty()) {
            renderAndPopulate();
        }
    }

    public void renderLayout()
    {
        if( layoutInitialized )
        {
            applyMargins();
            applyPadding();

            // Expansion ratio is applied as vertical scale; for example 0.5 draws the view at half
            // height while its layout size stays the same. The comparison skips a redundant set.
            if( rootView.getScaleY() != model.getExpansionRatio() )
            {
                rootView.setScaleY( model.getExpansionRatio() );
            }

            // Each adjustment runs only when the model implements the matching interface;
            // horizontal gravity is nested under width.
            if( model instanceof HeightAdjustableModel )
            {
                onApplyHeightAdjustment( (HeightAdjustableModel)model );
            }

            if( model instanceof WidthAdjustableModel )
            {
                onApplyWidthAdjustment( (WidthAdjustableModel)model );

                if( model instanceof HorizontallyAdjustableModel )
                {
                    onApplyHorizontalAdjustment( (HorizontallyAdjustableModel)model );
                }
            }

            // The subclass hook runs last, so it can override any base adjustment above.
            onRenderLayout();
        }
    }

    //[begin] Helper Functions
    public final boolean hasRootView()
    {
        return rootView != null;
    }

    public final boolean hasInflater()
    {
        return mInflater != null;
    }

    public final LayoutInflater getInflater()
    {
        return mInflater;
    }

    @Override
    public Lifecycle getLifecycle()
    {
        return lifecycleRegistry;
    }

    public final boolean isLayoutInitialized()
    {
        // Requires both the flag and a root view, while layoutInitialized alone is set only after
        // the root view exists.
        return layoutInitialized && rootView != null;
    }

    public int getXCenterOnScreen()
    {
        // Integer.MIN_VALUE is returned before initialization, so callers must check for it before
        // treating the result as a coordinate.
        return isLayoutInitialized() ? ViewKt.getXCenterOnScreen( rootView ) : Integer.MIN_VALUE;
    }

    public int getXOnScreen()
    {
        return isLayoutInitialized() ? ViewKt.getXOnScreen( rootView ) : Integer.MIN_VALUE;
    }

    //[begin] Bridges to the View methods
    public final View getRootView()
    {
        return rootView;
    }

    @NotNull
    @Override
    public Context getViewContext()
    {
        // Debug builds throw here to expose early access; other builds fall back to the current
        // fragment's context, or the application context when no fragment is current.
        if( hasRootView() )
        {
            return rootView.getContext();
        }
        else if( Config.isDebug() )
        {
            throw new NullPointerException( "Trying to access " + getClass().getSimpleName() + "'s Context before it has a Root View!" );
        }
        else
        {
            MBFragment currentFragment = FragmentNavigator.getCurrentFragment();
            return currentFragment != null ? currentFragment.getViewContext() : MBApplication.getContext();
        }
    }

    /**
     * Runs the action after the given delay, posted on the root view
     */
    public void runAfterDelay( long delayMs, @NonNull MNAction consumer )
    {
        if( hasRootView() )
        {
            // Without a root view the action is dropped with only a debug log.
            getRootView().postDelayed( consumer::run, delayMs );
        }
        else
        {
            Timber.d( "Couldn't start runAfterDelay(), %s has no root view!", getClass().getSimpleName() );
        }
    }

    @kotlin.Deprecated(message = "Use request focus method in component model instead")
    public C requestFocus()
    {
        if( isLayoutInitialized() )
        {
            rootView.requestFocus();
        }
        else
        {
            Timber.v( "Trying to request focus on %s, but rootView is not initialized yet!", getClass().getSimpleName() );
        }

        return (C)this;
    }

    @Override
    public boolean isViewAvailable()
    {
        // Stricter than hasRootView: the root view must also be attached to a window.
        return rootView != null && rootView.isAttachedToWindow();
    }

    public SubscriptionHandler getSubscriptionContext()
    {
        // Falls back to the current fragment, which the code elsewhere checks for null, so this
        // can return null.
        return hasSubscriptionContext() ? (SubscriptionHandler)subscriptionContext.get() : FragmentNavigator.getCurrentFragment();
    }

    public <VH> VH wrapInVH()
    {
        // Unchecked cast: the caller's VH must be ComponentViewHolder or a supertype of it, or the
        // assignment fails with ClassCastException.
        return (VH)new ComponentViewHolder( this );
    }

    public ThemeData getThemeContext(){
        return model.getThemeContext();
    }
    //endregion
}
