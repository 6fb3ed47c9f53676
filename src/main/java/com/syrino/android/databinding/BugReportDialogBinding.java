/*
 * Binds the bug-report dialog layout, a LinearLayout root holding a PagerTabStrip and a ViewPager,
 * into typed fields. Either inflate builds the view tree and passes it to bind. bind finds both
 * children and throws a NullPointerException naming the first id it cannot find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.syrino.android.R;

public final class BugReportDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PagerTabStrip pagerHeader;

  @NonNull
  public final ViewPager viewPager;

  public BugReportDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PagerTabStrip pagerHeader, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pagerHeader = pagerHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does the attaching instead. This keeps the
    // returned root the inflated layout. Passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bug_report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugReportDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pagerHeader;
      PagerTabStrip pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. It runs only after both
      // lookups succeed, so any other root type passes the id checks and then throws
      // ClassCastException.
      return new BugReportDialogBinding((LinearLayout) rootView, pagerHeader, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
