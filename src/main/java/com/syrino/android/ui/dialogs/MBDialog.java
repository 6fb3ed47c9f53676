/*
 * Base dialog fragment that hosts a stack of MBFragments in its R.id.container_fragment child
 * container and funnels back presses and dismissals through the visible fragment. Each lifecycle
 * callback pushes a FragmentEvent into lifecycleSubject so RxLifecycle bindings can end streams
 * with the dialog. A back key release reaches onBackPressed through BackKeyListener.
 * dismiss(false) wraps BackNavigationAction kind 1 for runOnBack, so an OnFragmentBackListener
 * fragment sees it first, and that action ends in dismissSafely and superDismiss. onDismiss then
 * hands returnIntent to every registered listener.
 */
package com.syrino.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.app.callbacks.OnFragmentBackListener;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.constants.FragmentAnimation;
import com.syrino.android.features.debug.DebugHelper;
import com.syrino.android.features.feed.screens.FeedActionDispatcher;
import com.syrino.android.features.profile.screens.ActionDispatcher;
import com.syrino.android.models.FragmentModel;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import relay.ActionRelay;
import timber.log.Timber;

public class MBDialog extends DialogFragment
    implements SubscriptionHandler, LifecycleProvider<FragmentEvent>, ContextResolver
{
    /**
     * Each lifecycle callback below emits its event here; a BehaviorSubject replays the latest
     * event to new subscribers, which lets bindToLifecycle pick the matching end event.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Non-null means a view binding is live: isViewAvailable reads it, and onDestroyView unbinds
     * and clears it.
     */
    protected Unbinder mUnbinder;
    /**
     * Created on the constructing thread's looper; runWithDelay posts here, and onStop removes
     * every pending callback and message.
     */
    protected Handler mHandler    = new Handler();
    protected boolean mEnableBackButton = true;
    /**
     * Passed unchanged to each dismiss listener in onDismiss; setReturnIntent swaps in a new
     * instance, so results put on the old one are not delivered.
     */
    public    Intent  returnIntent      = new Intent();
    // Guarded by synchronizing on the list to avoid a ConcurrentModificationException
    // when listeners are added while they are being notified
    public final  ArrayList<OnDialogDismissListener> onDismissListeners = new ArrayList<>();
    public        boolean                            resumed              = false;
    public FragmentModel                 fragmentModel;
    public MNTriConsumer<Integer, Integer, Intent> activityResultCallback;
    /**
     * Guards only dismiss(boolean); dismissSafely and superDismiss close the dialog even while it
     * is false.
     */
    public boolean dismissEnabled = true;
    
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent( @NonNull FragmentEvent event )
    {
        // The returned transformer completes the stream once lifecycleSubject emits the given
        // event.
        return RxLifecycle.bindUntilEvent( lifecycleSubject, event );
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle()
    {
        // Ends the stream at the event that mirrors the one current at subscription, such as PAUSE
        // for a subscription made after RESUME.
        return RxLifecycleAndroid.bindFragment( lifecycleSubject );
    }

    @Override
    public final Observable<FragmentEvent> lifecycle()
    {
        return lifecycleSubject.hide();
    }

    public MBDialog setActivityResultHandler( MNTriConsumer<Integer, Integer, Intent> handler )
    {
        this.activityResultCallback = handler;
        return this;
    }

    @Override
    public boolean isViewAvailable()
    {
        return mUnbinder != null;
    }

    public boolean isDismissEnabled()
    {
        return dismissEnabled;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Start events (ATTACH, CREATE, RESUME) are emitted after super and end events before it,
        // so subscribers see the fragment already started or not yet torn down.
        lifecycleSubject.onNext( FragmentEvent.CREATE );

        setStyle( DialogFragment.STYLE_NORMAL, 2132018123 );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        if ( activityResultCallback != null )
        {
            activityResultCallback.accept( requestCode, resultCode, data );
        }
    }

    @Override
    public void onStop()
    {
        Timber.d( "%s Stopped", FragmentNavigator.getFragmentTag( this ) );
        lifecycleSubject.onNext( FragmentEvent.STOP );
        super.onStop();
        resumed = false;
        // Drops delayed runnables from runWithDelay so none fire after the dialog stops.
        mHandler.removeCallbacksAndMessages( null );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Timber.d( "%s Resumed", FragmentNavigator.getFragmentTag( this ) );
        lifecycleSubject.onNext( FragmentEvent.RESUME );
        resumed = true;
        if ( fragmentModel == null )
        {
            fragmentModel = onCreateFragmentModel();
        }
    }

    @Override
    public void onPause()
    {
        lifecycleSubject.onNext( FragmentEvent.PAUSE );
        super.onPause();
    }

    @Override
    public void onDetach()
    {
        lifecycleSubject.onNext( FragmentEvent.DETACH );
        super.onDetach();
    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        lifecycleSubject.onNext( FragmentEvent.ATTACH );
    }

    @Override
    public void onDestroy()
    {
        lifecycleSubject.onNext( FragmentEvent.DESTROY );
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        lifecycleSubject.onNext( FragmentEvent.DESTROY_VIEW );
        super.onDestroyView();
        if ( mUnbinder != null )
        {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDismiss( DialogInterface dialog )
    {
        // Listeners run on the calling thread while the list lock is held, before the fragment's
        // own dismissal handling; each receives the same returnIntent instance.
        synchronized ( onDismissListeners )
        {
            for ( OnDialogDismissListener listener : onDismissListeners )
            {
                listener.onDismiss( returnIntent );
            }
        }
        super.onDismiss( dialog );
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        Dialog dialog = super.onCreateDialog( savedInstanceState );

        dialog.setOnKeyListener( new BackKeyListener( this, 1 ) );

        return dialog;
    }

    public FragmentModel onCreateFragmentModel() { return new FragmentModel( this ); }

    /**
     * Does nothing while the back button is disabled or the current fragment refuses navigation.
     * With no fragment or no parent tag, the back stack is popped through popFragment; a fragment
     * with a parent tag is handed, with this dialog, to ActionDispatcher kind 2 run through
     * runOnBack.
     */
    public void onBackPressed()
    {
        MBFragment currentFragment = getCurrentFragment();

        if ( !mEnableBackButton || (currentFragment != null && !currentFragment.canNavigate()) )
        {
            return;
        }

        if ( currentFragment == null || currentFragment.getParentTag() == null )
        {
            popFragment();
            return;
        }

        runOnBack( new ActionDispatcher( this, currentFragment, 2 ) );
    }

    public void show()
    {
        FragmentNavigator.showDialog( this );
    }

    @Override
    public int show( FragmentTransaction transaction, String tag )
    {
        // Stays -1 when the fragment manager rejects the commit with IllegalStateException, which
        // is logged rather than thrown.
        int      result = -1;
        try
        {
            result = super.show( transaction, tag );
        }
        catch ( IllegalStateException ex )
        {
            Timber.e( "Could not show the dialog: %s", ex.getMessage() );
        }
        return result;
    }

    public void show( FragmentManager manager )
    {
        show( manager, FragmentNavigator.getFragmentTag( this ) );
    }

    @Override
    public void show( FragmentManager manager, String tag )
    {
        try
        {
            super.show( manager, tag );
        }
        catch ( IllegalStateException ex )
        {
            Timber.e( "Could not show the dialog: %s", ex.getMessage() );
        }
    }

    @Override
    public void dismiss()
    {
        // The platform's no-argument dismiss takes the non-instant path, so it honors
        // dismissEnabled and lets the current fragment's back handler run first.
        dismiss( false );
    }

    public void enableBackButton( boolean enabled )
    {
        mEnableBackButton = enabled;
    }

    public void enableDismiss( boolean enabled )
    {
        dismissEnabled = enabled;
    }

    /**
     * When instantly is true, BackNavigationAction kind 1 runs at once and calls dismissSafely.
     * Otherwise the same action is wrapped in FeedActionDispatcher kind 5 and routed through
     * runOnBack, so an OnFragmentBackListener fragment receives it first.
     */
    public void dismiss( boolean instantly )
    {
        if ( !dismissEnabled ) return;

        MNAction action = new BackNavigationAction( this, 1 );

        if ( instantly )
        {
            action.run();
            return;
        }

        runOnBack( new FeedActionDispatcher( action, 5 ) );
    }

    /**
     * Requires a non-null dialog. For a FullScreenContainerDialog the static markForDismiss runs
     * before superDismiss; an IllegalStateException from either call is logged instead of thrown.
     */
    public static void dismissSafely( MBDialog dialog )
    {
        try
        {
            if ( dialog instanceof FullScreenContainerDialog )
            {
                FullScreenContainerDialog.markForDismiss();
            }
            dialog.superDismiss();
        }
        catch ( IllegalStateException ex )
        {
            Timber.e( "Could not dismiss the dialog: %s", ex.getMessage() );
        }
    }

    /**
     * There is no duplicate check, so adding the same listener twice makes onDismiss notify it
     * twice.
     */
    public void addOnDismissListener( OnDialogDismissListener listener )
    {
        synchronized ( onDismissListeners )
        {
            onDismissListeners.add( listener );
        }
    }

    public void setReturnIntent( Intent intent )
    {
        this.returnIntent = intent;
    }

    /**
     * Returns null when the dialog is not added or the container is empty, leaving a Crashlytics
     * breadcrumb in both cases; the cast requires whatever occupies the container to be an
     * MBFragment.
     */
    public MBFragment getCurrentFragment()
    {
        if ( !isAdded() )
        {
            FirebaseCrashlytics.getInstance().log( getClass().getSimpleName() + ", getCurrentFragment() not added, returning null" );
            return null;
        }
        MBFragment fragment = ( MBFragment ) getChildFragmentManager().findFragmentById( R.id.container_fragment );
        if ( fragment == null )
        {
            FirebaseCrashlytics.getInstance().log( getClass().getSimpleName() + ", getCurrentFragment() container fragment null" );
        }
        return fragment;
    }

    /**
     * True when the dialog is not added, when the child back stack is empty, or when its single
     * entry is named with FragmentNavigator's current fragment tag. Example: one entry named Home
     * with current tag Home gives true; two entries give false.
     */
    public boolean isBackStackEmpty()
    {
        if ( !isAdded() )
        {
            return true;
        }

        int count = getChildFragmentManager().getBackStackEntryCount();

        boolean isTransient      = count == 0;
        boolean isPreviousOnStack = count == 1 &&
                                    StringUtils.equals( getChildFragmentManager().getBackStackEntryAt( 0 ).getName(), FragmentNavigator.getCurrentFragmentTag() );

        return isTransient || isPreviousOnStack;
    }

    /**
     * @return true if the pop was performed (making it safe to launch a new fragment), otherwise false
     */
    public boolean popToFragment( Class<? extends Fragment> dest )
    {
        // Walks the child fragments in the manager's order and pops by tag to the first instance
        // of dest; returns false when none matches.
        Iterable<Fragment> fragments = getChildFragmentManager().getFragments();

        for ( Fragment fragment : fragments )
        {
            if ( dest.isInstance( fragment ) )
            {
                popToFragment( FragmentNavigator.getFragmentTag( fragment ) );
                return true;
            }
        }

        return false;
    }

    public void popToFragment( Fragment dest )
    {
        popToFragment( FragmentNavigator.getFragmentTag( dest ) );
    }

    /**
     * @param fragmentTag The fragment tag you want to pop to
     *
     * @return true if the pop was performed (making it safe to launch a new fragment), otherwise false
     */
    public boolean popToFragment( String fragmentTag )
    {
        // Locks the same monitor as the synchronized pushFragment, so a pop and a push on this
        // dialog never run their bodies at the same time.
        synchronized ( this )
        {
            if ( fragmentTag != null )
            {
                //First attempt to find the fragment in the parent manager and dismiss Dialog
                Iterable<Fragment> fragments = getParentFragmentManager().getFragments();

                for ( Fragment fragment : fragments )
                {
                    if ( fragmentTag.equals( fragment.getTag() ) )
                    {
                        // dismiss() takes the non-instant path, so dismissEnabled can block it or
                        // a back handler can defer it, yet true is still returned.
                        dismiss();
                        return true;
                    }
                }

                // Flag 0 pops everything above the newest entry named fragmentTag and keeps that
                // entry: with A, B and C on the stack, popping to A leaves A showing. Returns
                // false when no entry has that name.
                boolean success = getChildFragmentManager().popBackStackImmediate( fragmentTag, 0 );

                Timber.d( "Popped to Fragment %s, successful? %s", fragmentTag, success );

                return success;
            }
            else
            {
                Timber.e( "Cannot popToFragment for null fragmentTag" );
            }
        }

        return false;
    }

    public void pushFragment( MBFragment fragment, boolean animated, FragmentAnimation animationType )
    {
        pushFragment( fragment, animated, animationType, fragment.isSkipOnBack() );
    }

    /**
     * Replaces the container's fragment and names the back stack entry with the same tag that
     * popToFragment(String) looks up. Parent tags point back to the last fragment not marked
     * skipOnBack. With A showing, pushing B with skip gives B parent A. Pushing C with skip over
     * B, or D without skip over C, also gives parent A through B's parent. A plain push over a
     * plain fragment sets no parent.
     */
    public synchronized void pushFragment( MBFragment fragment, boolean animated, FragmentAnimation animationType, boolean skipOnBack )
    {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        AnimationHelper.setFragmentAnimation( transaction, animationType );
        transaction.replace( R.id.container_fragment, fragment, FragmentNavigator.getFragmentTag( fragment ) );
        transaction.addToBackStack( FragmentNavigator.getFragmentTag( fragment ) );

        fragment.setSkipOnBack( skipOnBack );
        MBFragment currentFragment = getCurrentFragment();

        if ( currentFragment != null )
        {
            if ( skipOnBack && !currentFragment.isSkipOnBack() )
            {
                fragment.setParentTag( currentFragment.getFragmentTag() );
            }
            else if ( currentFragment.isSkipOnBack() )
            {
                fragment.setParentTag( currentFragment.getParentTag() );
            }
        }

        Timber.d( "Pushing New Fragment: %s, with parent: %s, skipOnBack: %s", fragment.getFragmentTag(), fragment.getParentTag(), skipOnBack );

        transaction.commit();
    }

    public void popFragment()
    {
        runOnBack( new BackNavigationAction( this, 0 ) );
    }

    /**
     * A current fragment implementing OnFragmentBackListener receives the action wrapped in an
     * ActionRelay of kind 17 instead of the action running here; otherwise MNCallback.safeInvoke
     * runs it directly.
     */
    public final void runOnBack( MNAction action )
    {
        MBFragment currentFragment = getCurrentFragment();
        if ( currentFragment instanceof OnFragmentBackListener )
        {
            Timber.d( "Invoking On Back Handler..." );
            ( ( OnFragmentBackListener ) currentFragment ).onBack( new ActionRelay( 17, action ) );
        }
        else
            {
                MNCallback.safeInvoke( action );
            }
    }

    public void runWithDelay( Runnable runnable, int delayInMS )
    {
        // The runnable is posted on mHandler, so onStop cancels it if it is still pending.
        // Runs only while the dialog still has a view.
        mHandler.postDelayed( () -> { if ( isViewAvailable() ) runnable.run(); }, delayInMS );
    }

    public boolean hasArgumentSafe( String key )
    {
        return getArguments() != null && getArguments().containsKey( key );
    }

    /**
     * Returns def when there is no bundle, no such key, or a cast failure, which is logged with a
     * stack trace; a key stored with a null value gives null, not def.
     */
    public <T extends Serializable> T getArgumentSafe( String key, T def )
    {
        T val = def;
        if ( getArguments() != null && getArguments().containsKey( key ) )
        {
            try
            {
                //noinspection unchecked
                val = ( T ) getArguments().getSerializable( key );
            }
            catch ( ClassCastException ignored )
            {
                Timber.e( "Get Fragment Argument Cast Failure! Stack Trace: %s", DebugHelper.getStackTrace() );
            }
        }
        return val;
    }

    public FragmentModel getFragmentModel() { return fragmentModel; }

    @Override
    public Context getViewContext()
    {
        // Without a context, debug builds throw so the missing attachment surfaces; other builds
        // fall back to the application context.
        Context context = super.getContext();
        if ( context == null )
        {
            if ( Config.isDebug() )
            {
                throw new NullPointerException( "No context available for " + getClass().getSimpleName() + "!" );
            }
            return MBApplication.getContext();
        }

        return context;
    }

    /**
     * Calls DialogFragment.dismiss directly, skipping dismissEnabled and any fragment back
     * handler; dismissSafely relies on this.
     */
    public void superDismiss()
    {
        super.dismiss();
    }
}
