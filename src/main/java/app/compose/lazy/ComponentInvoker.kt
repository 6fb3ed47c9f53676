/*
 * Replays one composable call with arguments captured at construction, acting as a
 * Function2<Composer, Int, Unit> so it can be handed to Compose wherever a restart lambda of that
 * shape is expected. A constructor stores up to three untyped arguments, two flag integers and a
 * case number. invoke then switches on that number, casts the arguments back to the types the
 * chosen composable takes, and calls it with the given Composer. Cases 0 and 1 serve lazy-layout
 * item content and the pinnable item, and the rest render app and library components. The case
 * number and the argument types must agree, or invoke fails on a cast.
 */
package app.compose.lazy

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.material.ListItemKt
import androidx.compose.material.SnackbarHostKt
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScopeKt
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.chat.FullArtifactData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.compose.ArtifactBodyDispatcherKt
import com.syrino.android.features.chat.compose.ChatEmptyStateComponentKt
import com.syrino.android.features.chat.compose.HtmlPageWebViewKt
import com.syrino.android.features.chat.compose.InfoCardComponentKt
import com.syrino.android.features.chat.compose.conversation.list.ConversationFilterRowComponentKt
import com.syrino.android.features.chat.compose.models.ChatEmptyStateModel
import com.syrino.android.features.chat.data.ConversationListFilter
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentKt
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemKt
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextComponentKt
import com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextModel
import com.syrino.android.features.onboarding.external.screens.compose.OnboardingLayoutKt
import com.syrino.android.features.search.components.SearchResultSegmentComponentKt
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.settings.screens.SettingsScope
import com.syrino.android.ui.compose.PreviewableKt
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponentKt
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentStyle
import com.syrino.android.ui.compose.components.attribution.AttributionComponentKt
import com.syrino.android.ui.compose.components.attribution.AttributionModel
import com.syrino.android.ui.compose.components.avatar.AvatarComponentKt
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarStyle
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponentKt
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.avatar.stack.StaticAvatarStackComponentKt
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarComponentKt
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarModel
import com.syrino.android.ui.compose.components.chip.ChipComponentKt
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.announcement.AnnouncementEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.announcement.AnnouncementEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.collection.CollectionEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.collection.CollectionEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.event.EventEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.event.EventEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkComponentKt
import com.syrino.android.ui.compose.components.milerix.internal.InternalEmbeddedLinkModel

/**
 * Each instance is fixed to a single target by caseIndex, and all fields are read-only, so calling
 * invoke repeatedly repeats the same call with the same arguments and flags.
 */
class ComponentInvoker : Function2<Composer, Int, Unit> {
    /**
     * Selects the branch in invoke: 0 to 28 pick a named case, and any other value, negative or
     * above 28, falls through to the internal embedded link component.
     */
    val caseIndex: Int
    /**
     * The three argument fields are untyped, and their meaning and position in the target call
     * depend on caseIndex; for example, firstArg is a Modifier in cases 15 to 17 but a model in
     * most others.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    // For cases 0 and 1 this holds the item index, otherwise the changed flags.
    val changed: Int

    // For cases 0 and 1 this holds the changed flags, otherwise the default-argument mask.
    val defaultFlags: Int

    /**
     * General constructor for any case. Its parameter order differs from the field order, so
     * callers must match by position: changed, firstArg, defaultFlags, secondArg, caseIndex,
     * thirdArg. For example, (6, avatarModel, 4, avatarStyle, 5, modifier) makes invoke call
     * AvatarComponent(avatarModel, avatarStyle, modifier, composer, updateChangedFlags(7), 4),
     * since 6 or 1 is 7.
     */
    constructor(
        changed: Int,
        firstArg: Any?,
        defaultFlags: Int,
        secondArg: Any?,
        caseIndex: Int,
        thirdArg: Any?
    ) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    /**
     * Shortcut for case 0 that types the first argument as LazyLayoutItemProvider, so a provider
     * of the wrong type is rejected where the instance is built rather than by the cast in invoke.
     */
    constructor(
        itemProvider: LazyLayoutItemProvider,
        secondArg: Any?,
        changed: Int,
        thirdArg: Any?,
        defaultFlags: Int
    ) {
        // Fixed here so this constructor can only produce the item-content branch.
        caseIndex = 0
        this.firstArg = itemProvider
        this.secondArg = secondArg
        this.changed = changed
        this.thirdArg = thirdArg
        this.defaultFlags = defaultFlags
    }

