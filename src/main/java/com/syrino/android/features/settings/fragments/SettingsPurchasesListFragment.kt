/*
 * Shows one category of the user's purchases as a scrolling list, picking the category from the
 * Target stored under the "type" argument. Loading follows the infinite-loading contract: loadMore
 * calls the NetworkPresenter request for the target, wraps each returned item in a
 * SettingsPurchase and hands the list to onSuccess, while onLoadSuccess advances page, appends to
 * the adapter and redraws it. Only ACTIVE_SUBSCRIPTIONS and IMPORTED_SUBSCRIPTIONS send page and
 * keep paging until an empty response; every other target loads once and then reports no more. The
 * loading row and layout manager are created in onSetupContainer and must exist before
 * onSetupComponents reads them.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.IconSize
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.launch

class SettingsPurchasesListFragment :
  BaseSettingsFragment<SettingsPurchasesListFragment>(),
  InfiniteLoadingProvider<ArrayList<SettingsPurchase>>
{

  /**
   * Chooses both the request made in loadMore and the screen title set in onSetupComponents.
   */
  enum class Target {
    UPCOMING_CHARGES,
    IMPORTED_SUBSCRIPTIONS,
    ACTIVE_SUBSCRIPTIONS,
    INSTALLMENT_PURCHASES,
    ONE_TIME_PURCHASES,
    FREE_PURCHASES,
    TOKEN_GATED_PURCHASES,
    OTHER_PURCHASES,
    PENDING_BUNDLE_PURCHASES,
    PAST_SUBSCRIPTIONS,
  }

  /**
   * Created in onCreate and holds every loaded item; onLoadSuccess appends to its items list, so
   * results from successive pages stack in load order.
   */
  lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter
  /**
   * Spinner row exposed through getViewHolder; lateinit until onSetupContainer runs, so reading it
   * earlier throws UninitializedPropertyAccessException.
   */
  lateinit var loadingViewHolder: LoadingViewHolder
  lateinit var recyclerLayoutManager: LinearLayoutManager

  // Read from the "type" argument set by the companion factories
  val target: Target by lazy { requireArguments().getSerializable("type") as Target }
  /**
   * Built at construction so canScrollUp and canScrollDown can always query its recycler; its
   * model is filled in onSetupComponents.
   */
  private val recyclerComponent = RecyclerComponent(RecyclerModel())

  override fun getViewHolder(): RecyclerView.ViewHolder? = loadingViewHolder

  /**
   * Next page to request, starting at 1; onLoadSuccess increments it on every success, even an
   * empty one, so after page 1 loads the next loadMore asks for page 2.
   */
  var page = 1

  /**
   * Starts true so the first loadMore is allowed; single-shot targets set it false after their one
   * response, paged targets set it to whether the response was non-empty.
   */
  private var moreAvailable = true
  override fun hasMore(): Boolean = moreAvailable

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
  }

  /**
   * Appends rather than replaces, then redraws the whole list with notifyDataSetChanged.
   */
  override fun onLoadSuccess(result: ArrayList<SettingsPurchase>) {
    page++
    purchaseListAdapter.items.addAll(result)
    purchaseListAdapter.notifyDataSetChanged()
  }

  /**
   * A failure leaves page and moreAvailable unchanged, so the next loadMore, if any, requests the
   * same page.
   */
  override fun onLoadFailed(failure: CommandError) {
    DialogUtil.showError(failure)
  }

  override fun onRender() {}

  /**
   * Reading target here forces the lazy argument lookup, which throws if the fragment has no
   * arguments or no Target under "type".
   */
  override fun onSetupComponents() {
    super.onSetupComponents()
    // UPCOMING_CHARGES, TOKEN_GATED_PURCHASES and OTHER_PURCHASES all take the upcoming charges
    // title through the else branch.
    setTitle(resolveString(when (target) {
      Target.ACTIVE_SUBSCRIPTIONS -> R.string.settings_payments_section_current_subscription_title
      Target.ONE_TIME_PURCHASES -> R.string.settings_payments_section_one_time_purchase_title
      Target.FREE_PURCHASES -> R.string.settings_payments_section_free_purchases_title
      Target.PENDING_BUNDLE_PURCHASES -> R.string.settings_payments_section_pending_purchases_title
      Target.PAST_SUBSCRIPTIONS -> R.string.settings_payments_past_subscriptions_title
      Target.IMPORTED_SUBSCRIPTIONS -> R.string.settings_payments_section_imported_subscription_title
      Target.INSTALLMENT_PURCHASES -> R.string.settings_payments_section_installment_purchases_title
      else -> R.string.settings_payments_section_upcoming_charges_title
    }))
    // recyclerLayoutManager must already be assigned by onSetupContainer; with swipe-to-refresh
    // off, rows arrive only through the loading callbacks.
    addBodyComponent(recyclerComponent.apply {
      model.adapter = purchaseListAdapter
      model.layoutManager = recyclerLayoutManager
      model.isSwipeToRefreshEnabled = false
    })
  }

  override fun onSetupContainer() {
    super.onSetupContainer()
    loadingViewHolder = LoadingViewHolder(viewContext)
      .setSpinnerColor(SpinnerView.Color.DARK)
      .setSpinnerSize(IconSize.SIZE_24)

    recyclerLayoutManager = LinearLayoutManager(viewContext)

    // Only the last of the four margin arguments is set, to one base spacing unit; the other three
    // are passed as null.
    withBodyMarginsRes(null, null, null, R.dimen.spacing_base_1)
  }

  /**
   * Each branch maps the response's items one by one into SettingsPurchase and forwards errors
   * unchanged to onFailure; results arrive through callbacks, so this returns before any result is
   * known.
   */
  override fun loadMore(
    onSuccess: MNConsumer<ArrayList<SettingsPurchase>>,
    onFailure: MNConsumer<CommandError>
  ) {
    when (target) {
      // Paged: sends the current page and keeps loading while responses are non-empty, e.g. pages
      // 1 and 2 with items, then an empty page 3 sets moreAvailable false.
      Target.ACTIVE_SUBSCRIPTIONS -> {
        NetworkPresenter.getSubscriptions(
          this,
          page,
          { purchases ->
            moreAvailable = purchases.isNotEmpty()
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      // This and each later branch without a page argument sets moreAvailable false before passing
      // results, so the loader stops after one response.
      Target.ONE_TIME_PURCHASES -> {
        NetworkPresenter.getPurchases(
          this,
          { purchases ->
            moreAvailable = false
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      Target.FREE_PURCHASES -> {
        NetworkPresenter.getFree(
          this,
          { purchases ->
            moreAvailable = false
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      Target.OTHER_PURCHASES -> {
        NetworkPresenter.getOtherPurchases(
          this,
          { purchases ->
            moreAvailable = false
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      Target.TOKEN_GATED_PURCHASES -> {
        NetworkPresenter.getTokenGated(
          this,
          { purchases ->
            moreAvailable = false
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      Target.PENDING_BUNDLE_PURCHASES -> {
        NetworkPresenter.getPendingBundles(
          this,
          { purchases ->
            moreAvailable = false
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      Target.PAST_SUBSCRIPTIONS -> {
        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when that lifecycle
        // is destroyed; inside launch, this is the CoroutineScope, hence the qualified fragment
        // reference.
        lifecycleScope.launch {
          NetworkPresenter.getPastSubscriptions(
            this@SettingsPurchasesListFragment,
            { purchases ->
              moreAvailable = false
              onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
            },
            { error -> onFailure.accept(error) },
          )
        }
      }
      // Paged the same way as ACTIVE_SUBSCRIPTIONS.
      Target.IMPORTED_SUBSCRIPTIONS -> {
        NetworkPresenter.getImportedSubscriptions(
          this,
          page,
          { purchases ->
            moreAvailable = purchases.isNotEmpty()
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      Target.INSTALLMENT_PURCHASES -> {
        NetworkPresenter.getInstallments(
          this,
          { purchases ->
            moreAvailable = false
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
      else -> {
        // Only UPCOMING_CHARGES reaches this branch, since every other Target has its own case
        // above.
        NetworkPresenter.getUpcomingCharges(
          this,
          { purchases ->
            moreAvailable = false
            onSuccess.accept(ArrayList(purchases.items.map { SettingsPurchase(it) }))
          },
          { error -> onFailure.accept(error) },
        )
      }
    }
  }

  /**
   * The body does not scroll itself; the checks below ask the recycler whether it can still move
   * up (-1) or down (1).
   */
  override fun canBodyScroll(): Boolean = false

  override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

  override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

  companion object {
    // Each factory reuses any existing arguments Bundle, or makes a new one when there is none,
    // and stores its Target under "type", the key the lazy target reads.
    fun forActiveSubscriptions() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.ACTIVE_SUBSCRIPTIONS) } }
    fun forOneTimePurchases() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.ONE_TIME_PURCHASES) } }
    fun forFreePurchases() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.FREE_PURCHASES) } }
    fun forTokenGatedPurchases() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.TOKEN_GATED_PURCHASES) } }
    fun forOtherPurchases() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.OTHER_PURCHASES) } }
    fun forPendingBundles() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.PENDING_BUNDLE_PURCHASES) } }
    fun forPastSubscriptions() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.PAST_SUBSCRIPTIONS) } }
    fun forUpcomingCharges() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.UPCOMING_CHARGES) } }
    fun forImportedSubscriptions() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.IMPORTED_SUBSCRIPTIONS) } }
    fun forInstallmentPurchases() = SettingsPurchasesListFragment().apply { arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.INSTALLMENT_PURCHASES) } }
  }
}
