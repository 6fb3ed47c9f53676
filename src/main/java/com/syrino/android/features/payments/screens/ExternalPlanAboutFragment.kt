/*
 * Builds the "about plan" screen for an external onboarding flow, shown as a popup, and hands the
 * user's choice back to its opener through a return intent. onSetupComponents lays out one card
 * holding the intermediate network row, up to six bundle products, an optional see-more row and an
 * optional price row. It then adds the members, description, benefits and price breakdown
 * sections. Choosing a plan stores bundle, plan and invite token in the onboarding credentials
 * before closing the dialog, while the secondary action returns an alternate-user flag instead.
 * Instances come from create or createLite, which put the bundle and flags in the fragment
 * arguments.
 */
package com.syrino.android.features.payments.screens

import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

class ExternalPlanAboutFragment : BaseAboutPlanFragment<ExternalPlanAboutFragment>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // The "already have an account" button appears only when the session has an intermediate
        // network; onSecondaryActionClicked handles its click.
        if( AppSession.hasIntermediateNetwork ) setSecondaryButton( R.string.i_already_have_an_account, LegacyButtonStyle.SECONDARY )

        addImageBox( bundle.getHeaderImageUrl(), bundle.getHeaderVideo() )

        val cardContainer = ContainerComponent( ContainerModel() )
        cardContainer.model.clipComponents = false
        cardContainer.withDefaultHorizontalPadding()
        // The container is registered as the card's body before its children are added, so every
        // row built below lands inside this card.
        addCardedComponent( R.string.terms_purchase_checkbox, cardContainer )

        val intermediateNetwork = Network.intermediate( true )
        cardContainer.addChild( TextComponent( TextModel().apply {
            text = MNString.fromStringRes( R.string.use_syrino_at )
            styleResourceId = R.style.MN_Subheading_Wide
            color = MNColor.textSecondaryColor
            isAllCaps = true
        } ).withBottomMarginRes( R.dimen.spacing_single ) )

        // For a single-product bundle with a price, the network row keeps its divider line because
        // the price row follows it; in every other case the line is toggled off.
        cardContainer.addChild( ProductListItemComponent(
            ProductListItemModel.fromSpace( intermediateNetwork, viewContext )
                .toggleLine( bundle.isSingleProductBundle && bundle.hasPrice() )
                .setOnClickHandler { _ -> intermediateNetwork.showSpaceAbout() }
        ) )

        // Set on both branches and read again by the price row, which draws its divider only when
        // a see-more row sits above it.
        val showSeeMore: Boolean
        if( bundle.isMultiProductBundle )
        {
            // At most six products are listed; the rest are reachable through the "see more" item
            showSeeMore = bundle.totalProductCount > 6
            val hasPrice = bundle.hasPrice()

            val listTitle = TextComponent( TextModel().apply {
                text = MNString.fromStringRes( R.string.network_products_cap )
                styleResourceId = R.style.MN_Subheading_Wide
                color = MNColor.textSecondaryColor
                isAllCaps = true
            } )
            listTitle.withTopMarginRes( R.dimen.spacing_single )
            listTitle.withBottomMarginRes( R.dimen.spacing_single )
            cardContainer.addChild( listTitle )

            // Lists at most the first six products. With productCount 9 and totalProductCount 9,
            // six rows are built and showSeeMore is true; with productCount 4, all four rows are
            // built and no see-more row follows.
            val products = bundle.products.subList( 0, minOf( bundle.productCount, 6 ) ).map { OwnableSpace.get( it.id ) }
            products.onEachIndexed { index, space ->
                val isLastProduct = index == products.lastIndex

                val productModel = ProductListItemModel.fromSpace( space, viewContext )
                // The last listed product drops its divider only when neither a see-more row nor a
                // price row comes after it, so no line is left hanging at the card's end.
                if( isLastProduct && !hasPrice && !showSeeMore )
                {
                    productModel.hideLine()
                }
                productModel.setOnClickHandler { _ -> space.showSpaceAbout() }
                cardContainer.addChild( ProductListItemComponent( productModel ) )
            }

            if( showSeeMore )
            {
                // The see-more row opens a popup over the whole bundle, using the plan currently
                // selected on this screen.
                cardContainer.addChild( ProductListItemSeeMoreComponent(
                    ProductListItemSeeMoreModel().setSpace( space )
                        .setOnClickHandler { ProductListPopup.forBundle( bundle, selectedPlan ).show() }
                ) )
            }
        }
        else
        {
            showSeeMore = false
        }

        if( bundle.hasPrice() )
        {
            cardContainer.addChild( ProductListItemPriceComponent(
                ProductListItemPriceModel.fromBundle( viewContext, bundle ).apply { showLineDivider = showSeeMore }
            ) )
        }

        addPresenceMembersCard( R.string.already_part_of_this_community, space.hostCount, true, { navigateToProfileListing() }, this::onSecondaryActionClicked )
        addDescriptionCard( R.string.description, space )
        // Benefits are copied into a new ArrayList before being passed on.
        addBenefits( ArrayList(bundle.benefits) )

        // The lite variant built by createLite never shows the price breakdown, and neither does a
        // plan whose isNotPaid check fails.
        if( !isLiteVersion && selectedPlan.isNotPaid() )
        {
            addPriceBreakdown( bundle, selectedPlan )
        }

        addBottomSpacer()
    }

    /**
     * Returns to the opener with an alternate-user flag instead of a plan choice. The return
     * intent is set first; then the full-screen dialog, if an instance exists, is allowed to
     * dismiss and is closed.
     */
    override fun onSecondaryActionClicked()
    {
        val intent = Intent()
            .putExtra( "Key::alternate_user", true )
        FragmentNavigator.setReturnIntent( intent )
        FullScreenContainerDialog.getInstance()?.enableDismiss( true )
        FullScreenContainerDialog.dismissIfShowing()
    }

    /**
     * Records the bundle, the chosen plan and the invite token (possibly null) in the external
     * onboarding credentials. It then closes the full-screen and loading dialogs, reports success
     * through the container's return intent, and only after that allows navigation.
     */
    override fun onBuyButtonClicked( model: BaseComponentModel<*>, plan: PlanData )
    {
        ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken( bundle, plan, bundleInviteToken )
        FullScreenContainerDialog.dismissIfShowing()
        LoadingDialog.close()
        containerHost.setReturnIntent( Intent().putExtra( "Key::choose_plan_success", true ) )
        setCanNavigate( true )
    }

    override fun isPopupNavigation() = true

    /**
     * Keeps the base breakdown but hides its secondary button; this step is skipped when no such
     * button model exists.
     */
    override fun addPriceBreakdown( bundle: BundleData, plan: PlanData )
    {
        super.addPriceBreakdown( bundle, plan )

        priceBreakdownSecondaryButtonModel?.toggleGone( true )
    }

    companion object
    {
        @JvmStatic
        fun create( bundle: BundleData, scrolledToBottom: Boolean = false, bundleInviteToken: String? = null ): ExternalPlanAboutFragment
        {
            val fragment = ExternalPlanAboutFragment()
            // Reuses any arguments the fragment already holds, or else starts a new Bundle;
            // entries are then written in insertion order.
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = LinkedHashMap<String, Any>()
            argumentMap["bundle"] = bundle
            argumentMap["scrolled_to_bottom"] = scrolledToBottom
            // The invite token key is written only when a token is given, so a null token leaves
            // the argument absent.
            if( bundleInviteToken != null )
            {
                argumentMap["bundle_invite_token"] = bundleInviteToken
            }
            for( (key, value) in argumentMap )
            {
                // Every value must be Serializable; the cast throws ClassCastException for any
                // value that is not, including the bundle.
                arguments.putSerializable( key, value as Serializable )
            }
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun createLite( bundle: BundleData ): ExternalPlanAboutFragment
        {
            val fragment = ExternalPlanAboutFragment()
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = LinkedHashMap<String, Any>()
            argumentMap["bundle"] = bundle
            // The lite flag takes the place of the scroll and invite-token arguments, which
            // createLite never sets.
            argumentMap["lite"] = true
            for( (key, value) in argumentMap )
            {
                arguments.putSerializable( key, value as Serializable )
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
