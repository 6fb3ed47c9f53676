/*
 * Supplies the composable bodies that the profile screen hands to its flow row and column
 * containers, choosing one of three bodies by the which value fixed at construction. Each body
 * first asks composer.shouldExecute whether to run, and otherwise skips to the group end. Each
 * body opens trace events only while tracing is active. Remembered slots cache the
 * duplicate-provider state and the click handlers, so they are rebuilt only when their inputs
 * compare as changed. The counts body builds its row and two columns by hand as reusable layout
 * nodes, each keyed by the current composite key hash.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource

import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import layoutnodes.LayoutNodeHelper
import org.bouncycastle.math.ec.c_2
import themecolors.ThemeColorHelper

import kotlin.jvm.functions.Function3

/**
 * Content lambdas of the profile screen: personal link chips (0),
 * follower/following counts (1) and the events row (any other value).
 */
class ProfileSectionLambda(
    @JvmField
    val person: Person,
    @JvmField
    val which: Int,
) : Function3<Any, Composer, Int, Unit> {
    /**
     * scope is cast to the type the chosen body needs, so pairing which 0 with anything but a
     * FlowRowScope, or any other value with anything but a ColumnScope, throws ClassCastException.
     * changed is read only for the skip decision and for tracing.
     */
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        // Any which other than 0 or 1 selects the events body, so an unexpected value renders
        // events rather than failing.
        when (which) {
            0 -> {
                scope as FlowRowScope
                // The first argument is true unless the bits masked by 0x11 equal exactly 16:
                // changed = 16 gives 16, so it is false and changed and 1 is 0, leaving the choice
                // to shouldExecute; changed = 17 gives 17 and forces the body to run.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The trace key and label are fixed per body, and this start is paired
                        // with the traceEventEnd at the end of the branch under the same
                        // isTraceInProgress guard.
                        traceEventStart(
                            -507664859,
                            changed,
                            -1,
                            "com.syrino.android.features.profile.screens.PersonalLinks.<anonymous>.<anonymous> (ProfileScreen.kt:2168)",
                        )
                    }
                    // The derived duplicate map is created when the list compares as changed or on
                    // first composition, and recomputes whenever the list's contents change.
                    val changedLinks = composer.changed(person.personalLinksList)
                    // rememberedValue returns Composer.Empty on first composition, which is how
                    // the branch below detects that no derived state is cached yet.
                    var duplicateProviders: Any? = composer.rememberedValue()
                    if (changedLinks || duplicateProviders === Composer.Empty) {
                        // The list is captured once here, so the derived block keeps reading this
                        // instance until the changed check above replaces the cached state.
                        val personalLinksList: SnapshotStateList<EmbeddedLinkData> = person.personalLinksList
                        duplicateProviders = derivedStateOf<Map<String, Int>> {
                            // Example: providers A, A, B give counts {A=2, B=1}, and the map keeps
                            // only A=2; two links with the same blank provider name also count as
                            // a duplicate.
                            val counts = personalLinksList.groupingBy { it.providerName }.eachCount()
                            // Providers that occur more than once are shown by link title instead
                            val duplicates = LinkedHashMap<String, Int>()
                            for (entry in counts.entries) {
                                if (entry.value > 1) {
                                    duplicates[entry.key] = entry.value
                                }
                            }
                            // Only key membership is read later, so the stored counts and their
                            // order do not affect what is shown.
                            duplicates
                        }
                        // Storing the derived state object rather than its value lets later
                        // compositions read an up-to-date map without rebuilding it.
                        composer.updateRememberedValue(duplicateProviders)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val state = duplicateProviders as State<Map<String, Int>>
                    // Iterating the snapshot list and reading state.value during composition
                    // subscribes this body to both, so edits to the links recompose it.
                    for (data in person.personalLinksList) {
                        // A link whose provider is duplicated shows its own title; a unique
                        // provider shows the provider name, falling back to the title when that
                        // name is blank or whitespace only.
                        val title: String = if (state.value.containsKey(data.providerName)) {
                            data.title
                        } else {
                            data.providerName.ifBlank { data.title }
                        }
                        // A blank or whitespace-only favicon URL gives the chip no leading icon;
                        // otherwise the favicon is fitted into a square with an empty content
                        // description.
                        val image = if (!data.faviconUrl.isBlank()) {
                            UrlImage(
                                data.faviconUrl,
                                ImageScale.FIT,
                                AspectRatio.SQUARE,
                                contentDescription = MNString.EMPTY,
                            )
                        } else {
                            null
                        }
                        val model = ChipModel(
                            ChipSize.Large,
                            leadingIcon = image,
                            label = title.toMNString(),
                        )
                        // Each iteration reads the next remembered slot in order, so the handler
                        // at a given position is rebuilt only when a different data instance sits
                        // there.
                        val changedInstance = composer.changedInstance(data)
                        var onClick: Any? = composer.rememberedValue()
                        if (changedInstance || onClick === Composer.Empty) {
                            onClick = PersonalLinkClickAction(data, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        // The remembered slot is typed Any?, hence the cast back to a function
                        // before it is handed to the chip.
                        @Suppress("UNCHECKED_CAST")
                        ChipComponent(model, null, onClick as () -> Unit, composer, 0, 2)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the previously emitted chips stay in place and none of the
                    // slots above are read.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                scope as ColumnScope
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -884776798,
                            changed,
                            -1,
                            "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous> (ProfileScreen.kt:1517)",
                        )
                    }
                    val companion = Modifier
                    val arrangement = Arrangement
                    val alignment = Alignment
                    // Row holding the followers and following columns
                    val rowPolicy = rowMeasurePolicy(arrangement.Start, alignment.Top, composer, 0)
                    // The composite key hash identifies this position in the composition; hashCode
                    // gives the Int form that is compared with the remembered value below.
                    val rowKeyHash = currentCompositeKeyHashCode(composer, 0).hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    // materializeModifier resolves any composed modifier elements against this
                    // composer before the node receives them.
                    val rowModifier = materializeModifier(composer, companion)
                    val rowConstructor = ComposeUiNode.Constructor
                    // Layout nodes can only be emitted through an applier, so a composer without
                    // one fails here through invalidApplier before any node is touched.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // On first insertion a new node is built from ComposeUiNode.Constructor, while
                    // on recomposition useNode keeps the existing one, so state held by the node
                    // survives.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val rowComposer = composer
                    val rowKeyUpdate = c_2.w(ComposeUiNode, rowComposer, rowPolicy, rowComposer, rowLocalMap)
                    // c_2.z runs only on insertion or when the stored key hash differs from the
                    // current one, so an unchanged node skips it.
                    if (rowComposer.inserting || rowComposer.rememberedValue() != rowKeyHash) {
                        c_2.z(rowKeyHash, rowComposer, rowKeyHash, rowKeyUpdate)
                    }
                    Updater<ComposeUiNode>(rowComposer).set(rowModifier, ComposeUiNode.SetModifier)
                    // RowScopeInstance provides the row-only weight modifier used by both child
                    // columns.
                    val instance = RowScopeInstance

                    // Followers column
                    val followersTitle = stringResource(2131952501, composer, 6)
                    // Both columns take weight 1, so the row's width is split evenly between them
                    // whatever their text lengths.
                    val followersWeight = with(instance) { companion.weight(1.0f) }
                    // Using or rather than || makes both checks run every time, keeping the number
                    // and order of slot reads stable; either a different person instance or new
                    // title text rebuilds the handler.
                    val followersChanged = composer.changedInstance(person) or composer.changed(followersTitle)
                    var onFollowersClick: Any? = composer.rememberedValue()
                    if (followersChanged || onFollowersClick === Composer.Empty) {
                        // The handler receives the resolved title text together with person and
                        // index 0; the following column passes 1.
                        onFollowersClick = ProfileCountClickAction(person, followersTitle, 0)
                        composer.updateRememberedValue(onFollowersClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val followersModifier = followersWeight.clickable(onClick = onFollowersClick as () -> Unit)
                    // The clickable modifier sits on the whole weighted column, so tapping the
                    // header or the count fires the same handler.
                    val followersPolicy = columnMeasurePolicy(arrangement.Top, alignment.Start, composer, 0)
                    val followersKeyHash = currentCompositeKeyHashCode(composer, 0).hashCode()
                    val followersLocalMap = composer.currentCompositionLocalMap
                    val followersMaterialized = materializeModifier(composer, followersModifier)
                    val followersConstructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(followersConstructor)
                    } else {
                        composer.useNode()
                    }
                    val followersComposer = composer
                    val followersKeyUpdate = c_2.w(
                        ComposeUiNode,
                        followersComposer,
                        followersPolicy,
                        followersComposer,
                        followersLocalMap,
                    )
                    if (followersComposer.inserting || followersComposer.rememberedValue() != followersKeyHash) {
                        c_2.z(followersKeyHash, followersComposer, followersKeyHash, followersKeyUpdate)
                    }
                    Updater<ComposeUiNode>(followersComposer).set(followersMaterialized, ComposeUiNode.SetModifier)
                    // HeaderText resolves the same resource id itself from an MNString, while the
                    // click handler gets the text already resolved by stringResource above.
                    HeaderText(MNString.fromStringRes(2131952501), null, 0.0f, null, composer, 0, 14)
                    val theme = MNTheme
                    // The count is shown as the text of person.followers, in body typography and
                    // the theme text colour, with spacing100 of top padding under the header.
                    TextComponent(
                        TextModel(
                            person.followers.toString().toMNString(),
                            color = ThemeColorHelper.textColor(theme, composer, 6),
                        ),
                        theme.getTypography(composer, 6).body,
                        companion.padding(top = theme.getSpaces(composer, 6).spacing100),
                        null,
                        null,
                        null,
                        composer,
                        0,
                        56,
                    )
                    // Closing the followers column node here makes the following column its
                    // sibling inside the row rather than its child.
                    composer.endNode()

                    // Following column
                    val followingTitle = stringResource(2131952502, composer, 6)
                    val followingWeight = with(instance) { companion.weight(1.0f) }
                    val followingChanged = composer.changedInstance(person) or composer.changed(followingTitle)
                    // This handler has its own slot, separate from the followers handler, so each
                    // is rebuilt only on its own title or person change.
                    var onFollowingClick: Any? = composer.rememberedValue()
                    if (followingChanged || onFollowingClick === Composer.Empty) {
                        onFollowingClick = ProfileCountClickAction(person, followingTitle, 1)
                        composer.updateRememberedValue(onFollowingClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val followingModifier = followingWeight.clickable(onClick = onFollowingClick as () -> Unit)
                    val followingPolicy = columnMeasurePolicy(arrangement.Top, alignment.Start, composer, 0)
                    val followingKeyHash = currentCompositeKeyHashCode(composer, 0).hashCode()
                    val followingLocalMap = composer.currentCompositionLocalMap
                    val followingMaterialized = materializeModifier(composer, followingModifier)
                    val followingConstructor = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(followingConstructor)
                    } else {
                        composer.useNode()
                    }
                    val followingComposer = composer
                    val followingKeyUpdate = c_2.w(
                        ComposeUiNode,
                        followingComposer,
                        followingPolicy,
                        followingComposer,
                        followingLocalMap,
                    )
                    if (followingComposer.inserting || followingComposer.rememberedValue() != followingKeyHash) {
                        c_2.z(followingKeyHash, followingComposer, followingKeyHash, followingKeyUpdate)
                    }
                    Updater<ComposeUiNode>(followingComposer).set(followingMaterialized, ComposeUiNode.SetModifier)
                    HeaderText(MNString.fromStringRes(2131952502), null, 0.0f, null, composer, 0, 14)
                    TextComponent(
                        TextModel(
                            person.following.toString().toMNString(),
                            color = ThemeColorHelper.textColor(theme, composer, 6),
                        ),
                        theme.getTypography(composer, 6).body,
                        companion.padding(top = theme.getSpaces(composer, 6).spacing100),
                        null,
                        null,
                        null,
                        composer,
                        0,
                        56,
                    )
                    // endNodesAndIsTracing is the last call on composer in this body, and its
                    // result decides whether the trace section opened above is ended.
                    if (LayoutNodeHelper.endNodesAndIsTracing(composer)) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the row, both columns and their cached handlers are left as
                    // they were.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                scope as ColumnScope
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -826794525,
                            changed,
                            -1,
                            "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous> (ProfileScreen.kt:1592)",
                        )
                    }
                    // Only the first three events are passed: five events show the first three,
                    // and take returns the whole list when it is shorter and an empty list when
                    // there are none. rememberComposableLambda keeps one lambda per key across
                    // recompositions and updates it with the new ProfileItemContent built from
                    // person.
                    FlowRowWithTitle(
                        MNString.fromStringRes(2131952400),
                        null,
                        person.eventsList.take(3),
                        `ComposableSingletons$ProfileScreenKt`.`lambda$319063893`,
                        rememberComposableLambda(-2001535558, true, ProfileItemContent(person, 2), composer, 54),
                        null,
                        composer,
                        27648,
                        34,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the events row keeps its previous content.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
