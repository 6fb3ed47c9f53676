/*
 * Renders up to three profile sections inside a Compose column, each gated by its own condition:
 * an about-me header when showHeader is set, a contact-info header when personData is neither null
 * nor empty, and a row of custom-field chips when items has entries. The sections appear in that
 * fixed order. Each one passes a composable lambda that draws its trailing actions, built from the
 * person and, for the about-me header, also from the user scope.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.models.Person

class FragmentCallback(
    private val showHeader: Boolean,
    private val personData: PersonThinData,
    private val items: List<AboutMeProfileItem>,
    private val person: Person,
    private val userScope: MNUserScope,
) {
    /**
     * Because this is a ColumnScope extension, it can only be invoked from inside a Column's
     * content, which stacks the sections vertically.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        if (showHeader) {
            val supplementalColumn: (@Composable () -> Unit) = {
                AboutMeHeaderAction(person, userScope)
            }

            HeaderText(
                MNString.fromStringRes(R.string.about_me_title),
                Modifier.semantics { heading() },
                content = supplementalColumn
            )
        }

        // Empty contact data drops the whole section, header included, rather than showing a bare
        // title.
        if (personData.isNotNullNorEmpty()) {
            val overlay: (@Composable () -> Unit) = { ContactInfoHeaderAction(personData, person) }
            HeaderText(
                MNString.fromStringRes(R.string.contact_info),
                Modifier.semantics { heading() },
                content = overlay
            )
        }

        if (items.isNotEmpty()) {
            val overlay: (@Composable () -> Unit) = { CustomFieldsHeaderAction(items, person) }
            // Every item is drawn as a CustomFieldChip in a wrapping row under the title, with the
            // actions lambda supplied alongside.
            FlowRowWithTitle(
                title = MNString.fromStringRes(R.string.about_me_custom_info_title),
                items = items,
                itemContent = { item -> CustomFieldChip(item) },
                actions = overlay,
                modifier = Modifier.semantics { heading() })
        }
    }
}
