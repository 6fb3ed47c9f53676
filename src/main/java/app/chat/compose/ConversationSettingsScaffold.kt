/*
 * Holds either the settings screen's inputs or one action row's icon, text, click and warning
 * flag. The secondary constructor fills the primary one with a fresh LazyListState, a null
 * conversation and no-op callbacks, then sets the row fields. Each object is meant for the invoke
 * overload matching how it was built. The padded overload returns without drawing when the
 * conversation is null, which is always so for the row form.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.screens.ActionRowItem

/**
 * Scaffold body of the conversation settings screen. Built from an icon, a text and a click
 * instead, it draws one action row of that screen.
 */
class ConversationSettingsContent(
    private val listState: LazyListState,
    private val conversation: Conversation?,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onTertiaryAction: () -> Unit,
    private val onQuaternaryAction: () -> Unit,
    private val onQuinaryAction: () -> Unit,
    private val onSenaryAction: () -> Unit,
    private val onSelectionChange: (Boolean) -> Unit
) {
    /**
     * These row fields keep their defaults of 0, false and a no-op click for objects made by the
     * primary constructor, so the row form of invoke is not meaningful for them.
     */
    private var icon = 0
    private var text = 0
    private var isWarning = false
    private var onClick: () -> Unit = {}

    /**
     * Property initializers run before this body, so the assignments below are the values the row
     * form of invoke reads.
     */
    constructor(icon: Int, text: Int, onClick: () -> Unit, isWarning: Boolean) :
        this(LazyListState(), null, {}, {}, {}, {}, {}, {}, {}) {
        this.icon = icon
        this.text = text
        this.onClick = onClick
        this.isWarning = isWarning
    }

    /** The action row form. */
    @Composable
    operator fun invoke() {
        ActionRowItem(icon, isWarning, onClick, text)
    }

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // A null conversation draws no list at all, not even an empty background.
        val conversation = conversation ?: return
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(MNTheme.colors.surface),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The builder gets the six action callbacks, a literal 0 and the selection callback,
            // and its result is applied to this LazyListScope to emit the rows.
            ConversationListBuilder(
                conversation,
                onPrimaryAction,
                onSecondaryAction,
                onTertiaryAction,
                onQuaternaryAction,
                onQuinaryAction,
                onSenaryAction,
                0,
                onSelectionChange
            )(this)
        }
    }
}
