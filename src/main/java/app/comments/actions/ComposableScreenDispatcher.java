/*
 * Stores the arguments of a single call to one of seven composables, MNTheme, CommentThreadScreen,
 * ComposeContextualFeedScreen, VerticalInfiniteLoadingComponent,
 * HorizontalInfiniteLoadingComponent, NavHost or ImageViewerScreen, and repeats that call when
 * invoked with a Composer and an Integer. Each constructor writes its parameters into the same
 * generic fields, so their meaning depends on id, and every constructor except the
 * infinite-loading one fixes id itself. invoke switches on id, casts each field back to the type
 * its composable expects, and passes on the stored change mask with its lowest bit set plus the
 * stored defaults mask. It always returns Unit.
 */
package app.comments.actions;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.features.detail.comments.compose.CommentThreadScreenKt;
import com.syrino.android.features.detail.comments.compose.CommentThreadState;
import com.syrino.android.features.detail.comments.models.CommentThreadPageableModel;
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedScreenKt;
import com.syrino.android.features.feed.compose.screens.contextualfeed.ContextualFeedUiState;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingComponentKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel;
import com.syrino.android.ui.dialogs.compose.ImageViewerComponentsKt;
import com.syrino.android.ui.dialogs.compose.ImageViewerState;
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/*
 * Holds the captured arguments of one of several composable calls and replays
 * the call selected by id when invoked with a Composer and change flags.
 */
public final class ComposableScreenDispatcher implements Function2 {
    /**
     * Branch selector for invoke. Constructors set 0, 1, 2, 5 and 6 themselves, while 3 or 4 has
     * to be supplied to the infinite-loading constructor; any other value sends invoke to the
     * image-viewer default.
     */
    public final int id;
    /**
     * These slots hold different types per id, and invoke casts them back. modifier is a Modifier
     * for every id except 1, where it holds a Function2; thirdArg is a LazyListState for ids 0, 2,
     * 3 and 4, an Alignment for 5, a Function0 for 6 and a Function2 for 1.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object modifier;
    public final Object thirdArg;
    public final Object otherArg;
    /**
     * Typed only as Function; invoke casts each one to Function0, Function1 or Function2 according
     * to id. For id 1 all four are Function2, and for id 2 all four are Function0.
     */
    public final Function firstCallback;
    public final Function secondCallback;
    public final Function thirdCallback;
    public final Function fourthCallback;
    public final Object extraArg;
    /**
     * Change mask captured from the original call; invoke ORs in the lowest bit before
     * updateChangedFlags, so a stored 6 is passed as 7 and a stored 7 stays 7.
     */
    public final int changed;
    /**
     * Default-parameter mask from the original call, forwarded unchanged in every branch.
     */
    public final int defaults;

