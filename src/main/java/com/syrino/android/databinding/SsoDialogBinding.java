/*
 * Gives typed access to the views of the sso_dialog layout: a cancel button, a header with title
 * and spinner, and a WebView. inflate creates the tree and hands its root to bind. bind checks
 * five ids in a fixed order and either builds the binding or throws with the name of the first
 * absent id. The binding keeps no state beyond the final view references set in its constructor.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class SsoDialogBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts the supplied root to that type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView cancelButton;

  /**
   * Header container; headerTitle and headerRequestSpinner are found by searching the whole tree,
   * whether they sit inside this view or elsewhere.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SpinnerView headerRequestSpinner;

  @NonNull
  public final CustomTextView headerTitle;

  /**
   * Reference to the layout's WebView; this class only looks it up and does not configure it.
   */
  @NonNull
  public final WebView ssoWebView;

  public SsoDialogBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView cancelButton,
      @NonNull RelativeLayout headerLayout, @NonNull SpinnerView headerRequestSpinner,
      @NonNull CustomTextView headerTitle, @NonNull WebView ssoWebView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.headerLayout = headerLayout;
    this.headerRequestSpinner = headerRequestSpinner;
    this.headerTitle = headerTitle;
    this.ssoWebView = ssoWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means no layout params are taken from a container at inflation time.
   */
  @NonNull
  public static SsoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and then added by hand, so the returned binding always wraps the
   * layout's root; a null parent with attachToParent true fails in addView.
   */
  @NonNull
  public static SsoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sso_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath rootView, so the ids must belong to descendants, not to the
   * root. Order is cancel_button, header_layout, header_request_spinner, header_title,
   * sso_web_view; if only sso_web_view is absent, the four earlier lookups succeed and the error
   * names sso_web_view.
   */
  @NonNull
  public static SsoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      CustomTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_request_spinner;
      SpinnerView headerRequestSpinner = ViewBindings.findChildViewById(rootView, id);
      if (headerRequestSpinner == null) {
        break missingId;
      }

      id = R.id.header_title;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.sso_web_view;
      WebView ssoWebView = ViewBindings.findChildViewById(rootView, id);
      if (ssoWebView == null) {
        break missingId;
      }

      return new SsoDialogBinding((RelativeLayout) rootView, cancelButton, headerLayout,
          headerRequestSpinner, headerTitle, ssoWebView);
    }
    // Turns the failed id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
