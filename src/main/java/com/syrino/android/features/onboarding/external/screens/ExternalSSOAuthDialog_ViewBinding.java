/*
 * Wires the auth dialog's view fields and cancel click by hand in the ButterKnife binding pattern.
 * The constructor looks up each required view by id and type and installs the click listener on
 * the cancel button, and unbind clears the fields and the listener again. The binding keeps its
 * target only until the first unbind, so unbinding can happen once.
 */
package com.syrino.android.features.onboarding.external.screens;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.compose.actions.DialogCancelClickListener;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public class ExternalSSOAuthDialog_ViewBinding implements Unbinder {
    public ExternalSSOAuthDialog target;

    public View view;

    @UiThread
    public ExternalSSOAuthDialog_ViewBinding(final ExternalSSOAuthDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when a view is missing or of the
        // wrong type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mHeaderSpinner = Utils.findRequiredViewAsType(source, R.id.header_spinner, "field 'mHeaderSpinner'", SpinnerView.class);
        target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.header_cancel, "method 'cancel'");
        // The button is kept in the view field so unbind can remove this listener later.
        view.setOnClickListener(new DialogCancelClickListener(target, 0));
    }

    @Override
    public void unbind() {
        ExternalSSOAuthDialog target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mHeaderSpinner = null;
        target.mHeaderTitle = null;

        // Removing the listener drops the reference to the dialog it was built with.
        view.setOnClickListener(null);
        view = null;
    }
}
