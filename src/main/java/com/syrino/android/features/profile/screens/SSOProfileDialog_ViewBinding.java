/*
 * Butter Knife binding for SSOProfileDialog. The constructor finds the web view and header spinner
 * and assigns them to the dialog. It also looks up the cancel button and attaches a
 * DialogCancelClickListener built for the dialog with id 1. unbind nulls the dialog fields and
 * detaches that listener.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

import app.compose.actions.DialogCancelClickListener;

public class SSOProfileDialog_ViewBinding implements Unbinder
{
  public SSOProfileDialog target;

  /**
   * Held so unbind can remove the click listener it installed.
   */
  public View cancelButton;

  public SSOProfileDialog_ViewBinding( final SSOProfileDialog target, View source )
  {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType( source, R.id.web_view, "field 'mWebView'", WebView.class );
    target.mHeaderSpinner = Utils.findRequiredViewAsType( source, R.id.header_spinner, "field 'mHeaderSpinner'", ProgressBar.class );
    cancelButton = Utils.findRequiredView( source, R.id.cancel_btn, "method 'cancel'" );
    cancelButton.setOnClickListener( new DialogCancelClickListener( target, 1 ) );
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SSOProfileDialog target = this.target;
    // A second unbind throws here because the first one cleared target.
    if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;

    target.mWebView = null;
    target.mHeaderSpinner = null;

    cancelButton.setOnClickListener( null );
    cancelButton = null;
  }
}
