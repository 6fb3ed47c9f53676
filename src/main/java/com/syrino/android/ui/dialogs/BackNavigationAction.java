/*
 * Action run through MBDialog.runOnBack that either steps back inside the dialog's child fragment
 * stack (kind 0) or dismisses the dialog outright (any other kind, as built by MBDialog.dismiss).
 */
package com.syrino.android.ui.dialogs;

import androidx.fragment.app.FragmentManager;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class BackNavigationAction implements MNAction, Serializable
{
    public final int kind;
    public final MBDialog dialog;

    public BackNavigationAction( MBDialog dialog, int kind )
    {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void runThrows()
    {
        switch (this.kind)
        {
            case 0:
                MBDialog ds = this.dialog;
                FragmentManager fm = ds.getChildFragmentManager();

                // One entry or none means the visible fragment is the root, so going back closes
                // the dialog; dismiss(true) still does nothing while dismiss is disabled.
                if ( fm.getBackStackEntryCount() <= 1 )
                {
                    Timber.d( "Back Stack Empty. Attempting Dismiss" );
                    ds.dismiss( true );
                }

                else if ( ds.getCurrentFragment() != null && StringUtils.isNotBlank( ds.getCurrentFragment().getParentTag() ) )
                    {
                        // A parent tag makes back skip fragments pushed with skipOnBack and land
                        // on the fragment that opened them.
                        ds.popToFragment( ds.getCurrentFragment().getParentTag() );
                    }
                    else
                    {
                        Timber.d( "Popping Container Back Stack" );
                        fm.popBackStack();
                    }
                return;
            default:
                MBDialog.dismissSafely( this.dialog );
                return;
        }
    }
}
