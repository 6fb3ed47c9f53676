/*
 * Lists gift transactions inside a popup-style fragment. The view model holds the selected tab
 * index and the pageable model for that tab. Screen draws one tab per GiftTransactionType entry.
 * Below the tabs, it calls transactionsContent, which wraps the pageable model in an
 * infinite-loading list. Tab clicks write the index back to the view model, which recomposes the
 * list. A row tap opens a GiftTransactionDialog. The back-icon title lives in TitleComponentSlot,
 * apart from the tab content.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.data.enums.GiftTransactionType
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel
import com.syrino.android.features.gamification.models.GiftTransactionsFragmentModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The current user's gift transactions under a title with a back icon, in two tabs, received and
 * sent. Tapping a transaction opens its details dialog.
 */
class GiftTransactionsFragment : BaseComposeFragment<GiftTransactionsFragmentModel>()
{
    companion object {}

    /**
     * The factory takes no arguments, and viewModels ties the model to this fragment. The selected
     * tab therefore lives as long as the fragment's view model, not just the composition.
     */
    override val viewModel: GiftTransactionsFragmentModel by viewModels {
        viewModelFactory { initializer { GiftTransactionsFragmentModel() } }
    }

    override fun isPopupNavigation(): Boolean = true

    @Composable
    override fun TitleComponentSlot()
    {
        MNTheme {
            NavigationTitleComponent(
                string = MNString.fromStringRes(R.string.gift_transactions_title),
                onNavigationClick = { onTitleLeadingIconClicked() },
            )
        }
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit)
    {
        MNTheme {
            // The title shows in the popup's own title area (popup navigation), not here as well.
            Column(modifier = Modifier.fillMaxSize().background(MNTheme.colors.background)) {
                // The context is read once here and used to resolve each type's name string.
                val context = LocalContext.current
                // A tab's index is its position in GiftTransactionType.entries. Reordering that
                // enum reorders the tabs and changes which index reaches the view model.
                TabRow(selectedTabIndex = viewModel.selectedTabIndex) {
                    GiftTransactionType.entries.forEachIndexed { index, type ->
                        Tab(
                            selected = index == viewModel.selectedTabIndex,
                            onClick = { viewModel.selectedTabIndex = index },
                            text = { Text(type.typeName.get(context)) },
                        )
                    }
                }
                // Each tab keeps its own list position.
                key(viewModel.selectedTabIndex) {
                    // The list gets no extra content padding. Each tap creates a new dialog for
                    // the tapped transaction.
                    transactionsContent(
                        PaddingValues(0.dp),
                        viewModel.selectedModel,
                        rememberLazyListState(),
                    ) { transaction -> GiftTransactionDialog(transaction).show() }
                }
            }
        }
    }

    /**
     * paddingValues becomes the list's content padding and listState its scroll state. The caller
     * owns both, so the caller decides whether the position survives.
     */
    @Composable
    fun transactionsContent(
        paddingValues: PaddingValues,
        pageableModel: GiftTransactionsPageableModel,
        listState: LazyListState,
        onItemClick: (GiftTransactionData) -> Unit,
    )
    {
        // The loading model is rebuilt only when a different pageable model instance is passed.
        // The same instance keeps its loading state across recompositions.
        val model = remember(pageableModel) { InfiniteLoadingModel<String, GiftTransactionData>(pageableModel) }
        VerticalInfiniteLoadingComponent(
            model = model,
            body = {
                items(pageableModel.count) { index ->
                    val transaction = pageableModel.getItem(index)
                    // The row count is the pageable model's count at composition time, and each
                    // row reads its item by index. clickable comes before padding, so the padded
                    // area is part of the touch target.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onItemClick(transaction) }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        Text(transaction.giftDefinition.name)
                        // The other member: who sent a received gift, who got a sent one.
                        Text((if (pageableModel.type == GiftTransactionType.SENT) transaction.user else transaction.sender).getFullName())
                        // Empty or whitespace-only messages add no line, so a row is two or three
                        // lines tall.
                        if (transaction.message.isNotBlank()) Text(transaction.message)
                    }
                }
            },
            contentPadding = paddingValues,
            state = listState,
        )
    }
}
