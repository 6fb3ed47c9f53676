/*
 * Holds the arguments of a ViewBasedPostCard call and replays that call when Compose invokes it
 * with a Composer, returning Unit.INSTANCE as a Kotlin two-argument function must. Unlike the
 * PostCardComposable replay function it carries no content lambda or default mask, and its
 * constructor takes kind last. The two switch branches make identical calls, so kind does not
 * alter the result.
 */
package app.feed.postcard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.feed.screens.compose.PostCardComposableKt;
import com.syrino.android.features.feed.shared.FeedScreenHost;
import com.syrino.android.ui.components.todo.base.BaseComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostCardComposeWrapper implements Function2 {
    /**
     * Selector recorded at construction; every value, including 0, leads to the same call.
     */
    public final int kind;
    public final PostCard postCard;
    public final FeedScreenHost host;
    public final BaseComponent component;
    public final int index;
    public final Function0 onOpen;
    public final Function0 onLike;
    public final Function1 onAction;
    public final Modifier modifier;
    public final int changedFlags;

    public PostCardComposeWrapper(PostCard postCard, FeedScreenHost host, BaseComponent component, int index, Function0 onOpen, Function0 onLike, Function1 onAction, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.postCard = postCard;
        this.host = host;
        this.component = component;
        this.index = index;
        this.onOpen = onOpen;
        this.onLike = onLike;
        this.onAction = onAction;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 set on the captured mask forces the replayed call to recompose rather than
                // skip.
                PostCardComposableKt.ViewBasedPostCard(this.postCard, this.host, this.component, this.index, this.onOpen, this.onLike, this.onAction, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PostCardComposableKt.ViewBasedPostCard(this.postCard, this.host, this.component, this.index, this.onOpen, this.onLike, this.onAction, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
