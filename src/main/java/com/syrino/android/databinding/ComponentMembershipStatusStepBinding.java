/*
 * Binds the membership status step layout: a ConstraintLayout root with three icon views, a linear
 * progress indicator, a subtitle and a title. Callers obtain it through inflate, which creates the
 * layout under an optional parent and passes the root to bind, or by calling bind on an existing
 * root. bind fills every field or throws, naming the first child ID it could not find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentMembershipStatusStepBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final IconView dot;

    @NonNull
    public final IconView exclaim;

    @NonNull
    public final IconView exclaimBack;

    @NonNull
    public final LinearProgressIndicator status;

    @NonNull
    public final CustomTextView subtitle;

    @NonNull
    public final CustomTextView title;

    public ComponentMembershipStatusStepBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconView dot, @NonNull IconView exclaim, @NonNull IconView exclaimBack,
            @NonNull LinearProgressIndicator status, @NonNull CustomTextView subtitle,
            @NonNull CustomTextView title) {
        this.rootView = rootView;
        this.dot = dot;
        this.exclaim = exclaim;
        this.exclaimBack = exclaimBack;
        this.status = status;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentMembershipStatusStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with no parent, so the root is inflated without
        // parent layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentMembershipStatusStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root. With true it would return
        // the parent, and bind would search and cast the wrong view, so attachment is done with
        // addView instead.
        View root = inflater.inflate(R.layout.component_membership_status_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentMembershipStatusStepBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit. Any lookup that returns null breaks to the
        // throw below, while full success returns from inside the block and never reaches it.
        missingId: {
            // Order matters only for reporting: if dot and title are both missing, dot is the one
            // named.
            id = R.id.dot;
            IconView dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.exclaim;
            IconView exclaim = ViewBindings.findChildViewById(rootView, id);
            if (exclaim == null) {
                break missingId;
            }

            id = R.id.exclaim_back;
            IconView exclaimBack = ViewBindings.findChildViewById(rootView, id);
            if (exclaimBack == null) {
                break missingId;
            }

            id = R.id.status;
            LinearProgressIndicator status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.subtitle;
            CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            CustomTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ComponentMembershipStatusStepBinding((ConstraintLayout) rootView, dot, exclaim,
                    exclaimBack, status, subtitle, title);
        }
        // getResourceName needs a defined resource ID, and id always holds one of the R.id values
        // assigned above when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
