/*
 * Shows a blocking consent popup in which the user accepts terms and, in strict mode, gives or
 * withholds activity and commercial e-mail consent. The PopupType argument from create() sets
 * whether the popup can be dismissed, whether it may fall back to the current network and which
 * theme it uses. That argument and further argument flags set the FlowType, which picks the texts
 * and the secondary button. onSetupComponents builds either check boxes (strict) or plain terms
 * text (lax) and gates the continue button on the required boxes that are shown. Every submission
 * path goes through acceptTerms, which builds one AcceptTermsBody and calls User.acceptTerms with
 * success and failure callbacks.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonTertiaryStyle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PrivacyVersionRequired
import com.syrino.android.data.json.body.AcceptTermsBody
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildActivityEmailConsentText
import com.syrino.android.extensions.buildCommercialEmailConsentText
import com.syrino.android.extensions.buildMigrationConfirmationText
import com.syrino.android.extensions.buildStrictTermsText
import com.syrino.android.extensions.buildStrictTermsTextForClaimAccount
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic
import timber.log.Timber

class StrictPrivacyPopup : FullComponentFragment(), DisableSpaceContext {
    /**
     * acceptTerms sets this to true on any successful request, including the remind-later and
     * not-a-member paths that send termsAccepted as false.
     */
    var acceptedOnce = false

    /** Set while a sign-out from this popup runs, so its buttons ignore further taps. */
    var isSigningOut = false

    /**
     * Uses the same lazy argument pattern as create(). A popup built any other way has no "type",
     * and casting null to the non-null PopupType throws on first access.
     */
    internal val popupType: PopupType by lazy { arguments?.getSerializable("type") as PopupType }
    /**
     * Read once from the arguments and fixed for the popup's life. It switches the layout between
     * strict check boxes and lax text, and switches the version sent to the server.
     */
    private val isStrict: Boolean by lazy { arguments.argIsStrictPrivacy }
    /**
     * Migration takes priority over claim. Claim is true for the claim-account flag or for any
     * TWO_STEP_SIGN_IN popup. For example, a two-step sign-in that is also a migration resolves to
     * MIGRATION, and a session popup with neither flag resolves to CONFIRM.
     */
    val flowType: FlowType by lazy {
        val isMigration = arguments.argIsUserMigration

        val isTwoStepSignIn = popupType == PopupType.TWO_STEP_SIGN_IN
        val isClaim = (arguments.argIsClaimAccountPopup || isTwoStepSignIn)

        when {
            isMigration -> FlowType.MIGRATION
            isClaim -> FlowType.CLAIM
            else -> FlowType.CONFIRM
        }
    }

    override fun isPopupNavigation() = true

    /**
     * MIGRATION and CLAIM share the claim-account wording, and only CONFIRM uses the plain strict
     * terms text.
     */
    private fun buildTermsText(network: Network): MNString = when (flowType) {
        FlowType.MIGRATION, FlowType.CLAIM -> network.buildStrictTermsTextForClaimAccount()
        FlowType.CONFIRM -> network.buildStrictTermsText()
    }

    /**
     * Returns true whenever onboarding's prime strategy is CREATE_NETWORK, whatever the popup
     * type. Otherwise account creation asks the invited user's credentials, and session and
     * two-step popups ask the signed-in user.
     */
    private fun isHostOrModerator() = ExternalOnboarding.navigator.currentPrimeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK
        || when (popupType) {
        PopupType.ACCOUNT_CREATION -> ExternalOnboarding.userCredentials.isInvitedUserHostOrModerator()
        PopupType.SESSION,
        PopupType.TWO_STEP_SIGN_IN -> User.current().isHostOrModerator
    }

    /**
     * loaded and enableOnError matter only on failure: the button's enabled state is set to
     * enableOnError only when loaded is true. The continue button passes true for both, so it
     * comes back enabled after an error. The remind-later and not-a-member buttons pass loaded =
     * false and are left untouched. onFailed defaults to doing nothing.
     */
    private fun acceptTerms(model: ButtonModel,
                            loaded: Boolean,
                            enableOnError: Boolean,
                            acceptsActivityEmails: Boolean,
                            acceptsCommercialEmails: Boolean,
                            termsAccepted: Boolean?,
                            onFailed: () -> Unit = {},
                            onAccepted: () -> Unit) {
        val version = if (isStrict) PrivacyVersionRequired.STRICT else PrivacyVersionRequired.LAX

        val user = User.current()
        val invitedUserRole = when (popupType) {
            PopupType.ACCOUNT_CREATION -> ExternalOnboarding.userCredentials.invitedUserRole
            PopupType.SESSION,
            PopupType.TWO_STEP_SIGN_IN -> User.current().getRole()
        }
        // A missing role is sent as CONTRIBUTOR, for example invited credentials that carry no
        // role.
        val role = invitedUserRole ?: UserRole.CONTRIBUTOR

        // In lax mode both e-mail flags are sent as null, so the lax default of true chosen in the
        // continue handler never reaches the server. termsAccepted is passed through as given:
        // null from the continue button, false from the refusal buttons.
        user.acceptTerms(
            this,
            AcceptTermsBody(
                version,
                role,
                termsAccepted,
                if (isStrict) acceptsActivityEmails else null,
                if (isStrict) acceptsCommercialEmails else null
            ),
            {
                acceptedOnce = true
                onAccepted.invoke()
            },
            {
                if (loaded) model.markEnabled(enableOnError)
                onFailed()
            }
        )
    }

    /** Set while submitConsents runs, so a second tap does not start another submission. */
    var submitting = false

    /** Hosts and moderators are asked to accept the host terms as well as the member terms. */
    fun hasHostTerms(): Boolean = isHostOrModerator()

    /**
     * Sends the consents of the two-box form (both terms boxes are checked by the caller before
     * this runs). onResult gets true once the server took them and false on failure; submitting is
     * cleared either way.
     */
    fun submitConsents(model: ButtonModel,
                       hostTermsAccepted: Boolean,
                       memberTermsAccepted: Boolean,
                       acceptsActivityEmails: Boolean,
                       acceptsCommercialEmails: Boolean,
                       acknowledgeMigration: Boolean?,
                       onResult: MNConsumer<Boolean>) {
        // The host and member terms flags are not part of the request. acknowledgeMigration
        // becomes termsAccepted. Both result paths clear submitting before calling onResult, so
        // the callback sees submitting already false and may start another submission.
        acceptTerms(
            model = model,
            loaded = true,
            enableOnError = true,
            acceptsActivityEmails = acceptsActivityEmails,
            acceptsCommercialEmails = acceptsCommercialEmails,
            termsAccepted = acknowledgeMigration,
            onFailed = {
                submitting = false
                onResult.accept(false)
            }
        ) {
            submitting = false
            onResult.accept(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("Popup Launched As Type: $popupType")
        // Account-creation popups can be navigated away from in the standard way, while session
        // and two-step sign-in popups cannot.
        setCanNavigate(popupType.allowsStandardDismissal)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents() {
        val bottomSpacingOfTitle = 2131166324
        // Passes whether this popup type may fall back to the current network. The check-box
        // colour follows the same order: intermediate network first, then the current network only
        // when fallback is allowed, and otherwise the primary brand colour.
        val network: Network = Network.intermediate(popupType.shouldFallBackToCurrent)
        val checkBoxColorStyle = when {
            Network.hasIntermediate() -> CheckBoxModel.ColorStyle.INTERMEDIATE
            (Network.hasCurrent() && popupType.shouldFallBackToCurrent) -> CheckBoxModel.ColorStyle.NETWORK
            else -> CheckBoxModel.ColorStyle.PRIMARY_BRAND_COLOR
        }

        // The title receives allowsStandardDismissal, which is true only for ACCOUNT_CREATION, so
        // its dismissal setup matches the navigation rule set in onCreateView.
        TitleModel.createFor(this, popupType.allowsStandardDismissal).apply {
            setColorStyle(TitleColorStyle.DEFAULT).toggleBottomDivider(false)
        }.also { titleModel ->
            // NOTE: Two-step sign-in gets its own back arrow action.
            if (popupType == PopupType.TWO_STEP_SIGN_IN) {
                titleModel.setPrimaryLeftAsDismiss { dismiss(); true }
            }
        }.let { TitleComponent(it).attachToFragment(this) }

        addBodyComponent(DividerComponent.spaceDivider20dp())

        addBodyComponent(TextComponent(TextModel().apply {
            // The migration flow always shows the migration message, whether strict or lax. The
            // other two flows choose their text by strictness alone.
            text = when (flowType) {
                FlowType.MIGRATION -> MNString.fromStringRes(R.string.migration_message)
                FlowType.CLAIM, FlowType.CONFIRM -> when {
                    isStrict -> MNString.fromStringRes(R.string.community_agreement_please_read_and_consent)
                    else -> MNString.fromStringRes(R.string.terms_of_service_acceptance)
                }
            }
            styleResourceId = R.style.MNTextAppearance_Small
            color = MNColor.textPrimaryColor
        }))

        addBodyComponent(DividerComponent.spaceDivider20dp())

        val showMigrationCheckbox = flowType == FlowType.MIGRATION

        val style = CheckBoxModel.Style.CHECK
        val textColorStyle = CheckBoxModel.TextColorStyle.PRIMARY_TEXT
        // A null component means that box is not shown. The continue handler and the enabling
        // logic both treat a null box as satisfied, and read a null e-mail box as consent.
        val cpTerms: CheckBoxComponent?
        val cpMigrate: CheckBoxComponent?
        val cpActivity: CheckBoxComponent?
        val cpCommercial: CheckBoxComponent?

        if (isStrict) {
            // STRICT: terms, migration (if shown) and both e-mail consents are check boxes
            val text = buildTermsText(network)
            cpTerms = CheckBoxComponent(CheckBoxModel()
                .setSupportHyperlinks(true)
                .setTextAsHtml(text, network.isValid)
                .setStyle(style)
                .setColorStyle(checkBoxColorStyle)
                .setTextColorStyle(textColorStyle))

            addBodyComponent(cpTerms)

            if (showMigrationCheckbox) {
                addBodyComponent(DividerComponent.spaceDivider10dp())

                cpMigrate = CheckBoxComponent(CheckBoxModel()
                    .setSupportHyperlinks(true)
                    .setText(network.buildMigrationConfirmationText())
                    .setStyle(style)
                    .setColorStyle(checkBoxColorStyle)
                    .setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT))

                addBodyComponent(cpMigrate)
            } else {
                cpMigrate = null
            }

            addBodyComponent(DividerComponent.spaceDivider10dp())

            cpActivity = CheckBoxComponent(CheckBoxModel()
                .setSupportHyperlinks(true)
                .setText(network.buildActivityEmailConsentText(isHostOrModerator()))
                .setStyle(style)
                .setColorStyle(checkBoxColorStyle)
                .setTextColorStyle(textColorStyle))

            addBodyComponent(cpActivity)

            addBodyComponent(DividerComponent.spaceDivider10dp())

            val commercialEmailText = network.buildCommercialEmailConsentText(isHostOrModerator())
            cpCommercial = CheckBoxComponent(CheckBoxModel()
                .setSupportHyperlinks(true)
                .setText(commercialEmailText)
                .setStyle(style)
                .setColorStyle(checkBoxColorStyle)
                .setTextColorStyle(textColorStyle))

            addBodyComponent(cpCommercial)
        } else {
            // LAX: the terms are shown as text, only the migration gets a check box
            val text = buildTermsText(network)

            addBodyComponent(TextComponent(TextModel().apply {
                this.text = text
                isHtmlText = true
                styleResourceId = R.style.MNTextAppearance_Tiny
                color = MNColor.textPrimaryColor
                isHtmlLinkClickEnabled = true
                isHtmlLinkUsingThemeContext = false
            }))

            if (showMigrationCheckbox) {
                addBodyComponent(DividerComponent.spaceDivider10dp())

                cpMigrate = CheckBoxComponent(CheckBoxModel()
                    .setSupportHyperlinks(true)
                    .setText(network.buildMigrationConfirmationText())
                    .setStyle(style)
                    .setColorStyle(checkBoxColorStyle)
                    .setTextColorStyle(textColorStyle))

                addBodyComponent(cpMigrate)
            } else {
                cpMigrate = null
            }
            // In lax mode no terms or e-mail boxes exist, so only the migration box, when shown,
            // can hold back the continue button.
            cpTerms = null
            cpActivity = null
            cpCommercial = null
        }

        addBodyComponent(DividerComponent.spaceDivider40dp())

        val continueButton = ButtonComponent(ButtonModel().apply {
            buttonText = when (flowType) {
                FlowType.MIGRATION -> MNString.fromStringRes(R.string.migrate_account)
                FlowType.CLAIM -> MNString.fromStringRes(R.string.continue_auto)
                FlowType.CONFIRM -> MNString.fromStringRes(R.string.accept_terms)
            }

            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            // The theme comes from the intermediate network for account creation and from the
            // signed-in user otherwise. The second argument carries the same fallback flag as the
            // network lookup.
            setThemeContext(
                when (popupType) {
                    PopupType.ACCOUNT_CREATION -> Network.intermediate().theme
                    PopupType.SESSION,
                    PopupType.TWO_STEP_SIGN_IN -> User.current().theme
                },
                popupType.shouldFallBackToCurrent
            )
            // Starts disabled. It is enabled later by updateContinueButton, or at once below when
            // no required box is shown.
            markEnabled(false)

            // The handler checks the required boxes again and returns silently if any shown one is
            // unticked. E-mail boxes never block: in strict CONFIRM with terms ticked and both
            // e-mail boxes unticked, it goes on and sends false for both consents.
            setOnClickHandler { model ->
                if (cpTerms != null && cpTerms.model?.isChecked != true) return@setOnClickHandler

                if (cpMigrate != null && cpMigrate.model?.isChecked != true) return@setOnClickHandler

                // NOTE: Accepted by default in LAX case.
                val acceptsActivityEmails = cpActivity?.model?.isChecked ?: true

                // NOTE: Accepted by default in LAX case.
                val acceptsCommercialEmails = cpCommercial?.model?.isChecked ?: true

                // termsAccepted is null here, so this path never sends an explicit migration
                // acknowledgement. On success the popup dismisses itself, and on failure the
                // button is re-enabled for another try.
                acceptTerms(
                    model = model,
                    loaded = true,
                    enableOnError = true,
                    acceptsActivityEmails = acceptsActivityEmails,
                    acceptsCommercialEmails = acceptsCommercialEmails,
                    termsAccepted = null
                ) { dismiss() }
            }
        })
        addBodyComponent(continueButton)

        // Enables the button once every shown check box is ticked.
        val updateContinueButton = {
            continueButton.model.markEnabled(
                (cpTerms?.model?.isChecked ?: true) && (cpMigrate?.model?.isChecked ?: true)
            )
        }
        // Only the terms and migration boxes drive the button state. Ticking or unticking an
        // e-mail box never changes whether continue is enabled.
        cpTerms?.model?.setOnClickHandler { updateContinueButton() }
        cpMigrate?.model?.setOnClickHandler { updateContinueButton() }

        // NOTE: Enable straight away if no check boxes are visible.
        if (cpTerms == null && cpMigrate == null) {
            // This happens for lax CLAIM or CONFIRM, where the terms are plain text and no
            // migration box exists.
            continueButton.model.markEnabled(true)
        }

        // Account creation gets no secondary button, so accepting is its only action inside the
        // popup body.
        if (popupType != PopupType.ACCOUNT_CREATION) {
            when (flowType) {
                FlowType.MIGRATION -> {
                    addBodyComponent(
                        ButtonComponent(ButtonModel().apply {
                            buttonText = MNString.fromStringRes(R.string.remind_me_later)
                            componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
                            setOnClickHandler {
                                // The refusal is sent with termsAccepted false and both e-mail
                                // consents false. onAccepted is empty, so the popup does not
                                // dismiss itself here even on success. loaded = false leaves this
                                // button's state untouched on failure.
                                acceptTerms(
                                    model = it,
                                    loaded = false,
                                    enableOnError = true,
                                    acceptsActivityEmails = false,
                                    acceptsCommercialEmails = false,
                                    termsAccepted = false,
                                    onAccepted = {}
                                )
                            }
                        })
                    )
                }
                FlowType.CLAIM -> addBodyComponent(
                    ButtonComponent(ButtonModel().apply {
                        buttonText = MNString.fromStringRes(R.string.claim_account_not_member)
                        componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
                        // Sends the same refusal request as remind-me-later, through
                        // onClickRemoveAccess.
                        setOnClickHandler { onClickRemoveAccess(it) }
                    })
                )
                FlowType.CONFIRM -> addBodyComponent(
                    ButtonComponent(ButtonModel().apply {
                        buttonText = MNString.fromStringRes(R.string.join_later)
                        componentStyle = ButtonTertiaryStyle(ButtonSize.LARGE)
                        // Dismisses without sending anything to the server, so the terms stay
                        // unaccepted.
                        setOnClickHandler { dismiss() }
                    })
                )
            }
        }

        withBodyMarginsRes(bottomSpacingOfTitle,bottomSpacingOfTitle, null,null)
    }

    //region Handlers
    private fun onClickRemoveAccess(model: ButtonModel) {
        // Shares remind-me-later's arguments exactly, including the empty success callback, so
        // success leaves the popup open.
        acceptTerms(
            model = model,
            loaded = false,
            enableOnError = true,
            acceptsActivityEmails = false,
            acceptsCommercialEmails = false,
            termsAccepted = false,
            onAccepted = {}
        )
    }
    //endregion


    companion object {
        @JvmStatic
        fun create(type: PopupType): StrictPrivacyPopup {
            // Hides the keyboard as soon as the popup is built, before it is shown.
            AppUtil.hideKeyboard()
            val popup = StrictPrivacyPopup()
            val arguments = popup.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["type"] = type
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    // FlowType is a more user-centric disposition of PopupType.
    enum class FlowType {
        MIGRATION,
        CLAIM,
        CONFIRM
    }

    /**
     * allowsStandardDismissal and shouldFallBackToCurrent are opposites for every value:
     * ACCOUNT_CREATION is dismissable without fallback, while SESSION and TWO_STEP_SIGN_IN are
     * locked with fallback.
     */
    enum class PopupType {
        ACCOUNT_CREATION,
        SESSION,
        TWO_STEP_SIGN_IN;

        val allowsStandardDismissal: Boolean
            get() = when (this) {
                ACCOUNT_CREATION -> true
                SESSION,
                TWO_STEP_SIGN_IN -> false
            }

        val shouldFallBackToCurrent: Boolean
            get() = when (this) {
                ACCOUNT_CREATION -> false
                SESSION,
                TWO_STEP_SIGN_IN -> true
            }
    }
}
