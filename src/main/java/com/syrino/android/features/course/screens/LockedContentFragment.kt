/*
 * Builds a waiting screen for one course space out of a SolmeBex that newInstance stores in the
 * fragment's arguments and onSetupComponents reads back. The space is read first because every
 * later step uses it: the header takes its name, its header image and whether it has a video. The
 * body then holds, in this order, a spacer, the notice text, a wider spacer and a primary button.
 * The body margins are set last.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import app.course.LockedContentConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.DynamicComponentFragment

/**
 * Shown in place of a course's content while the member can't open it yet: the course header
 * (its video plays on tap, LockedContentConsumer mode 0), a short notice, and a button to the
 * table of contents (LockedContentConsumer mode 1).
 */
class LockedContentFragment : DynamicComponentFragment() {
    lateinit var space: SolmeBex

    override fun onSetupComponents() {
        // requireArguments throws when the fragment has no arguments, and the cast fails if the
        // entry is missing or is not a SolmeBex.
        space = requireArguments().getSerializable(ARGUMENT_SPACE_INFO) as SolmeBex

        val model = DynamicTitleHeaderModel().apply {
            title = MNString.fromString(space.name)
            setImageUrl(viewContext, space.headerImageUrl)
            showPlayIcon(space.hasHeaderVideo())
        }
        val header = DynamicTitleHeaderComponent(model)
        // The header takes taps only when it has a video, the same condition that shows the play
        // icon above it.
        if (space.hasHeaderVideo()) {
            header.setImageClickListener(LockedContentConsumer(this, 0) as MNConsumer<DynamicTitleHeaderComponent>)
        }
        setSpecialHeaderComponent(header)

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(
            TextComponent(
                TextModel().apply {
                    text = MNString.fromStringRes(R.string.locked_content_message)
                    color = MNColor.textTertiaryColor
                }
            )
        )
        addBodyComponent(DividerComponent.spaceDivider40dp())
        val button = LegacyButtonModel().setTitle(R.string.locked_content_table_of_contents)
        button.setOnClickHandler(LockedContentConsumer(this, 1) as MNConsumer<LegacyButtonModel>)
        addBodyComponent(LegacyButtonComponent(button).setStyle(LegacyButtonStyle.PRIMARY))

        // The same dimension resource goes to the first two margin arguments, and null to the
        // other two.
        val padding = R.dimen.defaultHorizontalMargin
        withBodyMarginsRes(padding, padding, null, null)
    }

    companion object {
        const val ARGUMENT_SPACE_INFO = "space_info"

        @JvmStatic
        fun newInstance(space: SolmeBex): LockedContentFragment {
            return LockedContentFragment().apply {
                // The space is stored under ARGUMENT_SPACE_INFO, the same key onSetupComponents
                // reads it from.
                arguments = Bundle().apply { putSerializable(ARGUMENT_SPACE_INFO, space) }
            }
        }
    }
}
