/*
 * Replays one of many composable calls from a single Function2 object. The integer kind chosen at
 * construction selects which composable the invoke switch calls. The fields first and second carry
 * that call's two non-Composer arguments, in the callee's own parameter order. The two int fields
 * change meaning with the constructor: the changed/defaults form puts the changed mask in firstInt
 * and the defaults mask in secondInt, while the item-provider form puts an item index in firstInt
 * and the changed mask in secondInt. Kinds 0, 2, 4 and 6 use the item-provider layout and call an
 * Item method on first; the other listed kinds call a top-level composable. invoke reads only
 * state fixed at construction, so the same instance can be invoked again for each recomposition
 * with identical arguments.
 */
package app.compose.wrappers;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.scope.MNNetworkScopeKt;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.chat.component.detail.ChatTypingModel;
import com.syrino.android.features.chat.compose.ChatConversationStarterComponentKt;
import com.syrino.android.features.chat.compose.ChatTypingIndicatorKt;
import com.syrino.android.features.chat.compose.LanritorCardComponentKt;
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel;
import com.syrino.android.features.lanritor.data.LanritorCard;
import com.syrino.android.features.drawer.components.SharedComponentsKt;
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemComponentKt;
import com.syrino.android.features.drawer.components.networkswitcher.NetworkItemModel;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.drawer.pages.NetworkSwitcherDrawerKt;
import com.syrino.android.features.drawer.pages.NetworkSwitcherState;
import com.syrino.android.features.events.components.minieventcard.MiniEventCardComponentKt;
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponentKt;
import com.syrino.android.features.feed.compose.actionbar.ActionBarModel;
import com.syrino.android.features.feed.compose.cards.components.articlecontent.ArticleContentComponentKt;
import com.syrino.android.features.feed.compose.cards.components.articlecontent.ArticleContentModel;
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyComponentKt;
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyModel;
import com.syrino.android.features.feed.compose.cards.components.coursework.NextLessonCardKt;
import com.syrino.android.features.feed.compose.cards.components.coursework.NextLessonModel;
import com.syrino.android.features.feed.compose.cards.components.eventcontent.EventContentComponentKt;
import com.syrino.android.features.feed.compose.cards.components.eventcontent.EventContentModel;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentModel;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.MultipleChoicePollContentModel;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PercentagePollContentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PercentagePollContentModel;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentComponentKt;
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollContentModel;
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentComponentKt;
import com.syrino.android.features.feed.compose.cards.components.questioncontent.QuestionContentModel;
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardMediaHeaderConfig;
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardMediaHeaderKt;
import com.syrino.android.features.live.components.WaitingRoomOverlayComponentKt;
import com.syrino.android.features.live.components.WaitingRoomOverlayModel;
import com.syrino.android.features.reactions.components.ReactionsBarComponentKt;
import com.syrino.android.features.reactions.models.ReactionsBarModel;
import com.syrino.android.ui.components.search.SearchComponentKt;
import com.syrino.android.ui.components.search.SearchModel;
import com.syrino.android.ui.compose.PreviewableKt;
import com.syrino.android.ui.compose.components.badge.BadgeWithCountComponentKt;
import com.syrino.android.ui.compose.components.badge.BadgeWithCountModel;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.icon.IconModel;

