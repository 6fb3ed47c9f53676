/*
 * Paged screen of per-space notification switches. fetch requests one page per call, and
 * createListItem and populateListItem build and fill a SettingsSwitchComponent for each entry. The
 * page counter advances with each request. hasMore, set from each page's response, is what
 * canFetchMore reports, and resetPagination returns both to their starting values.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks.dispatch.FeatureCallbackDispatcher
import app.dispatch3.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment

/**
 * The full, paged list of per-space notification switches ("see more" from the notification
 * settings). Each switch reports through CallbackDispatcher case 16.
 */
class SettingsNotificationsListFragment : LegacyBaseTabbedChildListFragment<NotificationSettingsData>()
{
    /** Set from each page (FeatureCallbackDispatcher case 26). */
    var hasMore: Boolean = true

    /** One-based page of the next request. */
    private var page = 1

    private val titleModel = TitleModel()
    private val titleComponent = TitleComponent(titleModel)

    override fun onSetupComponents()
    {
        // The title bar is configured and attached before super.onSetupComponents, so it is
        // already in place when the base list sets itself up.
        titleModel.configureFor(this)
            .setTitle(R.string.settings_notifications_title)
            .setPrimaryLeftAsBackOrDismiss(this)
        titleComponent.attachToFragment(this)
        super.onSetupComponents()
    }

    override fun show()
    {
        FragmentNavigator.showFragment(this)
    }

    override fun shouldApplyTopInset() = true

    override fun canFetchMore(): Boolean = hasMore

    override fun needsRefresh(): Boolean = false

    /**
     * Going back to page 1 with hasMore set to true makes the next fetch load the list again from
     * the top.
     */
    override fun resetPagination()
    {
        page = 1
        hasMore = true
    }

    override fun createListItem(): BaseComponent<*, *> = SettingsSwitchComponent(SettingsSwitchModel())

    /**
     * Each switch gets a dispatcher built for its own row's data, so a toggle reports the new
     * state for that row's space only.
     */
    override fun populateListItem(component: BaseComponent<*, *>, data: NotificationSettingsData)
    {
        // Case 16 sends the space's new setting; the fragment itself is not needed there.
        val listener = CallbackDispatcher(data, 16)
        (component as SettingsSwitchComponent).model
            .setTitle(data.name)
            .setDescription(data.descriptionText)
            .setToggled(data.value)
            .setOnClickHandler { model, isToggled -> listener.accept(model, isToggled) }
            .markDirty()
    }

    /**
     * page++ hands the current page to the request and advances it before any response arrives.
     * The first fetch asks for page 1, the next for page 2.
     */
    override fun fetch(onSuccess: MNConsumer<List<NotificationSettingsData>>, onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.getSpacesNotificationSettings(
            this,
            page++,
            PER_PAGE,
            FeatureCallbackDispatcher(this, onSuccess, 26),
            MNConsumer<CommandError?> { error -> if (error != null) onError.accept(error) }
        )
    }

    companion object
    {
        private const val PER_PAGE = 25

        @JvmStatic
        fun create(): SettingsNotificationsListFragment = SettingsNotificationsListFragment()
    }
}
