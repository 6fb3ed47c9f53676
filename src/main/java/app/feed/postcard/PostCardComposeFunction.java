/*
 * Captures every argument of one PostCardComposable call so Compose can run that call again later.
 * The constructor stores the values, and each invoke with a Composer repeats the call with the
 * same post, host, modifier, component, index, content and three callbacks. Only the changed flags
 * are altered on the way through. invoke returns Unit.INSTANCE because it implements a Kotlin
 * two-argument function type.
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

public final class PostCardComposeFunction implements Function2 {
    public final PostCard postCard;
    public final FeedScreenHost host;
    public final Modifier modifier;
    public final BaseComponent component;
    public final int index;
    public final Function2 content;
    public final Function0 onOpen;
    public final Function0 onLike;
    public final Function1 onAction;
    public final int changedFlags;
    public final int defaultFlags;

    public PostCardComposeFunction(PostCard postCard, FeedScreenHost host, Modifier modifier, BaseComponent component, int index, Function2 content, Function0 onOpen, Function0 onLike, Function1 onAction, int changedFlags, int defaultFlags) {
        this.postCard = postCard;
        this.host = host;
        this.modifier = modifier;
        this.component = component;
        this.index = index;
        this.content = content;
        this.onOpen = onOpen;
        this.onLike = onLike;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Setting bit 0 marks the call as forced in Compose's changed mask, so the rerun does not
        // skip over unchanged arguments; defaultFlags passes through untouched.
        PostCardComposableKt.PostCardComposable(this.postCard, this.host, this.modifier, this.component, this.index, this.content, this.onOpen, this.onLike, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
