/*
 * Emits a profile's supplemental sections inside a column: custom fields, an About header with the
 * introduction, a Role header, a Location header, then personal links. About appears only when the
 * introduction is not blank, and Role and Location only when their constructor flags are set.
 * Custom fields and links are called unconditionally. A ScrollTarget follows About, Location and
 * links, each tagged with its ProfileScrollTarget and sharing successState.scrollTargetState with
 * the same scroll state, toolbar state and coroutine scope.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics

import com.syrino.android.R
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState

import kotlinx.coroutines.CoroutineScope

class SupplementalDataSectionContent(
   val userScope: MNUserScope,
   val successState: PersonState.Success,
   val person: Person,
   val scrollState: ScrollState,
   val toolbarState: CollapsingToolbarLayoutState,
   val coroutineScope: CoroutineScope,
   val showRoleSection: Boolean,
   val showLocationSection: Boolean
) {
   /**
    * As an operator extension on ColumnScope, this can only be invoked from inside a Column's
    * content scope.
    */
   @Composable
   operator fun ColumnScope.invoke() {
      CustomFieldsSection(userScope, successState)
      if (person.introduction.isNotBlank()) {
         // The remember call keeps one ProfileHeaderSemantics instance across recompositions
         // instead of building a new one each time.
         HeaderText(headerText = MNString.fromStringRes(R.string.about),
            modifier = Modifier.semantics(properties = remember { ProfileHeaderSemantics(23) }), content = {
            IntroductionContent(person)
         })
         // The target sits after the section it marks and is emitted only with it, so no
         // INTRODUCTION target exists when the introduction is blank.
         ScrollTarget(
            scrollState = scrollState,
            toolbarState = toolbarState,
            sectionTarget = ProfileScrollTarget.INTRODUCTION,
            scrollTargetState = successState.scrollTargetState,
            coroutineScope = coroutineScope
         )
      }

      // Unlike About and Location, the Role section gets no ScrollTarget.
      if (showRoleSection) {
         // The flag is read from the current network whenever this branch composes, then passed
         // down to RoleContent.
         val featureFlagEnabled = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ROLE_INDICATORS)
         HeaderText(headerText = MNString.fromStringRes(R.string.role),
            modifier = Modifier.testTag("Role Section"), content = {
            RoleContent(featureFlagEnabled, person)
         })
      }

      if (showLocationSection) {
         HeaderText(headerText = MNString.fromStringRes(R.string.location), content = {
            LocationContent(person, successState)
         })
         ScrollTarget(
            scrollState = scrollState,
            toolbarState = toolbarState,
            sectionTarget = ProfileScrollTarget.LOCATION,
            scrollTargetState = successState.scrollTargetState,
            coroutineScope = coroutineScope
         )
      }

      PersonalLinks(person)
      // The LINKS target is emitted regardless of whether the person has any links.
      ScrollTarget(
         scrollState = scrollState,
         toolbarState = toolbarState,
         sectionTarget = ProfileScrollTarget.LINKS,
         scrollTargetState = successState.scrollTargetState,
         coroutineScope = coroutineScope
      )
   }
}
