/*
 * Binds the component_text layout: a LinearLayout root holding a text body, a spinner, a frame and
 * two view stubs. inflate creates the tree and passes it to bind. bind looks up the five required
 * children in a fixed order, body first, and throws on the first missing one with its resource
 * name. The stubs are kept as stubs, so whoever inflates them must take the resulting view from
 * the stub's inflate call, not from these fields.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView body;

  /**
   * ViewStub.inflate removes the stub from the hierarchy and puts the inflated layout in its
   * place. After that, this field still points at the detached stub, and a second inflate on it
   * throws IllegalStateException.
   */
  @NonNull
  public final ViewStub bulletLayoutStub;

  @NonNull
  public final ViewStub coachmarkStub;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final FrameLayout textComponent;

  public ComponentTextBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView body,
      @NonNull ViewStub bulletLayoutStub, @NonNull ViewStub coachmarkStub,
      @NonNull SpinnerView spinner, @NonNull FrameLayout textComponent) {
    this.rootView = rootView;
    this.body = body;
    this.bulletLayoutStub = bulletLayoutStub;
    this.coachmarkStub = coachmarkStub;
    this.spinner = spinner;
    this.textComponent = textComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a given parent only supplies layout params. Attaching is done
    // below, and when attachToParent is true it needs a non-null parent.
    View root = inflater.inflate(R.layout.component_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bullet_layout_stub;
      ViewStub bulletLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (bulletLayoutStub == null) {
        break missingId;
      }

      id = R.id.coachmark_stub;
      ViewStub coachmarkStub = ViewBindings.findChildViewById(rootView, id);
      if (coachmarkStub == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_component;
      FrameLayout textComponent = ViewBindings.findChildViewById(rootView, id);
      if (textComponent == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of the wrong type is reported only after all
      // five children were found.
      return new ComponentTextBinding((LinearLayout) rootView, body, bulletLayoutStub,
          coachmarkStub, spinner, textComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
