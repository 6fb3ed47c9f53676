/*
 * Opens the URL of an embedded link through UrlUtil.handleUrl when invoked, then returns Unit;
 * every id value runs the same call.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.data.json.EmbeddedLinkData;
import com.syrino.android.models.utils.UrlUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmbeddedLinkClickLambda implements Function0 {
    public final EmbeddedLinkData data;
    public final int id;

    public EmbeddedLinkClickLambda(EmbeddedLinkData embeddedLinkData, int id) {
        this.id = id;
        this.data = embeddedLinkData;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The url is read from the held link data when the tap happens, not when the
                // lambda is built.
                UrlUtil.handleUrl(this.data.url);
                return Unit.INSTANCE;
            default:
                UrlUtil.handleUrl(this.data.url);
                return Unit.INSTANCE;
        }
    }
}
