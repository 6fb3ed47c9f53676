/*
 * Provides final, typed references to the views of the sso_profile_dialog layout, which has the
 * same set of ids as the plain sso dialog. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves cancel_button, header_layout, header_request_spinner, header_title
 * and sso_web_view in turn, then passes them to the constructor. The first id that cannot be found
 * is reported through a NullPointerException carrying its resource name.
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

public final class SsoProfileDialogBinding implements ViewBinding {
  /**
   * Root of the layout; the cast in bind requires a RelativeLayout here.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView cancelButton;

  /**
   * Header container; the title and spinner are found by a tree-wide search rather than through
   * this view.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final SpinnerView headerRequestSpinner;

  @NonNull
  public final CustomTextView headerTitle;

  /**
   * The layout's WebView; any setup of it happens outside this class.
   */
  @NonNull
  public final WebView ssoWebView;

  public SsoProfileDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView cancelButton, @NonNull RelativeLayout headerLayout,
      @NonNull SpinnerView headerRequestSpinner, @NonNull CustomTextView headerTitle,
      @NonNull WebView ssoWebView) {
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
   * Inflates with no container, so the root's layout_* values stay unapplied until the view is
   * added somewhere.
   */
  @NonNull
  public static SsoProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and calling addView afterwards means bind always sees the
   * inflated root itself. Callers must supply a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SsoProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sso_profile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because id is reassigned before each lookup, a break leaves it holding the failing view's id.
   * For a tree with every view except header_title, the first three lookups pass and the message
   * names header_title.
   */
  @NonNull
  public static SsoProfileDialogBinding bind(@NonNull View rootView) {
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

      return new SsoProfileDialogBinding((RelativeLayout) rootView, cancelButton, headerLayout,
          headerRequestSpinner, headerTitle, ssoWebView);
    }
    // Resolves the id left by the break to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
