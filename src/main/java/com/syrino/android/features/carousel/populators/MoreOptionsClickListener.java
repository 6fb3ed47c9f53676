/*
 * A click listener with two behaviours chosen by kind. Kind 0 logs and hands the link to
 * DeepLinkManager; any other kind logs and shows a SmallDialog whose content is built from the
 * link.
 */
package com.syrino.android.features.carousel.populators;

import android.view.View;

import androidx.compose.ui.Modifier;

import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.ui.dialogs.ViewImageDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialog;

import compose.components.ComponentLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import timber.log.Timber;

public final class MoreOptionsClickListener implements View.OnClickListener {

    public final int kind;
    public final String link;

    /**
     * Selects kind 1, the dialog branch of onClick; only the link is kept.
     */
    public MoreOptionsClickListener(ViewImageDialog dialog, String link) {
        this.kind = 1;
        this.link = link;
    }

    public MoreOptionsClickListener(String link) {
        this.kind = 0;
        this.link = link;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Timber.d("More Clicked");
                DeepLinkManager.handleLink(this.link);
                return;
            default:
                Timber.Forest.d("More Options Clicked");
                // The dismiss callback does nothing but return Unit, and the content lambda is
                // made from the link with the value 4.
                new SmallDialog(null, Modifier.Companion, () -> Unit.INSTANCE, false,
                        (Function3) ComponentLambdaKt.ComponentLambda(this.link, 4))
                        .show();
                return;
        }
    }
}
