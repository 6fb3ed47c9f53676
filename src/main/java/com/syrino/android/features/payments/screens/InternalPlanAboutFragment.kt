/*
 * Builds the "about plan" popup for a bundle inside the app. It shows a card listing up to six
 * products, with an optional see-more row and an optional price row, followed by members,
 * description, table of contents, benefits and price breakdown sections. Unlike the external
 * variant, it lists products for every bundle rather than only multi-product ones, and it has no
 * intermediate network row. The members card's action opens a member list under the same resolved
 * title, and the secondary action is ignored once the bundle is already purchased.
 */
package com.syrino.android.features.payments.screens

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import android.os.Bundle
import java.io.Serializable

class InternalPlanAboutFragment : BaseAboutPlanFragment<InternalPlanAboutFragment>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addImageBox( bundle.getHeaderImageUrl(), bundle.getHeaderVideo() )

        ContainerComponent( ContainerModel() )
            .also { cardedComponent ->
                cardedComponent.model.clipComponents = false
                cardedComponent.withDefaultHorizontalPadding()
                // The container is registered as the card body before rows are added to it.
                addCardedComponent( R.string.terms_purchase_checkbox, cardedComponent )

                // At most six products are listed; the rest are reachable through the "see more" item
                val showSeeMore = bundle.totalProductCount > 6
                val hasPrice = bundle.hasPrice()

                val listTitle = TextComponent( TextModel().apply {
                    text = MNString.fromStringRes( R.string.network_products_cap )
                    styleResourceId = R.style.MN_Subheading_Wide
                    color = MNColor.textSecondaryColor
                    isAllCaps = true
                } )
                listTitle.withBottomMarginRes( R.dimen.spacing_single )
                cardedComponent.addChild( listTitle )

                val allProducts = bundle.products.map { OwnableSpace.get( it.id ) }
                // An empty product list yields no rows. Otherwise the first min(productCount, 6)
                // spaces are kept, so 10 products with productCount 10 give six rows, and with
                // totalProductCount 10 a see-more row follows.
                val products = if( allProducts.isEmpty() ) emptyList() else allProducts.subList( 0, minOf( bundle.productCount, 6 ) )
                products.onEachIndexed { index, space ->
                    val isLastProduct = index == products.lastIndex

                    val productModel = ProductListItemModel.fromSpace( space, viewContext )
                    // The last row's divider is hidden only when nothing follows it in the card:
                    // no see-more row and no price row.
                    if( isLastProduct && !hasPrice && !showSeeMore )
                    {
                        productModel.hideLine()
                    }
                    productModel.setOnClickHandler { _ -> space.showSpaceAbout() }
                    cardedComponent.addChild( ProductListItemComponent( productModel ) )
                }

                if( showSeeMore )
                {
                    cardedComponent.addChild( ProductListItemSeeMoreComponent(
                        ProductListItemSeeMoreModel()
                            .setSpace( space )
                            .setOnClickHandler { ProductListPopup.forBundle( bundle, selectedPlan ).show() }
                    ) )
                }

                if( hasPrice )
                {
                    // The price row draws its top divider only when the see-more row sits directly
                    // above it.
                    cardedComponent.addChild( ProductListItemPriceComponent(
                        ProductListItemPriceModel.fromBundle( viewContext, bundle ).apply { showLineDivider = showSeeMore }
                    ) )
                }
            }

        // The title is resolved once, so the card header and the member-list prompt show the same
        // text.
        val membersTitle = resolveString( R.string.already_part_of_this_community )
        addPresenceMembersCard( membersTitle, space.hostCount, true, { navigateToProfileListing() }, { showAlreadyPartOfCommunityPrompt( membersTitle ) } )

        // A single-product bundle is described by its one space; any other bundle is described by
        // the bundle itself.
        if( bundle.isSingleProductBundle )
        {
            addDescriptionCard( R.string.description, space )
        }
        else
        {
            addDescriptionCard( R.string.description, bundle )
        }

        val solmeBex = space.asSolmeBex()
        // asSolmeBex can return null. The table of contents is added only for a flex space that
        // has a course.
        if( solmeBex != null && solmeBex.hasCourse )
        {
            addTableOfContentsCard( solmeBex )
        }

        addBenefits( ArrayList(bundle.benefits) )
        // There is no lite check here; the breakdown depends only on whether the selected plan is
        // not paid.
        if( selectedPlan.isNotPaid() )
        {
            addPriceBreakdown( bundle, selectedPlan )
        }

        addBottomSpacer()
    }

    override fun isPopupNavigation() = true

    /** Opens the list of members already in the community, under [title]. */
    fun showAlreadyPartOfCommunityPrompt( title: String )
    {
        ActionDispatcher( title, this, 14 ).run()
    }

    override fun onSecondaryActionClicked()
    {
        // Once the bundle is purchased, the secondary action does nothing; otherwise the base
        // handling runs.
        if( isAlreadyPurchased() ) return
        super.onSecondaryActionClicked()
    }

    companion object
    {
        @JvmStatic
        fun create( bundle: BundleData, scrolledToBottom: Boolean = false, bundleInviteToken: String? = null ): InternalPlanAboutFragment
        {
            val fragment = InternalPlanAboutFragment()
            // Existing arguments are reused if present, and each map entry is written in insertion
            // order.
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = LinkedHashMap<String, Any>()
            argumentMap["bundle"] = bundle
            argumentMap["scrolled_to_bottom"] = scrolledToBottom
            if( bundleInviteToken != null )
            {
                // Written only for a non-null token, so readers find the key absent rather than
                // mapped to null.
                argumentMap["bundle_invite_token"] = bundleInviteToken
            }
            for( (key, value) in argumentMap )
            {
                // The cast throws ClassCastException for any value that is not Serializable,
                // including the bundle.
                arguments.putSerializable( key, value as Serializable )
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