    /**
     * Shortcut for case 1, with parameters in the order LazyLayoutPinnableItem takes them: key,
     * index, pinned item list, content, then flags. The typed list and content parameters replace
     * the casts that the general constructor would leave to invoke.
     */
    constructor(
        secondArg: Any?,
        changed: Int,
        pinnedItemList: LazyLayoutPinnedItemList,
        content: Function2<Composer, Int, Unit>,
        defaultFlags: Int
    ) {
        // Fixed here so the stored list and content always land in the pinnable-item branch.
        caseIndex = 1
        this.secondArg = secondArg
        this.changed = changed
        this.firstArg = pinnedItemList
        this.thirdArg = content
        this.defaultFlags = defaultFlags
    }

    /**
     * Every branch casts the stored arguments and makes one composable call with the Composer it
     * is given. Casts to generic function types and to List<Nothing> check only the raw interface
     * or class, so a lambda or list with the wrong type parameters passes here and fails later
     * inside the target.
     */
    override fun invoke(composer: Composer, i: Int) {
        // Cases 0 and 1 pass the swapped fields on as the field comments describe: the mask run
        // through updateChangedFlags there is defaultFlags. In every other case it is changed, and
        // defaultFlags is passed untouched as the last argument.
        when (caseIndex) {
            0 -> {
                val lazyLayoutItemProvider = firstArg as LazyLayoutItemProvider
                // changed goes in as the item index, and defaultFlags, with its lowest bit forced
                // on by or 1, becomes the changed mask after updateChangedFlags; for example,
                // defaultFlags 6 reaches updateChangedFlags as 7.
                LazyLayoutItemContentFactoryKt.a(
                    lazyLayoutItemProvider,
                    secondArg,
                    changed,
                    thirdArg,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(defaultFlags or 1),
                )
            }
            1 -> {
                val lazyLayoutPinnedItemList = firstArg as LazyLayoutPinnedItemList
                val function2 = thirdArg as Function2<Composer, Int, Unit>
                // secondArg is passed as the item key and changed as its index, and content is the
                // stored lambda, so the pinned item renders what the creator captured.
                LazyLayoutPinnableItemKt.LazyLayoutPinnableItem(
                    secondArg,
                    changed,
                    lazyLayoutPinnedItemList,
                    function2,
                    composer,
                    RecomposeScopeImplKt.updateChangedFlags(defaultFlags or 1),
                )
            }
            2 -> {
                val mNString = firstArg as MNString
                val modifier = secondArg as Modifier
                val function2 = thirdArg as Function2<Composer, Int, Unit>
                // From case 2 on, changed gets its lowest bit set before updateChangedFlags, and
                // defaultFlags goes through unchanged as the target's default-argument mask.
                PreviewableKt.Previewable(mNString, modifier, function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            3 -> {
                val imageAttachmentModel = firstArg as ImageAttachmentModel
                val modifier = secondArg as Modifier
                val imageAttachmentStyle = thirdArg as ImageAttachmentStyle
                ImageAttachmentComponentKt.ImageAttachmentComponent(imageAttachmentModel, modifier, imageAttachmentStyle, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            4 -> {
                val attributionModel = firstArg as AttributionModel
                val modifier = secondArg as Modifier
                val contrastStyle = thirdArg as ContrastStyle
                AttributionComponentKt.AttributionComponent(attributionModel, modifier, contrastStyle, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            // Here the style comes second and the Modifier third, the reverse of cases 2 to 4, so
            // the argument slots must be filled in this case's order; cases 6, 11, 14, 20 to 22,
            // 25 and the fallback follow the same order.
            5 -> {
                val avatarModel = firstArg as AvatarModel
                val avatarStyle = secondArg as AvatarStyle
                val modifier = thirdArg as Modifier
                AvatarComponentKt.AvatarComponent(avatarModel, avatarStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            6 -> {
                val biAvatarModel = firstArg as BiAvatarModel
                val avatarStyle = secondArg as AvatarStyle
                val modifier = thirdArg as Modifier
                BiAvatarComponentKt.BiAvatarComponent(biAvatarModel, avatarStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            7 -> {
                val fullArtifactData = firstArg as FullArtifactData
                val modifier = secondArg as Modifier
                val function1 = thirdArg as Function1<Any?, Unit>
                ArtifactBodyDispatcherKt.ArtifactBodyDispatcher(fullArtifactData, modifier, function1, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            8 -> {
                val chatEmptyStateModel = firstArg as ChatEmptyStateModel
                val modifier = secondArg as Modifier
                val function2 = thirdArg as Function2<Composer, Int, Unit>
                ChatEmptyStateComponentKt.ChatEmptyStateComponent(chatEmptyStateModel, modifier, function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            9 -> {
                // Like every cast here to a non-null type, this throws if the argument is null, so
                // a null string must not be stored for this case.
                val str = firstArg as String
                val modifier = secondArg as Modifier
                val function1 = thirdArg as Function1<String, Unit>
                HtmlPageWebViewKt.HtmlPageWebView(str, modifier, function1, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            // Both MNString values come from the first two slots and the Modifier from the third;
            // their order is passed on unchanged, so swapping them at construction swaps them in
            // InfoCardComponent's parameters.
            10 -> {
                val firstString = firstArg as MNString
                val secondString = secondArg as MNString
                val modifier = thirdArg as Modifier
                InfoCardComponentKt.InfoCardComponent(firstString, secondString, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            11 -> {
                val avatarStackModel = firstArg as AvatarStackModel
                val avatarStackStyle = secondArg as AvatarStackStyle
                val modifier = thirdArg as Modifier
                StaticAvatarStackComponentKt.StaticAvatarStackComponent(avatarStackModel, avatarStackStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            12 -> {
                val conversationListFilter = firstArg as ConversationListFilter
                val function1 = secondArg as Function1<ConversationListFilter, Unit>
                val modifier = thirdArg as Modifier
                ConversationFilterRowComponentKt.ConversationFilterRowComponent(conversationListFilter, function1, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            13 -> {
                val searchResultSegmentModel = firstArg as SearchResultSegmentModel
                val modifier = secondArg as Modifier
                val function0 = thirdArg as Function0<Unit>
                SearchResultSegmentComponentKt.SearchResultSegmentComponent(searchResultSegmentModel, modifier, function0, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            14 -> {
                val triAvatarModel = firstArg as TriAvatarModel
                val avatarStyle = secondArg as AvatarStyle
                val modifier = thirdArg as Modifier
                TriAvatarComponentKt.TriAvatarComponent(triAvatarModel, avatarStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            // Cases 15 to 17 put the Modifier first, so firstArg here is not a model.
            15 -> {
                val modifier = firstArg as Modifier
                val alignment = secondArg as Alignment
                // Only Function3 itself is checked by this cast; the Any? first type parameter is
                // not, so a lambda expecting another parameter type is accepted here.
                val function3 = thirdArg as Function3<Any?, Composer, Int, Unit>
                OnboardingLayoutKt.OnboardingLayout(modifier, alignment, function3, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            16 -> {
                val modifier = firstArg as Modifier
                val function1 = secondArg as Function1<Any?, Unit>
                val function2 = thirdArg as Function2<Composer, Int, Unit>
                // This is the platform text context-menu toolbar provider from Compose foundation,
                // reached through the same dispatch as the app components.
                AndroidTextContextMenuToolbarProvider_androidKt.ProvidePlatformTextContextMenuToolbar(modifier, function1, function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            17 -> {
                val modifier = firstArg as Modifier
                val activityTextModel = secondArg as ActivityTextModel
                val contrastStyle = thirdArg as ContrastStyle
                ActivityTextComponentKt.ActivityTextComponent(modifier, activityTextModel, contrastStyle, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            18 -> {
                val chipModel = firstArg as ChipModel
                val modifier = secondArg as Modifier
                val function0 = thirdArg as Function0<Unit>
                ChipComponentKt.ChipComponent(chipModel, modifier, function0, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            19 -> {
                val mNString = firstArg as MNString
                val modifier = secondArg as Modifier
                val settingsScope = thirdArg as SettingsScope
                // The SettingsScope instance is passed as an ordinary third argument to the
                // default-implementation helper rather than used as a receiver.
                SettingsScope.ComposeDefaultImpls.`BodyText$default`(mNString, modifier, settingsScope, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            20 -> {
                val announcementEmbeddedLinkModel = firstArg as AnnouncementEmbeddedLinkModel
                val embeddedLinkStyle = secondArg as EmbeddedLinkStyle
                val modifier = thirdArg as Modifier
                AnnouncementEmbeddedLinkComponentKt.AnnouncementEmbeddedLinkComponent(announcementEmbeddedLinkModel, embeddedLinkStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            21 -> {
                val collectionEmbeddedLinkModel = firstArg as CollectionEmbeddedLinkModel
                val embeddedLinkStyle = secondArg as EmbeddedLinkStyle
                val modifier = thirdArg as Modifier
                CollectionEmbeddedLinkComponentKt.CollectionEmbeddedLinkComponent(collectionEmbeddedLinkModel, embeddedLinkStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            22 -> {
                val eventEmbeddedLinkModel = firstArg as EventEmbeddedLinkModel
                val embeddedLinkStyle = secondArg as EmbeddedLinkStyle
                val modifier = thirdArg as Modifier
                EventEmbeddedLinkComponentKt.EventEmbeddedLinkComponent(eventEmbeddedLinkModel, embeddedLinkStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            23 -> {
                val user = firstArg as User
                val network = secondArg as Network
                val function3 = thirdArg as Function3<Any?, Composer, Int, Unit>
                MNUserScopeKt.MNUserScope(user, network, function3, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            24 -> {
                val quickCreateItemType = firstArg as QuickCreateItemType
                val modifier = secondArg as Modifier
                val function1 = thirdArg as Function1<QuickCreateItemType, Unit>
                QuickCreateItemKt.QuickCreateItem(quickCreateItemType, modifier, function1, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            25 -> {
                val externalEmbeddedLinkModel = firstArg as ExternalEmbeddedLinkModel
                val embeddedLinkStyle = secondArg as EmbeddedLinkStyle
                val modifier = thirdArg as Modifier
                ExternalEmbeddedLinkComponentKt.ExternalEmbeddedLinkComponent(externalEmbeddedLinkModel, embeddedLinkStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            26 -> {
                // The list is cast to List<Nothing>, and only List is checked, so elements of any
                // type pass here.
                val list = firstArg as List<Nothing>
                val modifier = secondArg as Modifier
                val function2 = thirdArg as Function2<Composer, Int, Unit>
                ListItemKt.a(list, modifier, function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            27 -> {
                val snackbarHostState = firstArg as SnackbarHostState
                val modifier = secondArg as Modifier
                val function3 = thirdArg as Function3<Any?, Composer, Int, Unit>
                // SnackbarHost from Compose Material is called with the stored host state, and the
                // Function3 lambda is passed as its snackbar content slot.
                SnackbarHostKt.SnackbarHost(snackbarHostState, modifier, function3, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            28 -> {
                val lanritorHistoryFragmentModel = firstArg as LanritorHistoryFragmentModel
                val function2 = secondArg as Function2<Composer, Int, Unit>
                // The LazyListState sits in the third slot, after the model and the lambda, where
                // most other cases keep a Modifier.
                val lazyListState = thirdArg as LazyListState
                LanritorHistoryFragmentKt.LanritorHistoryScreen(lanritorHistoryFragmentModel, function2, lazyListState, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
            else -> {
                // Reached for caseIndex 29 and for any value outside 0 to 28, so a wrong case
                // number shows up as a cast failure here rather than an unmatched branch.
                val internalEmbeddedLinkModel = firstArg as InternalEmbeddedLinkModel
                val embeddedLinkStyle = secondArg as EmbeddedLinkStyle
                val modifier = thirdArg as Modifier
                InternalEmbeddedLinkComponentKt.InternalEmbeddedLinkComponent(internalEmbeddedLinkModel, embeddedLinkStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1), defaultFlags)
            }
        }
    }
}