    /**
     * Builds the id 1 dispatcher for MNTheme. Like every constructor here, it takes its parameters
     * in the order its composable receives them in invoke, not in field-name order: the Boolean
     * first, then nine Function2 values, the last of which is stored in the modifier slot.
     */
    public ComposableScreenDispatcher(Boolean firstArg, Function2 otherArg, Function2 fourthCallback, Function2 secondArg, Function2 thirdArg, Function2 firstCallback, Function2 secondCallback, Function2 thirdCallback, Function2 extraArg, Function2 modifier, int changed, int defaults) {
        this.id = 1;
        this.firstArg = firstArg;
        this.otherArg = otherArg;
        this.fourthCallback = fourthCallback;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.extraArg = extraArg;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Shared by ids 3 and 4, which invoke sends to VerticalInfiniteLoadingComponent and
     * HorizontalInfiniteLoadingComponent. secondArg is typed Object because invoke casts it to
     * Arrangement.Vertical for 3 and Arrangement.Horizontal for 4, so a non-null arrangement of
     * the other kind makes that cast throw ClassCastException.
     */
    public ComposableScreenDispatcher(InfiniteLoadingModel firstArg, Function1 firstCallback, Modifier modifier, Object secondArg, PaddingValues extraArg, Function1 secondCallback, Function2 otherArg, Function2 fourthCallback, Function1 thirdCallback, LazyListState thirdArg, int changed, int defaults, int id) {
        this.id = id;
        this.firstArg = firstArg;
        this.firstCallback = firstCallback;
        this.modifier = modifier;
        this.secondArg = secondArg;
        this.extraArg = extraArg;
        this.secondCallback = secondCallback;
        this.otherArg = otherArg;
        this.fourthCallback = fourthCallback;
        this.thirdCallback = thirdCallback;
        this.thirdArg = thirdArg;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds the id 2 dispatcher for ComposeContextualFeedScreen; the Function0 stored in extraArg
     * comes before the four Function0 callbacks, and the Function2 in otherArg comes after the
     * Modifier.
     */
    public ComposableScreenDispatcher(ContextualFeedUiState firstArg, FeedCardActions secondArg, LazyListState thirdArg, Function0 extraArg, Function0 firstCallback, Function0 secondCallback, Function0 thirdCallback, Function0 fourthCallback, Modifier modifier, Function2 otherArg, int changed, int defaults) {
        this.id = 2;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.extraArg = extraArg;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.modifier = modifier;
        this.otherArg = otherArg;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds the id 0 dispatcher for CommentThreadScreen; the two Function2 values go into
     * otherArg and fourthCallback, between the first Function1 and the other two.
     */
    public ComposableScreenDispatcher(CommentThreadState firstArg, CommentThreadPageableModel secondArg, LazyListState thirdArg, Function1 firstCallback, Function2 otherArg, Function2 fourthCallback, Function1 secondCallback, Function1 thirdCallback, Function0 extraArg, Modifier modifier, int changed, int defaults) {
        this.id = 0;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstCallback = firstCallback;
        this.otherArg = otherArg;
        this.fourthCallback = fourthCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.extraArg = extraArg;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds the id 6 dispatcher for ImageViewerScreen, whose fields the default branch of invoke
     * also reads; thirdArg receives a Function0 here, not a LazyListState.
     */
    public ComposableScreenDispatcher(ImageViewerState firstArg, ViewImageGalleryDialogModel secondArg, Function1 firstCallback, Function0 extraArg, Function0 thirdArg, Function1 secondCallback, Function1 thirdCallback, Function2 otherArg, Function1 fourthCallback, Modifier modifier, int changed, int defaults) {
        this.id = 6;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.firstCallback = firstCallback;
        this.extraArg = extraArg;
        this.thirdArg = thirdArg;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.otherArg = otherArg;
        this.fourthCallback = fourthCallback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds the id 5 dispatcher for the navigation-compose NavHost overload that takes a
     * NavHostController, a String, a Modifier, an Alignment, a second String and five Function1
     * values; the second String is stored in otherArg.
     */
    public ComposableScreenDispatcher(NavHostController firstArg, String secondArg, Modifier modifier, Alignment thirdArg, String otherArg, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 extraArg, int changed, int defaults) {
        this.id = 5;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.modifier = modifier;
        this.thirdArg = thirdArg;
        this.otherArg = otherArg;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.extraArg = extraArg;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The Composer is forwarded as is. The Integer is unboxed and its value discarded, with the
     * stored changed field used in its place, and a second argument that is not an Integer throws
     * ClassCastException at that unboxing.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.id) {
            case 1: {
                // For MNTheme only firstArg keeps a non-function type; the other nine slots,
                // modifier included, are cast to Function2.
                Boolean firstArg = (Boolean)this.firstArg;
                Function2 otherArg = (Function2)this.otherArg;
                Function2 fourthCallback = (Function2)this.fourthCallback;
                Function2 secondArg = (Function2)this.secondArg;
                Function2 thirdArg = (Function2)this.thirdArg;
                Function2 firstCallback = (Function2)this.firstCallback;
                Function2 secondCallback = (Function2)this.secondCallback;
                Function2 thirdCallback = (Function2)this.thirdCallback;
                Function2 extraArg = (Function2)this.extraArg;
                Function2 modifier = (Function2)this.modifier;
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                ProvidableCompositionLocal providableCompositionLocal = MNThemeKt.LocalThemeState;
                // On each replay the lowest bit is ORed into the stored mask, so a stored 4
                // reaches updateChangedFlags as 5, while defaults goes through as stored.
                MNThemeKt.MNTheme(firstArg, otherArg, fourthCallback, secondArg, thirdArg, firstCallback, secondCallback, thirdCallback, extraArg, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 0: {
                // Slots come back in the argument order the id 0 constructor took them in;
                // extraArg is the only Function0 here.
                CommentThreadState firstArg = (CommentThreadState)this.firstArg;
                CommentThreadPageableModel secondArg = (CommentThreadPageableModel)this.secondArg;
                LazyListState thirdArg = (LazyListState)this.thirdArg;
                Function1 firstCallback = (Function1)this.firstCallback;
                Function2 otherArg = (Function2)this.otherArg;
                Function2 fourthCallback = (Function2)this.fourthCallback;
                Function1 secondCallback = (Function1)this.secondCallback;
                Function1 thirdCallback = (Function1)this.thirdCallback;
                Function0 extraArg = (Function0)this.extraArg;
                Modifier modifier = (Modifier)this.modifier;
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                // CommentThreadScreen receives ten stored values, then the Composer and both
                // masks, which is the shape every branch shares.
                CommentThreadScreenKt.CommentThreadScreen(firstArg, secondArg, thirdArg, firstCallback, otherArg, fourthCallback, secondCallback, thirdCallback, extraArg, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 6: {
                // Same body as the default branch below, so id 6 and any unmatched id replay
                // ImageViewerScreen the same way.
                ImageViewerState firstArg = (ImageViewerState)this.firstArg;
                ViewImageGalleryDialogModel secondArg = (ViewImageGalleryDialogModel)this.secondArg;
                Function1 firstCallback = (Function1)this.firstCallback;
                Function0 extraArg = (Function0)this.extraArg;
                Function0 thirdArg = (Function0)this.thirdArg;
                Function1 secondCallback = (Function1)this.secondCallback;
                Function1 thirdCallback = (Function1)this.thirdCallback;
                Function2 otherArg = (Function2)this.otherArg;
                Function1 fourthCallback = (Function1)this.fourthCallback;
                Modifier modifier = (Modifier)this.modifier;
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                // Passes the masks exactly as the other branches do; only the composable called
                // and the casts change between cases.
                ImageViewerComponentsKt.ImageViewerScreen(firstArg, secondArg, firstCallback, extraArg, thirdArg, secondCallback, thirdCallback, otherArg, fourthCallback, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 5: {
                NavHostController firstArg = (NavHostController)this.firstArg;
                // secondArg and otherArg are both Strings, so exchanging them at construction
                // still compiles and reaches NavHost with the two values swapped.
                String secondArg = (String)this.secondArg;
                Modifier modifier = (Modifier)this.modifier;
                Alignment thirdArg = (Alignment)this.thirdArg;
                String otherArg = (String)this.otherArg;
                Function1 firstCallback = (Function1)this.firstCallback;
                Function1 secondCallback = (Function1)this.secondCallback;
                Function1 thirdCallback = (Function1)this.thirdCallback;
                Function1 fourthCallback = (Function1)this.fourthCallback;
                Function1 extraArg = (Function1)this.extraArg;
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                // The ten stored values reach NavHost in constructor order, followed by the
                // Composer and the two masks.
                NavHostKt.NavHost(firstArg, secondArg, modifier, thirdArg, otherArg, firstCallback, secondCallback, thirdCallback, fourthCallback, extraArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 4: {
                // Cases 4 and 3 read the same slots and differ only in the Arrangement subtype
                // that secondArg is cast to and the component they call.
                InfiniteLoadingModel firstArg = (InfiniteLoadingModel)this.firstArg;
                Function1 firstCallback = (Function1)this.firstCallback;
                Modifier modifier = (Modifier)this.modifier;
                Arrangement.Horizontal secondArg = (Arrangement.Horizontal)this.secondArg;
                PaddingValues extraArg = (PaddingValues)this.extraArg;
                Function1 secondCallback = (Function1)this.secondCallback;
                Function2 otherArg = (Function2)this.otherArg;
                Function2 fourthCallback = (Function2)this.fourthCallback;
                Function1 thirdCallback = (Function1)this.thirdCallback;
                LazyListState thirdArg = (LazyListState)this.thirdArg;
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                InfiniteLoadingComponentKt.HorizontalInfiniteLoadingComponent(firstArg, firstCallback, modifier, secondArg, extraArg, secondCallback, otherArg, fourthCallback, thirdCallback, thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 3: {
                InfiniteLoadingModel firstArg = (InfiniteLoadingModel)this.firstArg;
                Function1 firstCallback = (Function1)this.firstCallback;
                Modifier modifier = (Modifier)this.modifier;
                // This cast is what ties id 3 to a vertical arrangement; the shared constructor
                // cannot check it because it takes secondArg as Object.
                Arrangement.Vertical secondArg = (Arrangement.Vertical)this.secondArg;
                PaddingValues extraArg = (PaddingValues)this.extraArg;
                Function1 secondCallback = (Function1)this.secondCallback;
                Function2 otherArg = (Function2)this.otherArg;
                Function2 fourthCallback = (Function2)this.fourthCallback;
                Function1 thirdCallback = (Function1)this.thirdCallback;
                LazyListState thirdArg = (LazyListState)this.thirdArg;
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                InfiniteLoadingComponentKt.VerticalInfiniteLoadingComponent(firstArg, firstCallback, modifier, secondArg, extraArg, secondCallback, otherArg, fourthCallback, thirdCallback, thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                // The feed screen receives the Modifier before the Function2 in otherArg, the
                // reverse of the image-viewer and comment-thread calls.
                ContextualFeedUiState firstArg = (ContextualFeedUiState)this.firstArg;
                FeedCardActions secondArg = (FeedCardActions)this.secondArg;
                LazyListState thirdArg = (LazyListState)this.thirdArg;
                Function0 extraArg = (Function0)this.extraArg;
                Function0 firstCallback = (Function0)this.firstCallback;
                Function0 secondCallback = (Function0)this.secondCallback;
                Function0 thirdCallback = (Function0)this.thirdCallback;
                Function0 fourthCallback = (Function0)this.fourthCallback;
                Modifier modifier = (Modifier)this.modifier;
                Function2 otherArg = (Function2)this.otherArg;
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                ComposeContextualFeedScreenKt.ComposeContextualFeedScreen(firstArg, secondArg, thirdArg, extraArg, firstCallback, secondCallback, thirdCallback, fourthCallback, modifier, otherArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            // Reached only for ids outside 0 to 6, which only the infinite-loading constructor can
            // produce. The casts below expect fields laid out as for id 6, so an
            // InfiniteLoadingModel in firstArg makes the first cast throw ClassCastException.
            default: 
        }
        ImageViewerState firstArg = (ImageViewerState)this.firstArg;
        ViewImageGalleryDialogModel secondArg = (ViewImageGalleryDialogModel)this.secondArg;
        Function1 firstCallback = (Function1)this.firstCallback;
        Function0 extraArg = (Function0)this.extraArg;
        Function0 thirdArg = (Function0)this.thirdArg;
        Function1 secondCallback = (Function1)this.secondCallback;
        Function1 thirdCallback = (Function1)this.thirdCallback;
        Function2 otherArg = (Function2)this.otherArg;
        Function1 fourthCallback = (Function1)this.fourthCallback;
        Modifier modifier = (Modifier)this.modifier;
        Composer composer = (Composer)composerObject;
        ((Integer)changedObject).intValue();
        ImageViewerComponentsKt.ImageViewerScreen(firstArg, secondArg, firstCallback, extraArg, thirdArg, secondCallback, thirdCallback, otherArg, fourthCallback, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
