/*
 * Exposes a space's page tab through the SpacePage contract. Unlike the network features, id and
 * status come from the data's spacePage object and are re-read after every updateData. Name,
 * isEnabled and position depend on the navigation tab that findSpacePageTab returns.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

class SpacePageImpl(
  private var data: SolmeBexData
) : SpacePage<SolmeBexData> {
  override val id: SpacePage.SpacePageId
    get() = SpacePage.SpacePageId(data.spacePage.id)

  override fun updateData(data: SolmeBexData) {
    this.data = data
  }

  override val name: MNString get() {
    return findSpacePageTab()?.displayName?.toMNString()
        ?: MNString.fromStringRes(R.string.space_page_label)
  }

  override val parentId: Long get() {
    return data.id
  }

  override val status: String get() {
    return data.spacePage.status
  }

  override val isEnabled: Boolean get() {
    // Enabled only when a page tab exists and isHidden is false.
    return findSpacePageTab() != null && !isHidden
  }

  override val position: Int get() {
    return findSpacePageTab()?.position ?: -1
  }

  /**
   * Returns the first SPACE_PAGE tab, or null, in which case name uses the default label and
   * position becomes -1.
   */
  fun findSpacePageTab(): FeatureTabData? {
    return data.navigationTabs.find { it.feature == OwnableSpaceFeature.SPACE_PAGE }
  }
}
