/*
 * Dialog key listener that turns a release of the back key into the owning dialog's back handling,
 * and reports every other key event as unconsumed so the platform handles it normally. The kind
 * given at construction picks which onBackPressed runs: kind 0 casts to FullScreenContainerDialog,
 * and any other kind uses the MBDialog method. MBDialog.onCreateDialog installs it with kind 1.
 */
package com.syrino.android.ui.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener
{
    public final int kind;
    public final MBDialog dialog;

    public BackKeyListener( MBDialog dialog, int kind )
    {

        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey( DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent )
    {
        switch ( kind )
        {
            // Kind 0 requires the dialog to be a FullScreenContainerDialog; any other MBDialog
            // makes this cast throw ClassCastException on the first key event.
            case 0:
            {
                FullScreenContainerDialog fullScreenDialog = ( ( FullScreenContainerDialog ) dialog );
                boolean consumed = true;
                int action = keyEvent.getAction();
                // Only the release (ACTION_UP) of the back key is handled and consumed, so one
                // press triggers back once. Other events return false.
                if ( ( action != KeyEvent.ACTION_UP ) || ( keyCode != KeyEvent.KEYCODE_BACK ) )
                {
                    consumed = false;
                }
                else {
                    fullScreenDialog.onBackPressed();
                }
                return consumed;
            }
            default:
            {
                boolean consumed = true;
                int action = keyEvent.getAction();
                if ( ( action != KeyEvent.ACTION_UP ) || ( keyCode != KeyEvent.KEYCODE_BACK ) )
                {
                    consumed = false;
                }
                else {
                    dialog.onBackPressed();
                }
                return consumed;
            }
        }
    }
}
