/*
 * Binds console_view, a FrameLayout root with one TextView. inflate creates the root detached and
 * passes it to bind. bind looks up console_output under the root and either returns the binding or
 * throws with the missing id's resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class ConsoleViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView consoleOutput;

  public ConsoleViewBinding(@NonNull FrameLayout rootView, @NonNull TextView consoleOutput) {
    this.rootView = rootView;
    this.consoleOutput = consoleOutput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsoleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsoleViewBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when attachToParent is true. A null
    // parent in that case throws at addView.
    View root = inflater.inflate(R.layout.console_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsoleViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the error path after the block can read
    // which lookup failed.
    int id;
    missingId: {
      id = R.id.console_output;
      // A null result means no view below rootView carries this id, and break sends control to the
      // throw.
      TextView consoleOutput = ViewBindings.findChildViewById(rootView, id);
      if (consoleOutput == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ConsoleViewBinding((FrameLayout) rootView, consoleOutput);
    }
    // This line is reached only through break, so id is console_output here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
