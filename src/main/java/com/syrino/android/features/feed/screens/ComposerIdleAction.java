package com.syrino.android.features.feed.screens;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.io.Serializable;

/**
 * Marks the composer bar model idle. Both types do the same thing and differ only in which
 * fragment's companion they reference.
 */
public final class ComposerIdleAction implements MNAction, Serializable {
    public final int type;

    public final ComposerBarModel model;

    public ComposerIdleAction(ComposerBarModel composerBarModel, int type) {
        this.type = type;
        this.model = composerBarModel;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        int type = this.type;
        BaseComponentModel model = this.model;
        switch (type) {
            case 0:
                LegacyPostDetailFragment.Companion companion = LegacyPostDetailFragment.Companion;
                model.markIdle();
                return;
            default:
                PostDetailFragment.Companion companion2 = PostDetailFragment.Companion;
                model.markIdle();
                return;
        }
    }
}
