/*
 * Holds the name and avatar URL a SpaceListItemComponent shows; both start empty until the
 * fragment's binder copies them from a Tag.
 */
package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SpaceListItemModel : BaseComponentModel<SpaceListItemModel>()
{
    var name: String = String.empty()
    var avatarUrl: String = String.empty()
}
