/*
 * Abstract base for container dialogs that inflates the large container layout through view
 * binding. It pushes the container down by a top margin that subclasses can change, pads it for
 * status bar and cutout insets, binds ButterKnife fields and then runs setupDialog.
 */
package com.syrino.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.ButterKnife;

import com.syrino.android.databinding.ContainerLargeDialogBinding;
import com.syrino.android.extensions.ViewKt;

import app.leaderboard.components.MultiEventListener;

public abstract class LargeContainerDialog extends BaseContainerDialog
{
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ContainerLargeDialogBinding b = ContainerLargeDialogBinding.inflate(inflater);

        int topMargin = getMarginTop();
        // Only the top margin is changed; the null arguments keep the other margins.
        ViewKt.setMargins(b.container, null, topMargin, null, null);

        int mask = WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout();
        ViewCompat.setOnApplyWindowInsetsListener(b.container, new MultiEventListener(this, mask, 5));

        // Fields are bound before setupDialog runs, so setup can use them.
        mUnbinder = ButterKnife.bind(this, b.getRoot());
        setupDialog();

        return b.getRoot();
    }

    /**
     * Resolved from a dimension resource; subclasses override this to move the container.
     */
    public int getMarginTop()
    {
        return resolveDimen(2131166324);
    }
}
