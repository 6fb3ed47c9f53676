package com.syrino.android.ui.fragments;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.ComposableSingletons$EventKt;
import com.syrino.android.data.models.Event;
import com.syrino.android.data.models.User;
import com.syrino.android.features.content.composer.component.ComposableSingletons$AttachmentFabMenuKt;
import com.syrino.android.features.content.composer.component.ComposableSingletons$TypeSwitcherFabMenuKt;
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposableSingletons$ComposeContextualFeedScreenKt;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stateless supplier keyed by action code. Only a few codes produce a value or a side effect. Most
 * just return Unit.
 */
public final class ContextualActionSupplier implements Function0
{
    public final int action;

    public ContextualActionSupplier(int action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                MBFragment.Companion.getClass();
                // Whatever current() returns is passed through unchanged.
                return User.Companion.current();
            case 1:
                MBFragment.Companion.getClass();
                return Network.Companion.current();
            case 2:
                // Reading the static field forces class initialization. The value itself is
                // discarded.
                int playerViewValue = LegacyYouTubePlayerView.h;
                return Unit.INSTANCE;
            case 3:
                // This autoboxes to Long, so a caller that casts the result to Integer fails.
                return 0L;
            case 4:
                ComposableSingletons$EventKt.INSTANCE.getClass();
                // Cases 4 and 5 differ only in the flag passed when building the calendar sync
                // link.
                AppUtil.launchBrowser(AppConfig.INSTANCE.getSyncCalendarLinkForUser(true));
                return Unit.INSTANCE;
            case 5:
                ComposableSingletons$EventKt.INSTANCE.getClass();
                AppUtil.launchBrowser(AppConfig.INSTANCE.getSyncCalendarLinkForUser(false));
                return Unit.INSTANCE;
            case 6:
                // From here on, every case and the default only touch a class and return Unit. Any
                // code above 28, or any negative code, lands in the default.
                Event.Companion.getClass();
                return Unit.INSTANCE;
            case 7:
                Event.Companion.getClass();
                return Unit.INSTANCE;
            case 8:
                User.Companion.getClass();
                return Unit.INSTANCE;
            case 9:
                ComposableSingletons$AttachmentFabMenuKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 10:
                ComposableSingletons$TypeSwitcherFabMenuKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 11:
                ComposableSingletons$TypeSwitcherFabMenuKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 12:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 13:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 14:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 15:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 16:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 17:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 18:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 19:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 20:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 21:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 22:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 23:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 24:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 25:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 26:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 27:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            case 28:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
            default:
                ComposableSingletons$ComposeContextualFeedScreenKt.INSTANCE.getClass();
                return Unit.INSTANCE;
        }
    }
}
