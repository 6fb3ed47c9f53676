/*
 * Renders a searchable selection list driven by a DrilldownSelectionModel: a search field, a
 * divider, then either the current selection or a paged list of all items, with a selection-count
 * bar over the bottom once multi-select has picks. DrilldownSelectionComponent starts search
 * observation and picks which list to show. DefaultItemRenderer draws one row and checks each
 * toggle against canMultiSelect and maxSelectionCount before passing it on. Paged rows learn
 * whether they are selected by matching the pageable model's item id against the keys in
 * selectedItems.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.search.SearchComponent
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The default itemRenderer ignores the Boolean that DefaultItemRenderer passes and hands the whole
 * row data to model.onSelectedChangeCallback, so the model decides what a toggle means; a custom
 * itemRenderer replaces both the row's look and this wiring.
 */
@Composable
fun <T : Any> DrilldownSelectionComponent(
    model: DrilldownSelectionModel<T>,
    modifier: Modifier = Modifier,
    itemTransformer: (T) -> String = { it.toString() },
    onItemSaved: () -> Unit = {},
    itemRenderer: @Composable (DrilldownRendererData<T>) -> Unit = { data ->
        // A saved choice is reported without a value: callers read the selection from the model.
        DefaultItemRenderer(data, itemTransformer, model) { model.onSelectedChangeCallback(data); onItemSaved() }
    },
    listContent: (LazyListScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .background(MNTheme.colors.fill)
            .testTag("Drilldown Selection Component"),
    ) {
        //Search
        LaunchedEffect(model.searchModel.textFieldState) {
            // Runs in a coroutine keyed on the search field state, so it is cancelled and
            // restarted if textFieldState is replaced, and cancelled when the component leaves the
            // composition.
            model.observeSearchQuery()
        }

        Box(
            modifier = Modifier
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing100,
                ),
        ) {
            SearchComponent(model = model.searchModel)
        }
        // Divider
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MNTheme.colors.border,
        )
        // List of items
        Box {
            // In this mode the list shows only selectedItems, with no header content and no
            // paging.
            if (model.showingSelectedItems.value) {
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(),
                    contentPadding = PaddingValues(bottom = MNTheme.spaces.spacing800),
                ) {
                    // Each selected entry is already a DrilldownRendererData, so these rows render
                    // with whatever isSelected the stored entry carries, not one recomputed here.
                    items(model.selectedItems.toList()) {
                        itemRenderer(it)
                    }
                }
            } else {
                // Wraps pageableModel for the loading list; it is built anew on each recomposition
                // of this branch.
                val infiniteloadingModel = InfiniteLoadingModel<Any, T>(model.pageableModel)

                // listContent goes above the rows; each row is drawn by itemRenderer.
                VerticalInfiniteLoadingComponent(
                    model = infiniteloadingModel,
                    modifier = Modifier
                        .fillMaxHeight(),
                    contentPadding = PaddingValues(bottom = MNTheme.spaces.spacing800),
                    header = listContent,
                    body = remember(model, itemTransformer, itemRenderer) {
                        {
                            // isSelected is true when any selected entry's key equals this item's
                            // id, e.g. a stored key of 7 marks the item whose getItemId is 7. The
                            // enclosing remember rebuilds this body whenever model,
                            // itemTransformer or itemRenderer is a new instance.
                            items(model.pageableModel.toList()) { item ->
                                itemRenderer(
                                    DrilldownRendererData.RegularItem(item, itemTransformer(item), model.pageableModel.getItemId(item), model.selectedItems.any { it.key == model.pageableModel.getItemId(item) })
                                )
                            }
                        }
                    },
                )
            }
            // Aligned to the bottom of the Box, this column draws over the list, and imePadding
            // lifts it above the on-screen keyboard.
            Column(
                modifier = Modifier
                    .imePadding()
                    .align(Alignment.BottomCenter),
            ) {
                // Shown only when several picks are allowed and at least one exists; it animates
                // in and out as the selection becomes non-empty or empty.
                AnimatedVisibility(
                    visible = model.canMultiSelect && model.selectedItems.isNotEmpty(),
                ) {
                    SelectedItemsCount(model)
                }
            }
        }
    }
}

