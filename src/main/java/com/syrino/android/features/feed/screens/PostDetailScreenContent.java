/*
 * Composable bodies for the post detail screen, picked by type. The default type builds the whole
 * screen: it reads the current PostDetailScreenState from the shared State and gathers the comment
 * paging model, list state and contrast style from the fragment. It wraps a type 0 instance as the
 * post card slot, remembers six fragment callbacks and passes all of it to PostDetailScreen. Type
 * 0 is that slot body and draws either the Compose or the legacy post card. Both types share the
 * same fragment and State, so the slot reads the same screen state as the outer screen.
 */
package com.syrino.android.features.feed.screens;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel;
import com.syrino.android.features.feed.screens.compose.PostDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostDetailScreenContent implements Function2 {
    public final int type;

    public final PostDetailFragment fragment;

    /**
     * Compose State holding the PostDetailScreenState; getValue() reads it during composition, so
     * a change to it recomposes the body that read it.
     */
    public final State screenState;

    public PostDetailScreenContent(PostDetailFragment postDetailFragment, State state, int type) {
        this.type = type;
        this.fragment = postDetailFragment;
        this.screenState = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        State state = this.screenState;
        PostDetailFragment fragment = this.fragment;
        switch (type) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Skips only when the low two bits of the changed flags equal 2. For 2, (2 & 3) is
                // 2, the first argument is false and the composer may skip to the group end. For 0
                // or 3 the body runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Trace start and trace end are each guarded by the same isTraceInProgress
                    // check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-104037051, intValue, -1, "com.syrino.android.features.feed.screens.PostDetailFragment.Screen.<anonymous>.<anonymous> (PostDetailFragment.kt:817)");
                    }
                    // Each branch runs in its own replace group with a distinct key, so flipping
                    // the flag replaces the card's slots instead of reusing the other branch's.
                    if (PostDetailFragment.isComposeFeedEnabled()) {
                        composer.startReplaceGroup(1598651004);
                        fragment.ComposePostCard(composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1598721560);
                        fragment.LegacyPostCard((PostDetailScreenState) state.getValue(), composer, 0);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-30527912, intValue2, -1, "com.syrino.android.features.feed.screens.PostDetailFragment.Screen.<anonymous> (PostDetailFragment.kt:811)");
                    }
                    PostDetailScreenState postDetailScreenState = (PostDetailScreenState) state.getValue();
                    CommentThreadPageableModel commentsPageableModel = fragment.getViewModel().getCommentsPageableModel();
                    LazyListState listState = fragment.getViewModel().getListState();
                    ContrastStyle resolveContrastStyle = fragment.resolveContrastStyle();
                    // Wraps a type 0 instance, sharing this fragment and State, as the post card
                    // slot handed to PostDetailScreen.
                    ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(-104037051, true, new PostDetailScreenContent(fragment, state, 0), composer2, 54);
                    // Each callback is rebuilt only when the fragment instance differs from the
                    // last composition or nothing is remembered yet; otherwise the stored callback
                    // is reused.
                    boolean changedInstance = composer2.changedInstance(fragment);
                    // rememberedValue reads slots in call order, so these six blocks must keep
                    // their order and count across compositions for each to get its own callback
                    // back.
                    Object rememberedValue = composer2.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new PostDetailCallback(fragment, 0);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    boolean changedInstance2 = composer2.changedInstance(fragment);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new PostDetailComposeHandler(fragment, 1);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    boolean changedInstance3 = composer2.changedInstance(fragment);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new PostDetailComposeHandler(fragment, 2);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    boolean changedInstance4 = composer2.changedInstance(fragment);
                    Object rememberedValue4 = composer2.rememberedValue();
                    if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new PostDetailCallback(fragment, 1);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    boolean changedInstance5 = composer2.changedInstance(fragment);
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new PostDetailCallback(fragment, 2);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    boolean changedInstance6 = composer2.changedInstance(fragment);
                    Object rememberedValue6 = composer2.rememberedValue();
                    if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new PostDetailCallback(fragment, 3);
                        composer2.updateRememberedValue(rememberedValue6);
                    }
                    // Callbacks are passed in a fixed order: PostDetailCallback 0, handlers 1 and
                    // 2, then callbacks 1 to 3, each cast to the function shape the screen
                    // expects.
                    PostDetailScreenKt.PostDetailScreen(postDetailScreenState, commentsPageableModel, listState, (Function2) rememberComposableLambda, (Function1) rememberedValue, (Function2) rememberedValue2, (Function2) rememberedValue3, (Function1) rememberedValue4, (Function1) rememberedValue5, (Function1) rememberedValue6, resolveContrastStyle, null, composer2, 3072, 0, 2048);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached when the flags allow skipping, as in case 0.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
