/*
 * Shows a web sign-in page inside a dialog and reports the outcome through a return intent. create
 * stores the title and URL as arguments, and onCreateView loads that URL in a WebView with
 * JavaScript and DOM storage on, then fades the view in. A client object built with this dialog
 * receives the page's WebView callbacks; cancel sets RESULT_CANCEL before dismissing, and dismiss
 * fades out before closing. Callers read the outcome with isSuccessfulResult and pull the token
 * out of the LINK extra with parseMuatToken.
 */
package com.syrino.android.features.onboarding.external.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.useragent.UserAgentUtil;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

import java.io.Serializable;
import java.util.HashMap;

import timber.log.Timber;

public class ExternalSSOAuthDialog extends MBDialog {

    @BindView(R.id.header_title)
    CustomTextView mHeaderTitle;

    @BindView(R.id.header_spinner)
    SpinnerView mHeaderSpinner;

    @BindView(R.id.web_view)
    WebView mWebView;

    public View rootView;
    public static final String RESULT = "result";
    public static final String LINK = "link";
    /**
     * Result codes stored under RESULT; a missing extra reads back as RESULT_ERROR.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_ERROR = 2;

    public static ExternalSSOAuthDialog create(MNString title, String ssoAuth) {
        ExternalSSOAuthDialog authDialog = new ExternalSSOAuthDialog();

        // These keys must match the getArgumentSafe lookups in onCreateView.
        HashMap args = HackUtil.createMap(
                new String[]{"title", "url"},
                new Serializable[]{title, ssoAuth});

        HackUtil.attachDialogArgs(authDialog, args);

        return authDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_web_view_auth, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        mHeaderTitle.setText(getArgumentSafe("title", MNString.EMPTY));
        ViewKt.visible(mHeaderSpinner);

        mWebView.requestFocus();
        mWebView.setWebViewClient(new SSOAuthWebViewClient(this));
        mWebView.setWebChromeClient(new WebChromeClient());
        // JavaScript and DOM storage are enabled and the user agent is set before loadUrl, so the
        // first request already uses them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        UserAgentUtil.setWebUIUserAgent(mWebView);

        // A missing URL falls back to an empty string, which is still logged and passed to
        // loadUrl.
        String ssoAuthUrl = getArgumentSafe("url", "");
        Timber.d("Loading SSO Auth Url: %s", ssoAuthUrl);
        mWebView.loadUrl(ssoAuthUrl);
        // The root is made invisible before the 200 ms fade-in animation runs on it.
        ViewKt.invisible(rootView);
        AnimationHelper.runAnimation(rootView, () -> {
        }, R.anim.fade_in, 200L);

        return rootView;
    }

    @Override
    public void dismiss() {
        // The actual dismissal is handed to the animation callback of the 200 ms fade-out, so this
        // method returns before the dialog is gone.
        AnimationHelper.runAnimation(rootView, () -> {
            super.dismiss();
        }, R.anim.fade_out, 200L);
    }

    @OnClick({R.id.header_cancel})
    public void cancel() {
        Intent intent = new Intent();
        // The return intent is set before dismiss, so the cancel result is in place when the
        // dialog closes.
        intent.putExtra(RESULT, RESULT_CANCEL);
        setReturnIntent(intent);
        dismiss();
    }

    public void setTitle(String title) {
        mHeaderTitle.setText(title);
    }

    public static boolean isSuccessfulResult(Intent data)
    {
        // A null intent and a missing RESULT extra both count as failure.
        return data != null && data.getIntExtra(RESULT, RESULT_ERROR) == RESULT_SUCCESS;
    }

    /**
     * Returns an empty string unless the result was a success; a missing LINK extra becomes a
     * non-null string before the token is extracted.
     */
    public static String parseMuatToken(Intent link) {
        String muat = "";
        if (isSuccessfulResult(link))
        {
            muat = UrlUtil.extractMuatQueryValue(StringUtil.getNonNullString(link.getStringExtra(LINK)));
        }
        return muat;
    }
}
