/*
 * Renders custom-field responses as a lazily paged, scrollable list, and also builds a two-field
 * sample model. PrivateResponsesScreen passes the rows of the infinite-loading model's pageable
 * model to VerticalInfiniteLoadingComponent. Each row goes through renderCustomField, which picks
 * a widget by response type. Short text answers show in a text field, long text shows as a title
 * with an edit button, and single- or multi-select dropdowns show their segments as chips. Every
 * edit control reports the tapped field through the same onCustomFieldEdit callback, so the caller
 * does the actual editing.
 */
package com.syrino.android.features.settings.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.CustomFieldImpl
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.screens.FlowRowWithTitle
import com.syrino.android.features.profile.screens.HeaderText
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel

/**
 * Sample page of private fields for user 1, with one single-select field holding one segment and
 * one multi-select field holding three, so both dropdown chip layouts can be shown.
 */
val sampleCustomFields = CustomFieldsPageableModel(
    1,
    false,
    CustomFieldVisiblityType.PRIVATE,
    false,
).apply {
    // Sample data is complete, so there are no further pages to load
    nextPageLoadStrategy.hasMore = false

    // Field ids here are 1 and 2 and must stay distinct, because PrivateResponsesScreen uses
    // field.id as the lazy-list key.
    items.add(
        CustomFieldImpl(
            userId = 1,
            customFieldData = CustomFieldData().apply {
                this.id = 1
                title = "Single Select"
                responseType = ResponseType.DROPDOWN_SINGLE_SELECT
                // Segment ids only need to be distinct within one field, and the multi-select
                // field below reuses id 1.
                segments = buildList {
                    add(
                        SegmentData().apply {
                            this.title = "Segment 1"
                            this.id = 1
                        }
                    )
                }
            }
        )
    )
    items.add(
        CustomFieldImpl(
            userId = 1,
            customFieldData = CustomFieldData().apply {
                this.id = 2
                title = "Multi Select"
                responseType = ResponseType.DROPDOWN_MULTI_SELECT
                segments = buildList {
                    add(
                        SegmentData().apply {
                            this.title = "Segment 1"
                            this.id = 1
                        }
                    )
                    add(
                        SegmentData().apply {
                            this.title = "Segment 2"
                            this.id = 2
                        }
                    )
                    add(
                        SegmentData().apply {
                            this.title = "Segment 3"
                            this.id = 3
                        }
                    )
                }
            }
        )
    )
}

@Composable
fun PrivateResponsesScreen(
    lazyListState: LazyListState,
    infiniteLoadingModel: InfiniteLoadingModel<Long, CustomField>,
    customFields: CustomFieldsPageableModel,
    onCustomFieldEdit: (CustomField) -> Unit,
    scrollTargetState: CustomFieldScrollTargetState? = null,
) {
    // Rows are keyed by field.id, so Compose keeps each row's remembered state, such as the
    // short-text field state, attached to its field as pages load or shift. Compose's lazy list
    // throws if two rows share a key.
    VerticalInfiniteLoadingComponent(
        model = infiniteLoadingModel,
        body = {
            items(infiniteLoadingModel.pageableModel.toList(), key = { field -> field.id }) { field ->
                renderCustomField(field, onCustomFieldEdit)
            }
        },
        contentPadding = PaddingValues(bottom = MNTheme.spaces.spacing400),
        state = lazyListState,
    )
}

/**
 * Draws one widget per response type. A field whose type is not SHORT_TEXT, LONG_TEXT or one of
 * the two dropdown types matches no branch and draws nothing.
 */
@Composable
fun renderCustomField(
    field: CustomField,
    onCustomFieldEdit: (CustomField) -> Unit
) {
    when {
        field.responseType == ResponseType.SHORT_TEXT -> {
            // Keyed by field.id, so the text state is seeded from textAnswer once and rebuilt only
            // when a different field takes this slot, not on every recomposition.
            val listState = remember(field.id) { TextFieldState(field.textAnswer) }
            with(field) {
                TextFieldComponent(
                    model = TextFieldModel(
                        label = title.toMNString(),
                        description = description.toMNString(),
                        placeholderText = placeholder.toMNString(),
                        inputText = listState,
                        onTextChanged = {
                            // ignore
                        },
                        maxCharacterCount = maxCharacters
                    ),
                    modifier = Modifier.testTag("Short Text Custom Field")
                )
            }
        }

        field.responseType == ResponseType.LONG_TEXT -> {
            // Long text shows only its title here, not the answer, and the edit icon in the suffix
            // hands the field to onCustomFieldEdit.
            HeaderText(
                text = field.title.toMNString(),
                modifier = Modifier.testTag("Long Text Custom Field"),
                0.dp,
                suffix = {
                    IconButton(onClick = { onCustomFieldEdit(field) }) {
                        Icon(Icons.Filled.Edit, contentDescription = null)
                    }
                }
            )
        }

        // Both dropdown kinds share one layout with one chip per entry in segments.items, for
        // example three chips for the sample multi-select field.
        field.responseType == ResponseType.DROPDOWN_MULTI_SELECT || field.responseType == ResponseType.DROPDOWN_SINGLE_SELECT -> {
            FlowRowWithTitle(
                title = field.title.toMNString(),
                subtitle = field.description.toMNString(),
                content = field.segments.items,
                chipContent = { segment ->
                    SuggestionChip(
                        onClick = { onCustomFieldEdit(field) },
                        label = { Text(segment.title) },
                    )
                },
                {
                    // This trailing edit icon and every chip call the same
                    // onCustomFieldEdit(field), so tapping either one leads to the same edit path.
                    IconButton(onClick = { onCustomFieldEdit(field) }) {
                        Icon(Icons.Filled.Edit, contentDescription = null)
                    }
                },
                modifier = Modifier.testTag("Dropdown Custom Field"),
            )
        }
    }
}