import app.ui.functionrefs.FunctionRefItem;
import bindingPropertyRefs.ConsumerWrapper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableDispatcher implements Function2 {
    /**
     * Selects the branch of invoke: values 1 to 28 name specific composables, 0 reaches the
     * item-provider call after the switch, and any other value takes the default branch.
     */
    public final int kind;
    /**
     * The callee's first non-Composer argument (a model, state, Modifier, Network or lambda), or,
     * for item-provider kinds, the object whose Item method is called.
     */
    public final Object first;
    /**
     * The callee's second non-Composer argument, usually a Modifier or content lambda;
     * item-provider kinds pass it to Item without any cast.
     */
    public final Object second;
    /**
     * Holds the changed mask for composable kinds, or the item index for item-provider kinds,
     * depending on which constructor built the instance.
     */
    public final int firstInt;
    /**
     * Holds the defaults mask for composable kinds, which is passed through untouched, or the
     * changed mask for item-provider kinds.
     */
    public final int secondInt;

    /**
     * Composable-call form: changed goes to firstInt and defaults to secondInt, so invoke can hand
     * them back in the positions the callee expects. For example, a kind 28 instance built with
     * changed 6 and defaults 2 later calls IconComponent with updateChangedFlags(7) and 2.
     */
    public ComposableDispatcher(int changed, int defaults, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    /**
     * Item-provider form: the index goes to firstInt and changed to secondInt, the reverse of the
     * other constructor. Pair it with kinds 0, 2, 4 or 6, whose branches read an index from
     * firstInt; any other kind would treat the index as a changed mask.
     */
    public ComposableDispatcher(LazyLayoutItemProvider lazyLayoutItemProvider, int index, Object modifier, int changed, int kind) {
        this.kind = kind;
        this.first = lazyLayoutItemProvider;
        this.firstInt = index;
        this.second = modifier;
        this.secondInt = changed;
    }

    /**
     * Runs the call chosen by kind, with the Composer taken from the first argument; the masks
     * come from the int fields, not from the second argument. Every branch returns Unit.INSTANCE
     * because the called composables return nothing and Function2 must return an object.
     */
    @Override
    public final Object invoke(Object composerHolder, Object jobResult) {
        Object second = this.second;
        Object first = this.first;
        int firstInt = this.firstInt;
        int secondInt = this.secondInt;
        // Each branch casts first and second to its callee's exact parameter types, so an instance
        // built with arguments in the wrong slots fails here with a ClassCastException.
        switch (this.kind) {
            // Catches every kind not listed below, such as a negative value or one above 28, and
            // renders MiniEventCardComponent from an Event and a Modifier.
            default: {
                Event event = (Event)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                // The lowest bit is set before updateChangedFlags. Composables hand that bit to
                // shouldExecute, as StickyHeaderContent shows, so the replayed call runs instead
                // of being skipped as unchanged. secondInt goes through as the defaults mask.
                MiniEventCardComponentKt.MiniEventCardComponent(event, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 28: {
                IconModel model = (IconModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                IconComponentKt.IconComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 27: {
                SmallPostCardMediaHeaderConfig config = (SmallPostCardMediaHeaderConfig)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                // Static read makes sure the Kt class is initialised before the call.
                float dimension = SmallPostCardMediaHeaderKt.baseDimension;
                SmallPostCardMediaHeaderKt.SmallPostCardMediaHeader(config, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 26: {
                NetworkSwitcherState state = (NetworkSwitcherState)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                NetworkSwitcherDrawerKt.NetworkSwitcherDrawer(state, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            // Here the Modifier sits in first and the state in second, mirroring
            // SolmeBexNavigationDrawer's parameter order; an instance for this kind must be built
            // that way round.
            case 25: {
                Modifier modifier = (Modifier)first;
                NavigationDrawerState state = (NavigationDrawerState)second;
                Composer composer = (Composer)composerHolder;
                ComposableNavigationDrawerKt.SolmeBexNavigationDrawer(modifier, state, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 24: {
                Network network = (Network)first;
                // The content lambda takes three arguments and is handed to MNNetworkScope after
                // the Network, in the same slot order as the fields.
                Function3 content = (Function3)second;
                Composer composer = (Composer)composerHolder;
                MNNetworkScopeKt.MNNetworkScope(network, content, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 23: {
                QuestionContentModel model = (QuestionContentModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                QuestionContentComponentKt.QuestionContentComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 22: {
                NetworkItemModel model = (NetworkItemModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                NetworkItemComponentKt.NetworkItemComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 21: {
                PollContentModel model = (PollContentModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                // Reads the composition local field before the call, for the same reason as the
                // dimension read in the media header branch.
                ProvidableCompositionLocal local = PollContentComponentKt.LocalPollContent;
                PollContentComponentKt.PollContentComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 20: {
                PercentagePollContentModel model = (PercentagePollContentModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                PercentagePollContentKt.PercentagePollContent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 19: {
                MultipleChoicePollContentModel model = (MultipleChoicePollContentModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                MultipleChoicePollContentKt.MultipleChoicePollContent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 18: {
                HotColdPollContentModel model = (HotColdPollContentModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                // Another static read ahead of the call, here of the default entries list, with
                // the same purpose as the dimension reads in other branches.
                List entries = HotColdPollContentKt.defaultEntries;
                HotColdPollContentKt.HotColdPollContent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 17: {
                EventContentModel model = (EventContentModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                float dimension = EventContentComponentKt.baseDimension;
                EventContentComponentKt.EventContentComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 16: {
                NextLessonModel model = (NextLessonModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                float dimension = NextLessonCardKt.baseDimension;
                NextLessonCardKt.NextLessonCard(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 15: {
                PostBodyModel model = (PostBodyModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                float dimension = PostBodyComponentKt.baseDimension;
                PostBodyComponentKt.PostBodyComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 14: {
                // Modifier first and content lambda second, matching IconContainer's parameter
                // order rather than the model-then-modifier order most branches use.
                Modifier modifier = (Modifier)first;
                Function3 content = (Function3)second;
                Composer composer = (Composer)composerHolder;
                float dimension = SharedComponentsKt.baseDimension;
                SharedComponentsKt.IconContainer(modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 13: {
                ArticleContentModel model = (ArticleContentModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                ArticleContentComponentKt.ArticleContentComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 12: {
                BadgeWithCountModel model = (BadgeWithCountModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                BadgeWithCountComponentKt.BadgeWithCountComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 11: {
                ActionBarModel model = (ActionBarModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                ActionBarComponentKt.ActionBarComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 10: {
                // WaitingRoomOverlay also takes the Modifier first and the model second, so the
                // field slots are swapped compared with the other card components.
                Modifier modifier = (Modifier)first;
                WaitingRoomOverlayModel model = (WaitingRoomOverlayModel)second;
                Composer composer = (Composer)composerHolder;
                float dimension = WaitingRoomOverlayComponentKt.secondaryDimension;
                WaitingRoomOverlayComponentKt.WaitingRoomOverlay(modifier, model, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 9: {
                LanritorCard card = (LanritorCard)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                LanritorCardComponentKt.LanritorCardComponent(card, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 8: {
                ChatTypingModel model = (ChatTypingModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                ChatTypingIndicatorKt.ChatTypingIndicator(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 7: {
                ChatConversationStarterModel model = (ChatConversationStarterModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                ChatConversationStarterComponentKt.ChatConversationStarterComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 6: {
                // Item-provider layout: firstInt is the item index and secondInt the changed mask,
                // so the lowest bit is set on secondInt and no defaults mask is passed. With index
                // 2 and changed 0, this calls Item(2, second, composer, updateChangedFlags(1)).
                PagerLazyLayoutItemProvider provider = (PagerLazyLayoutItemProvider)first;
                Composer composer = (Composer)composerHolder;
                provider.Item(firstInt, second, composer, RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                // A Function2 in first and a Function3 content lambda in second go to
                // PreviewWrapper in that order.
                Function2 function = (Function2)first;
                Function3 content = (Function3)second;
                Composer composer = (Composer)composerHolder;
                PreviewableKt.PreviewWrapper(function, content, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 4: {
                // Same item-provider layout as kind 6, calling Item on a FunctionRefItem.
                FunctionRefItem item = (FunctionRefItem)first;
                Composer composer = (Composer)composerHolder;
                item.Item(firstInt, second, composer, RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                ReactionsBarModel model = (ReactionsBarModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                float dimension = ReactionsBarComponentKt.baseDimension;
                ReactionsBarComponentKt.ReactionsBarComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            case 2: {
                // Same item-provider layout again, calling Item on a ConsumerWrapper.
                ConsumerWrapper wrapper = (ConsumerWrapper)first;
                Composer composer = (Composer)composerHolder;
                wrapper.Item(firstInt, second, composer, RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                SearchModel model = (SearchModel)first;
                Modifier modifier = (Modifier)second;
                Composer composer = (Composer)composerHolder;
                SearchComponentKt.SearchComponent(model, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            }
            // Kind 0 has no body and falls out of the switch to the item-provider call below;
            // listing it keeps kind 0 from reaching the default MiniEventCard branch.
            case 0:
        }
        // The item-provider call for kind 0: the index comes from firstInt and the changed mask
        // from secondInt, with the lowest bit set.
        LazyItemContentProvider provider = (LazyItemContentProvider)first;
        Composer composer = (Composer)composerHolder;
        provider.Item(firstInt, second, composer, RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
        return Unit.INSTANCE;
    }
}
