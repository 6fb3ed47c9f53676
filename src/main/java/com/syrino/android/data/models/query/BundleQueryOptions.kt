package com.syrino.android.data.models.query

/**
 * Query for the bundles (plans) to list: the network, spaces and gate types, and where they are shown.
 */
class BundleQueryOptions
{
    var networkId: Long = -1L
        private set

    /** Only bundles offered to people outside the network (queried with the app token). */
    var isExternalOnly: Boolean = false
        private set

    private var spaceIds: LongArray = LongArray(0)
    private var excludedBundleIds: LongArray = LongArray(0)
    private var spaceTypes: Array<String> = emptyArray()
    private var groupType: String? = null
    private var bundleType: String? = null
    private var supportedGateTypes: Array<String> = emptyArray()

    val spaceIdsValue: String?
        get() = spaceIds.takeIf { it.isNotEmpty() }?.joinToString(",")

    val excludedBundleIdsValue: String?
        get() = excludedBundleIds.takeIf { it.isNotEmpty() }?.joinToString(",")

    val spaceTypesValue: String?
        get() = spaceTypes.takeIf { it.isNotEmpty() }?.joinToString(",")

    val groupTypeValue: String?
        get() = groupType

    val bundleTypeValue: String?
        get() = bundleType

    val supportedGateTypesValue: String?
        get() = supportedGateTypes.takeIf { it.isNotEmpty() }?.joinToString(",")

    fun withNetworkId(networkId: Long): BundleQueryOptions = apply { this.networkId = networkId }

    fun withSpaceIds(spaceIds: LongArray): BundleQueryOptions = apply { this.spaceIds = spaceIds }

    fun withExcludedBundleIds(bundleIds: LongArray): BundleQueryOptions = apply { this.excludedBundleIds = bundleIds }

    fun withSpaceTypes(spaceTypes: Array<String>): BundleQueryOptions = apply { this.spaceTypes = spaceTypes }

    fun withSupportedGateTypes(gateTypes: Array<String>): BundleQueryOptions = apply { this.supportedGateTypes = gateTypes }

    /** Bundles promoted on a space's about page. */
    fun withPromotionSpaceAbout(): BundleQueryOptions = apply { groupType = GROUP_SPACE_ABOUT }

    /** Bundles promoted on the network's landing page. */
    fun withPromotionLandingPage(): BundleQueryOptions = apply { groupType = GROUP_LANDING_PAGE }

    /** Bundles of [networkId] that people outside it can buy. */
    fun withExternalBundles(networkId: Long): BundleQueryOptions = apply {
        this.networkId = networkId
        isExternalOnly = true
        bundleType = BUNDLE_TYPE_EXTERNAL
    }

    /** Gate types the app can handle while joining through a bundle. */
    enum class InternalBundleGateType(val gateType: String)
    {
        PROFILE_QUESTIONS("profile_questions"),
        APPROVAL("approval")
    }

    companion object
    {
        private const val GROUP_SPACE_ABOUT = "space_about"
        private const val GROUP_LANDING_PAGE = "landing_page"
        private const val BUNDLE_TYPE_EXTERNAL = "external"
    }
}
