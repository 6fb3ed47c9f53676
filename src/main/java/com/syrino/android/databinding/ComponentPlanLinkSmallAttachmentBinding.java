/*
 * Binds the component_plan_link_small_attachment layout, whose root is itself a
 * PlanLinkAttachmentSmallView. rootView and embeddedLinkSmallView therefore hold the same object,
 * and bind performs no child lookups.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallView;

public final class ComponentPlanLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final PlanLinkAttachmentSmallView rootView;

  /**
   * Points at the same view as rootView, so state set through either name lands on one widget.
   */
  @NonNull
  public final PlanLinkAttachmentSmallView embeddedLinkSmallView;

  public ComponentPlanLinkSmallAttachmentBinding(@NonNull PlanLinkAttachmentSmallView rootView,
      @NonNull PlanLinkAttachmentSmallView embeddedLinkSmallView) {
    this.rootView = rootView;
    this.embeddedLinkSmallView = embeddedLinkSmallView;
  }

  @Override
  @NonNull
  public PlanLinkAttachmentSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPlanLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPlanLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.component_plan_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPlanLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // Checked by hand because no lookup follows that would fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a PlanLinkAttachmentSmallView.
    PlanLinkAttachmentSmallView embeddedLinkSmallView = (PlanLinkAttachmentSmallView) rootView;

    return new ComponentPlanLinkSmallAttachmentBinding((PlanLinkAttachmentSmallView) rootView, embeddedLinkSmallView);
  }
}
