package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

class SettingsInfoFragment : BaseSettingsFragment<SettingsInfoFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.manage_info_title)

        // Header margins are applied through separate calls on the returned component, giving the
        // feedback section a larger top gap than the legal section below.
        var feedbackHeader = addHeaderText(R.string.manage_info_feedback_section)
        feedbackHeader.withTopMarginRes(R.dimen.space_3x)
        feedbackHeader.withBottomMarginRes(R.dimen.space_2x_half)

        // The first feedback button takes both its title and its action from this one result, so
        // the label and behaviour come from the same source.
        val supportActionAndTitle: ActionWithTitle = IntercomUtil.getSupportActionAndTitle(this)
        addButton(
            title = supportActionAndTitle.title,
            onHold = { supportActionAndTitle.action() },
        ).model.setShowChevron(false)

        addButton(
            title = MNString.fromStringRes(R.string.settings_contact_us),
            onHold = { IntercomUtil.showContactUs() },
        ).model.setShowChevron(false)

        val legalHeader = addHeaderText(R.string.legal_section)
        legalHeader.withTopMarginRes(R.dimen.space_3x_quarter)
        legalHeader.withBottomMarginRes(R.dimen.space_2x_half)

        // Only networks with external terms get this extra button. Its title is the network's own
        // externalTermsName, and up to four title lines are allowed.
        if (Network.current().hasExternalTerms()) {
            addButton(
                title = MNString.fromString(Network.current().externalTermsName),
                onHold = { FragmentNavigator.showNetworkTermsOfUse() },
            ).model.apply {
                titleMaxLines = 4
                setShowChevron(false)
            }
        }

        addButton(
            title = MNString.fromStringRes(R.string.questionnaire_terms_of_use),
            onHold = { FragmentNavigator.showTermsOfUse() },
        ).model.setShowChevron(false)

        addButton(
            title = MNString.fromStringRes(R.string.terms_of_use),
            onHold = { FragmentNavigator.showTermsOfService() },
        ).model.setShowChevron(false)

        // Fetched once during setup and shown as the right-hand text of the build row.
        val versionInfo = AppUtil.getFullVersionInfo()
        // A two-column row with a fixed label on the left and the version text on the right. Both
        // texts call AppUtil.showBuildDate when tapped, so either column opens the same view.
        val buildDateSplitComponent = HorizontalSplitContainerComponent(
            HorizontalSplitContainerModel().apply {
                setColumnWidth(311)
            }
        )
        buildDateSplitComponent.setVerticalAlignment(1)
        buildDateSplitComponent.withHorizontalPaddingRes(R.dimen.space_2_5x)
        buildDateSplitComponent.withVerticalPaddingRes(R.dimen.space_1x)

        buildDateSplitComponent.setLeftComponent(
            TextComponent(
                TextModel().apply {
                    text = MNString.fromStringRes(R.string.settings_build_info)
                    horizontalAnchor = HorizontalAlignment.CENTER
                    color = MNColor.textPrimaryColor
                    styleResourceId = R.style.TextStyleBodyItalics
                    setOnClickHandler { AppUtil.showBuildDate() }
                }
            )
        )
        buildDateSplitComponent.setRightComponent(
            TextComponent(
                TextModel().apply {
                    text = versionInfo.toMNString()
                    horizontalAnchor = HorizontalAlignment.CENTER
                    color = MNColor.textSecondaryColor
                    styleResourceId = R.style.TextStyleSmallItalics
                    setOnClickHandler { AppUtil.showBuildDate() }
                }
            )
        )

        // The build row is followed by a divider and then a spacer, which separate it from the
        // footer card.
        addBodyComponent(buildDateSplitComponent)
        addDivider()

        addBodyComponent(
            DividerComponent.spaceDivider(R.dimen.space_3x_half)
        )

        val footerSection = ContainerComponent(
            ContainerModel().apply {
                setCustomBackgroundColor(MNColor.fillSecondaryColor)
                setCornerRadius(R.dimen.space_1x)
            }
        )
        footerSection.setStyle(ContainerComponent.Style.CUSTOM)
        footerSection.withPaddingRes(R.dimen.space_1x)
        footerSection.setAsWrapContent()
        footerSection.setHorizontalAnchor(1)
        footerSection.addChild(
            TextComponent(
                TextModel().apply {
                    text = AppUtil.buildCopyright()
                    isHtmlText = true
                    styleResourceId = R.style.TextStyleSmall
                    color = MNColor.textPrimaryColor
                    horizontalAnchor = HorizontalAlignment.CENTER
                }
            )
        )

        addBodyComponent(footerSection)

        // Sent after all components are added, each time onSetupComponents runs.
        LegacyAnalytics.sendGAScreen("Settings Feedback and Info")
    }
}
