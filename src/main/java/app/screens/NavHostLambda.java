/*
 * Holds the arguments of one of three composable calls so they can be replayed when their scope
 * restarts. The constructor used sets caseIndex to 0 or 1 for two NavHost overloads, or to 2 for
 * PostDetailScreen. invoke casts the shared Object fields back to the types that call needs. Each
 * constructor puts fields to different roles, so a field name does not tell what it holds; the
 * constructor's parameter order does. Both flag words pass through updateChangedFlags, with the
 * force bit set only on the first, and defaultFlags is passed unchanged.
 */
package app.screens;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel;
import com.syrino.android.features.feed.screens.PostDetailScreenState;
import com.syrino.android.features.feed.screens.compose.PostDetailScreenKt;

import java.util.Map;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

// Recomposition lambda for the NavHost and PostDetailScreen composables; caseIndex is set by the constructor used
public final class NavHostLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds a Map in cases 0 and 1 but a Function2 in case 2; it is cast at the call.
     */
    public final Object map;
    public final Function1 callbackOne;
    public final Function1 callbackTwo;
    public final Function1 callbackThree;
    public final Function1 callbackFour;
    /**
     * A Function1 for the NavHost cases and a Function2 for PostDetailScreen, which is why the
     * field uses the common Function type.
     */
    public final Function contentBuilder;
    /**
     * Typed Object rather than Function1 because case 2 stores a ContrastStyle here.
     */
    public final Object callbackFive;
    public final Modifier modifier;
    public final int changedFlags;
    /**
     * Second changed-flags word; unlike changedFlags, it gets no force bit before
     * updateChangedFlags.
     */
    public final int changedFlags2;
    public final int defaultFlags;
    /**
     * Only the constructors set this, to 0, 1 or 2, so the default branch is reached only through
     * case 2.
     */
    public final int caseIndex;

    /**
     * Builds the NavHost call whose start destination is any object, held in second, and whose
     * fifth argument is a KClass, held in fourth; invoke passes the fields in this same order.
     */
    public NavHostLambda(final NavHostController first, final Object second, final Modifier modifier, final Alignment third,
            final KClass fourth, final Map map, final Function1 callbackOne, final Function1 callbackTwo,
            final Function1 callbackThree, final Function1 callbackFour, final Function1 contentBuilder,
            final Function1 callbackFive, final int changedFlags, final int changedFlags2, final int defaultFlags) {
        this.caseIndex = 0;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.third = third;
        this.fourth = fourth;
        this.map = map;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.contentBuilder = contentBuilder;
        this.callbackFive = callbackFive;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The KClass given second is stored in fourth, and the one given fifth is stored in second.
     * invoke swaps them back, so NavHost receives them in the order they were passed here.
     */
    public NavHostLambda(final NavHostController first, final KClass fourth, final Modifier modifier, final Alignment third,
            final KClass second, final Map map, final Function1 callbackOne, final Function1 callbackTwo,
            final Function1 callbackThree, final Function1 callbackFour, final Function1 contentBuilder,
            final Function1 callbackFive, final int changedFlags, final int changedFlags2, final int defaultFlags) {
        this.caseIndex = 1;
        this.first = first;
        this.fourth = fourth;
        this.modifier = modifier;
        this.third = third;
        this.second = second;
        this.map = map;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.contentBuilder = contentBuilder;
        this.callbackFive = callbackFive;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Builds the PostDetailScreen call. Here map and contentBuilder hold Function2 values and
     * callbackFive holds a ContrastStyle, not what their names suggest.
     */
    public NavHostLambda(final PostDetailScreenState first, final CommentThreadPageableModel second,
            final LazyListState third, final Function2 fourth, final Function1 callbackOne,
            final Function2 map, final Function2 contentBuilder, final Function1 callbackTwo,
            final Function1 callbackThree, final Function1 callbackFour, final ContrastStyle callbackFive,
            final Modifier modifier, final int changedFlags, final int changedFlags2, final int defaultFlags) {
        this.caseIndex = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callbackOne = callbackOne;
        this.map = map;
        this.contentBuilder = contentBuilder;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.callbackFive = callbackFive;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        // Fields are copied to locals first; the NavHost branches still read some of them straight
        // from this, which gives the same values because all fields are final.
        final int caseIndex = this.caseIndex;
        final Object first = this.first;
        final int changedFlags2 = this.changedFlags2;
        final int changedFlags = this.changedFlags;
        final Object callbackFive = this.callbackFive;
        final Function contentBuilder = this.contentBuilder;
        final Object map = this.map;
        final Object fourth = this.fourth;
        final Object third = this.third;
        final Object second = this.second;
        switch (caseIndex) {
            case 0: {
                final Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                // Only the first word gets bit 0x1; for example, changedFlags 4 and changedFlags2
                // 4 go in as 5 and 4.
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                NavHostKt.NavHost(
                    (NavHostController) first,
                    this.second,
                    this.modifier,
                    (Alignment) this.third,
                    (KClass) this.fourth,
                    (Map) this.map,
                    this.callbackOne,
                    this.callbackTwo,
                    this.callbackThree,
                    this.callbackFour,
                    (Function1) contentBuilder,
                    (Function1) callbackFive,
                    composer,
                    updateChangedFlags,
                    updateChangedFlags2,
                    this.defaultFlags
                );
                return Unit.INSTANCE;
            }
            case 1: {
                // NavHost variant with a KClass start destination
                final Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                NavHostKt.NavHost(
                    (NavHostController) first,
                    (KClass) fourth,
                    this.modifier,
                    (Alignment) this.third,
                    (KClass) this.second,
                    (Map) this.map,
                    this.callbackOne,
                    this.callbackTwo,
                    this.callbackThree,
                    this.callbackFour,
                    (Function1) contentBuilder,
                    (Function1) callbackFive,
                    composer,
                    updateChangedFlags,
                    updateChangedFlags2,
                    this.defaultFlags
                );
                return Unit.INSTANCE;
            }
            case 2:
            default: {
                final Composer composer = (Composer) arg0;
                ((Integer) arg1).intValue();
                final float itemSize = 64.0f; // ItemSize (64.dp, PostDetailDimens.kt): Java cannot read a Dp property
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1);
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                // Arguments go in the constructor's order: first, second, third, fourth and
                // callbackOne; then the Function2 values kept in map and contentBuilder; then the
                // three remaining callbacks, the ContrastStyle and the modifier.
                PostDetailScreenKt.PostDetailScreen(
                    (PostDetailScreenState) first,
                    (CommentThreadPageableModel) this.second,
                    (LazyListState) this.third,
                    (Function2) fourth,
                    this.callbackOne,
                    (Function2) map,
                    (Function2) contentBuilder,
                    this.callbackTwo,
                    this.callbackThree,
                    this.callbackFour,
                    (ContrastStyle) callbackFive,
                    this.modifier,
                    composer,
                    updateChangedFlags,
                    updateChangedFlags2,
                    this.defaultFlags
                );
                return Unit.INSTANCE;
            }
        }
    }
}
