/*
 * Wraps the live broadcast loading layout in an object with typed fields for its LinearLayout
 * root, message text and spinner. Both inflate overloads end in bind, which can also be called on
 * a view already inflated from that layout. bind throws instead of returning a partly filled
 * binding.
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

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentLiveBroadcastLoadingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds the same view as rootView, since bind assigns the cast root to both fields.
     */
    @NonNull
    public final LinearLayout liveBroadcastLoadingComponent;

    @NonNull
    public final CustomTextView messageText;

    @NonNull
    public final SpinnerView progressCircle;

    public ComponentLiveBroadcastLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout liveBroadcastLoadingComponent,
            @NonNull CustomTextView messageText, @NonNull SpinnerView progressCircle) {
        this.rootView = rootView;
        this.liveBroadcastLoadingComponent = liveBroadcastLoadingComponent;
        this.messageText = messageText;
        this.progressCircle = progressCircle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentLiveBroadcastLoadingBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentLiveBroadcastLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attachment happens through addView so the
        // root is added once, and passing true with a null parent throws.
        View root = inflater.inflate(R.layout.component_live_broadcast_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentLiveBroadcastLoadingBinding bind(@NonNull View rootView) {
        LinearLayout _liveBroadcastLoadingComponent = (LinearLayout) rootView;

        int id;
        // id is set before each lookup, so a break leaves it on the first view not found. For
        // example, if message_text exists but progress_circle does not, the message names
        // progress_circle.
        missingId: {
            id = R.id.message_text;
            CustomTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.progress_circle;
            SpinnerView progressCircle = ViewBindings.findChildViewById(rootView, id);
            if (progressCircle == null) {
                break missingId;
            }

            return new ComponentLiveBroadcastLoadingBinding((LinearLayout) rootView,
                    _liveBroadcastLoadingComponent, messageText, progressCircle);
        }
        // getResourceName turns the numeric ID into readable package:type/entry text for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
