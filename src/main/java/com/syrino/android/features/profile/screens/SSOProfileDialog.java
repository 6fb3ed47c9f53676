/*
 * Dialog that shows the current user's SSO profile page in a WebView and synchronizes the app
 * session when closed. create stores the skip flag as a dialog argument. onCreateView reads that
 * flag back and sets up and loads the WebView. It also registers a dismiss listener that carries
 * the flag, then plays the entry animation. Closing through cancel or dismiss shows a dark loading
 * dialog and calls AppSession.synchronize with an ActionConsumer for this dialog.
 * dismissWithoutSync and dismissNoSync reach the base dismiss without that step.
 */
package com.syrino.android.features.profile.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.useragent.UserAgentUtil;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.AnimationHelper;

import timber.log.Timber;

public class SSOProfileDialog extends MBDialog
{
  @BindView(R.id.web_view) WebView mWebView;
  @BindView(R.id.header_spinner) ProgressBar mHeaderSpinner;
  public View rootView;

  public static SSOProfileDialog create( boolean skippedSsoFragment )
  {
    SSOProfileDialog newProfileDialog = new SSOProfileDialog();
    // Stored under "skip_frag", the key onCreateView passes to getArgumentSafe.
    HackUtil.attachDialogArg( newProfileDialog, "skip_frag", skippedSsoFragment );
    return newProfileDialog;
  }

  // Closes the dialog directly, bypassing the session synchronization in dismiss()
  public static void dismissWithoutSync( SSOProfileDialog dialog )
  {
    // Goes through the private dismissNoSync, so the overridden dismiss and its session
    // synchronization are not run.
    dialog.dismissNoSync();
  }

  @OnClick( R.id.cancel_btn )
  public void cancel()
  {
    dismiss();
  }

  @Override
  public void dismiss()
  {
    LoadingDialog.showDark();
    // Because dismiss itself is overridden, every caller of dismiss, including the cancel button,
    // goes through synchronize; the loading dialog is shown first so it is up while synchronize
    // runs.
    AppSession.synchronize( this, new ActionConsumer( this, 3 ) );
  }

  @Nullable
  @Override
  public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
  {
    // Inflate the layout for this fragment
    rootView = inflater.inflate( 2131558865, container, false );
    // Binding fills mWebView and mHeaderSpinner, which the rest of this method uses, so it must
    // come before any access to them.
    mUnbinder = ButterKnife.bind( this, rootView );

    // Falls back to false when the argument was never attached.
    boolean skipFrag = getArgumentSafe( "skip_frag", Boolean.FALSE  );

    ViewKt.visible( mHeaderSpinner );

    mWebView.requestFocus();

    WebChromeClient wcc = new WebChromeClient();
    // The custom web view client receives this dialog.
    mWebView.setWebViewClient( new SSOProfileWebViewClient( this ) );
    mWebView.setWebChromeClient( wcc );
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled( true );

    UserAgentUtil.setWebUIUserAgent( mWebView );

    // The URL comes from the current user at view creation, so each recreation loads it again.
    String url = User.current().getSsoProfileUrl();
    Timber.d("Loading Profile Url: %s", url );
    mWebView.loadUrl(url);

    addOnDismissListener( new BackOnDismissListener( skipFrag ) );

    // Hidden first so the entry animation starts from an invisible root view.
    ViewKt.invisible( rootView );

    AnimationHelper.runAnimation( rootView,
                                  RxUtil.getEmptyAction(),
                                  2130772021,
                                  200L );

    return rootView;
  }

  private void dismissNoSync()
  {
    // Calls the base dismiss directly, skipping this class's dismiss override.
    super.dismiss();
  }
}