@Composable
internal fun <T : Any> DefaultItemRenderer(
    item: DrilldownRendererData<T>,
    itemTransformer: ((T) -> String),
    model: DrilldownSelectionModel<T>,
    onSelectedChange: (Boolean) -> Unit
) {
    val onClick: () -> Unit = onClick@{
        // Deselecting in single-select mode is ignored, so a selected row stays selected when
        // tapped again. Selecting in multi-select is ignored once the count reaches a non-negative
        // maxSelectionCount, e.g. max 3 with 3 picks. A negative max means no limit, and
        // single-select selections always pass through.
        val newState = !item.isSelected
        if (!newState) {
            if (!model.canMultiSelect) return@onClick
        } else {
            when {
                model.canMultiSelect -> {
                    if (model.maxSelectionCount.value >= 0) {
                        if (model.selectedItems.size >= model.maxSelectionCount.value) return@onClick
                    }
                }
            }
        }
        onSelectedChange(newState)
    }

    Box(
        modifier = Modifier
            .padding(
                horizontal = MNTheme.spaces.spacing100,
                vertical = MNTheme.spaces.spacing025,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // True when this row may be toggled: it is already selected, the mode is single-select,
        // there is no limit, or the count is below the limit. With max 2 and 2 picks, unselected
        // rows get false, which disables their checkbox and dims their text and icon.
        val isMultiSelect = item.isSelected || !model.canMultiSelect || model.maxSelectionCount.value < 0
                || model.selectedItems.size < model.maxSelectionCount.value

        // Regular items are labelled through itemTransformer, while custom items carry their own
        // ready-made string.
        val text = when (item) {
            is DrilldownRendererData.RegularItem<T> -> itemTransformer(item.value)
            is DrilldownRendererData.CustomItem<T> -> item.item
        }.toMNString()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clickableWithBackground(
                    background = when {
                        // Selection is shown by the row background, which is the only selection
                        // cue in single-select mode because no checkbox is drawn there.
                        item.isSelected -> MNTheme.colors.fillSelected
                        else -> MNTheme.colors.fill
                    },
                    color = MNTheme.colors.textPrimary,
                    shape = RoundedCornerShape(MNTheme.radii.small),
                    clip = true,
                    onClick = onClick,
                )
                .padding(
                    horizontal = MNTheme.spaces.spacing100
                ),
        ) {
            when (item) {
                is DrilldownRendererData.RegularItem<T> -> {
                    if (model.canMultiSelect) {
                        // Turning off minimum-touch enforcement drops the extra padding Material
                        // adds around Checkbox; the row already keeps a 48dp minimum height, and
                        // the whole row is clickable.
                        CompositionLocalProvider(
                            LocalMinimumInteractiveComponentEnforcement provides false
                        ) {
                            // onCheckedChange discards the new value and calls onClick, so the
                            // checkbox and the row go through the same limit check.
                            Checkbox(
                                checked = item.isSelected,
                                onCheckedChange = { onClick() },
                                enabled = isMultiSelect,
                            )
                        }
                    }
                }

                is DrilldownRendererData.CustomItem<T> -> {
                    if (model.canMultiSelect) {
                        // A selected custom item shows a checkbox with no enabled flag, so it
                        // stays active and can always be unselected. An unselected one shows an
                        // icon that fades to 40% alpha once the limit blocks new picks.
                        if (item.isSelected) {
                            CompositionLocalProvider(
                                LocalMinimumInteractiveComponentEnforcement provides false
                            ) {
                                Checkbox(
                                    checked = item.isSelected,
                                    onCheckedChange = { onClick() }
                                )
                            }
                        } else {
                            IconComponent(
                                model = IconModel(
                                    iconResourceId = 2131230936,
                                    iconTint = when {
                                        isMultiSelect -> MNTheme.colors.icon
                                        else -> MNTheme.colors.icon.copy(alpha = 0.4f)
                                    },
                                    contentDescription = MNString.EMPTY,
                                )
                            )
                        }
                    }
                }
            }

            // In multi-select mode every row has a leading checkbox or icon, so the gap is added
            // exactly when that element exists.
            if (model.canMultiSelect) {
                Spacer(Modifier.width(MNTheme.spaces.spacing100))
            }
            // Rows that cannot be toggled keep their label but fade it to 40% alpha, matching the
            // faded icon above.
            val textColor = if (isMultiSelect) MNTheme.colors.textPrimary
            else MNTheme.colors.textPrimary.copy(alpha = 0.4f)

            TextComponent(
                model = TextModel(text = text, color = textColor),
                typography = MNTheme.typography.labelLarge,
            )
        }
    }
}
