package com.syrino.android.app.callbacks;

/**
 * A fragment that wants a say when the user goes back from it. It calls onContinueBack when the
 * back navigation may go on, or leaves it uncalled to stay.
 */
public interface OnFragmentBackListener
{
    void onBack( MNAction onContinueBack );
}
