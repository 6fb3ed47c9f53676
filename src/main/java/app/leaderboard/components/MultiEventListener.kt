/*
 * Serves as one class for four unrelated callback interfaces: window insets, accessibility
 * commands, media3 listener events and track selection dialogs. The meaning of type and target
 * depends on which interface method is called. type can be an insets type mask, a timeline change
 * reason, a track type or a side sheet state. kind selects a branch only in invoke and
 * onApplyWindowInsets; onTracksSelected and perform ignore it.
 */
package app.leaderboard.components

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.ListenerSet
import androidx.media3.ui.TrackSelectionDialogBuilder
import com.google.android.material.sidesheet.SideSheetBehavior
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/**
 * The primary constructor takes type first; the secondary one takes target first.
 */
class MultiEventListener(
    type: Int,
    target: Any,
    kind: Int,
) : OnApplyWindowInsetsListener,
    AccessibilityViewCommand,
    ListenerSet.Event<Any>,
    TrackSelectionDialogBuilder.DialogCallback {
    /**
     * Its meaning depends on the callback that reads it.
     */
    @JvmField val type: Int
    /**
     * Each branch casts target to the type it needs, so a mismatched target throws
     * ClassCastException when the callback fires.
     */
    @JvmField val target: Any
    // Selects which of the callbacks this instance performs.
    @JvmField val kind: Int

    /**
     * Only the order of the first two arguments changes; the fields get the same values.
     */
    constructor(target: Any, type: Int, kind: Int) : this(type, target, kind)

    init {
        this.type = type
        this.target = target
        this.kind = kind
    }

    // Kinds 6 and above stand for media3-session's library-internal controller callbacks, which
    // the app never constructs, so no branch handles them.

    /**
     * Kind 2 reads the timeline from a SimpleBasePlayer.State. type is passed on as the change
     * reason.
     */
    override fun invoke(listener: Any) {
        // Kinds other than 2 do nothing when the listener set dispatches this event.
        when (kind) {
            2 -> {
                val state = target as SimpleBasePlayer.State
                (listener as Player.Listener).onTimelineChanged(state.timeline, type)
            }
            // other kinds: library-internal playback-info lambda bodies, never constructed by the app
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // The else branch catches every kind not listed here, including kind 2, and casts target
        // to SpaceMembersFragment.
        when (kind) {
            0 -> {
                val fragment = target as LegacyBaseTabbedParentFragment
                val typeInsets = windowInsets.getInsets(type)
                val root = fragment.b.titleLayout.root
                // The title bar is pushed below the top inset with zero bottom padding. Its height
                // grows by the same amount: for example, a 150 px dimension and an 80 px inset
                // give 230 px.
                root.setPadding(root.paddingLeft, typeInsets.top, root.paddingRight, 0)
                val layoutParams = root.layoutParams
                layoutParams.height =
                    fragment.resources.getDimensionPixelSize(2131167237) + typeInsets.top
                root.layoutParams = layoutParams
                // The insets are returned unchanged, so child views still receive the top inset.
                return windowInsets
            }
            4 -> {
                val dialog = target as FullScreenContainerDialog
                val typeInsets = windowInsets.getInsets(type)
                val keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val topMargin = dialog.resources.getDimensionPixelSize(2131166368)
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = topMargin + typeInsets.top
                view.layoutParams = layoutParams
                // Bottom padding takes whichever is larger: for example, a 40 px system inset with
                // a 700 px keyboard gives 700, and a closed keyboard gives 40.
                view.setPadding(0, 0, 0, Math.max(typeInsets.bottom, keyboardHeight))
                // restingY is set to the same offset as the top margin, so the dialog's resting
                // position matches its laid-out top.
                dialog.restingY = (topMargin + typeInsets.top).toFloat()
                // Both the type insets and the keyboard insets are reported as fully used, so
                // descendants do not apply them a second time.
                return WindowInsetsCompat.Builder(windowInsets)
                    .setInsets(type, Insets.NONE)
                    .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
                    .build()
            }
            5 -> {
                val dialog = target as LargeContainerDialog
                val typeInsets = windowInsets.getInsets(type)
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // Only the top margin changes, and the insets pass on unchanged.
                layoutParams.topMargin = dialog.marginTop + typeInsets.top
                view.layoutParams = layoutParams
                return windowInsets
            }
            8 -> {
                val fragment = target as SolmeBexFragment
                val typeInsets = windowInsets.getInsets(type)
                val root = fragment.binding.titleComponent.root
                root.setPadding(root.paddingLeft, typeInsets.top, root.paddingRight, 0)
                val layoutParams = root.layoutParams
                layoutParams.height =
                    fragment.resources.getDimensionPixelSize(2131167237) + typeInsets.top
                root.layoutParams = layoutParams
                // Only the top inset is consumed; left, right and bottom still reach children.
                return WindowInsetsCompat.Builder(windowInsets)
                    .setInsets(type, Insets.of(
                        typeInsets.left, 0,
                        typeInsets.right, typeInsets.bottom))
                    .build()
            }
            else -> {
                val fragment = target as SpaceMembersFragment
                val typeInsets = windowInsets.getInsets(type)
                val root = fragment.binding.topBarLayout.root
                root.setPadding(root.paddingLeft, typeInsets.top, root.paddingRight, 0)
                val layoutParams = root.layoutParams
                layoutParams.height =
                    fragment.resources.getDimensionPixelSize(2131167237) + typeInsets.top
                root.layoutParams = layoutParams
                return windowInsets
            }
        }
    }

    override fun onTracksSelected(
        isDisabled: Boolean,
        map: Map<TrackGroup, TrackSelectionOverride>,
    ) {
        val player = target as Player
        // When the player does not offer this command, the selection is dropped without any
        // change.
        if (!player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
            return
        }
        val builder = player.getTrackSelectionParameters().buildUpon()
        builder.setTrackTypeDisabled(type, isDisabled)
        // Existing overrides for this track type are cleared before the dialog's overrides are
        // added. An empty map therefore leaves no overrides for the type.
        builder.clearOverridesOfType(type)
        for (override in map.values) {
            builder.addOverride(override)
        }
        player.setTrackSelectionParameters(builder.build())
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val behavior = target as SideSheetBehavior<*>
        // type must be a state value that SideSheetBehavior accepts. The method always returns
        // true, marking the command as handled.
        behavior.setState(type)
        return true
    }
}
