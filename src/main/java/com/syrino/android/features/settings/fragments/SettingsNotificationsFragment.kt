package com.syrino.android.features.settings.fragments

import app.callbacks.UiEventConsumer
import app.dispatch3.CallbackDispatcher
import app.settings.handlers.DispatchingConsumer
import app.settings.handlers.SettingsNotificationsToggleHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.ui.utils.DialogUtil
import java.lang.ref.WeakReference

/**
 * Notification settings: push and email delivery switches, the email frequency choice, one switch
 * per notification type and one per space. The space switches load a page at a time and are added
 * by DispatchingConsumer branch 0.
 */
class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>()
{
    /** The email frequency box; hidden while email delivery is off. */
    var emailSettingsContainer: ContainerComponent? = null

    /** The per-type switches, hidden while neither push nor email delivery is on. */
    private val typeSwitches = ArrayList<SettingsSwitchComponent>()

    /** One-based page of the space settings list; the next load asks for this page. */
    private var spaceSettingsPage = 1

    override fun onResume()
    {
        super.onResume()
        current = WeakReference(this)
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        current = WeakReference(this)
        typeSwitches.clear()
        spaceSettingsPage = 1

        setTitle(R.string.settings_notifications_title)

        val user = User.current()
        addSwitchBox(
            R.drawable.ic_bell_filled,
            R.string.settings_notifications_push_title,
            R.string.settings_notifications_push_description,
            user.getNotificationDeliverySetting("push"),
            SettingsNotificationsToggleHandler(this, 1)
        )

        val emailOn = user.getNotificationDeliverySetting("email")
        addSwitchBox(
            R.drawable.ic_mightymail_24px,
            R.string.settings_notifications_email_title,
            R.string.settings_notifications_email_description,
            emailOn,
            SettingsNotificationsToggleHandler(this, 0)
        )

        // The chosen option id is what UiEventConsumer branch 7 reads back.
        val frequency = if (user.getNotificationDeliverySetting("email_digest")) "email_freq:digest" else "email_freq:activity"
        emailSettingsContainer = addRadioBox(
            R.string.settings_notifications_email_frequency_title,
            frequency,
            listOf(
                RadioGroupItem("email_freq:digest", MNString.fromStringRes(R.string.settings_notifications_email_digest)),
                RadioGroupItem("email_freq:activity", MNString.fromStringRes(R.string.settings_notifications_email_activity))
            ),
            UiEventConsumer(this)
        )
        emailSettingsContainer?.let { it.getModel().toggleGone(!emailOn) }

        val settings = user.notificationSettings
        if (settings.isNotEmpty())
        {
            addSection(R.string.settings_notifications_types_section)
            settings.forEach { setting ->
                typeSwitches.add(
                    addLabeledSwitch(setting.label, setting.description, setting.flag, CallbackDispatcher(setting, this))
                )
            }
        }
        onDeliverySettingChanged()

        addSection(R.string.settings_notifications_spaces_section)
        renderAndPopulate()
        loadSpaceSettings()
    }

    /** Loads the next page of per-space settings; branch 0 of DispatchingConsumer adds the rows. */
    fun loadSpaceSettings()
    {
        val page = spaceSettingsPage++
        NetworkPresenter.getSpacesNotificationSettings(
            this,
            page,
            PER_PAGE,
            DispatchingConsumer(this, 0),
            MNConsumer<CommandError?> { error -> if (error != null) DialogUtil.showError(error) }
        )
    }

    /**
     * Called after push or email delivery changed: the per-type switches only matter while at least
     * one delivery channel is on.
     */
    fun onDeliverySettingChanged()
    {
        val user = User.current()
        val anyDelivery = user.getNotificationDeliverySetting("push") || user.getNotificationDeliverySetting("email")
        typeSwitches.forEach { it.model.toggleGone(!anyDelivery).markDirty() }
    }

    companion object
    {
        private const val PER_PAGE = 25

        /** The screen currently set up, if any; static refreshes rebuild it. */
        private var current: WeakReference<SettingsNotificationsFragment>? = null

        @JvmStatic
        fun create(): SettingsNotificationsFragment = SettingsNotificationsFragment()

        /** Sends the user's pending notification changes to the server. */
        @JvmStatic
        fun saveNotificationChanges(showSpinner: Boolean)
        {
            User.current().commitChanges(MBApplication.mainActivity, showSpinner)
        }

        @JvmStatic
        fun updateSettings(showSpinner: Boolean) = saveNotificationChanges(showSpinner)

        /**
         * Saves pending changes, then rebuilds the shown screen so it reads the new values. Nothing
         * is rebuilt when the screen is not attached.
         */
        @JvmStatic
        fun refreshSettings(showSpinner: Boolean)
        {
            saveNotificationChanges(showSpinner)
            val fragment = current?.get() ?: return
            if (fragment.isAdded && fragment.view != null)
            {
                fragment.onSetupComponents()
            }
        }
    }
}
