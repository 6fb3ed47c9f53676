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

/** Scaffold body of the conversation settings screen. */
class ConversationSettingsContent(
    private val listState: LazyListState,
    private val conversation: Conversation,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onTertiaryAction: () -> Unit,
    private val onQuaternaryAction: () -> Unit,
    private val onQuinaryAction: () -> Unit,
    private val onSenaryAction: () -> Unit,
    private val onSelectionChange: (Boolean) -> Unit
) {
    /**
     * Called with the scaffold's inner padding so the list stays clear of the bars the scaffold
     * places around it.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding comes before fillMaxSize and background, so the surface colour fills only the
        // area inside the inset.
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(MNTheme.colors.surface),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The callbacks are passed by position and most share the type () -> Unit, so swapping
            // two still compiles.
            ConversationListBuilder(
                conversation,
                onPrimaryAction,
                onSecondaryAction,
                onTertiaryAction,
                onQuaternaryAction,
                onQuinaryAction,
                onSenaryAction,
                onSelectionChange
            )
        }
    }
}
