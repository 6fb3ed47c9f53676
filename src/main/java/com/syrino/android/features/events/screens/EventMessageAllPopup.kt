/*
 * Builds a popup where the user writes a message to event attendees grouped by RSVP answer, either
 * as a plain announcement or together with deleting the event. The factory methods put the card,
 * occurrence scope, message reason and preselected answers into the fragment arguments, and lazy
 * properties read them back once onSetupComponents runs. Setup adds the title, description, input
 * field, recipient checkboxes and buttons in a fixed order. Text edits and checkbox toggles both
 * go through updateButtonStates to enable or disable the buttons. The no-response count needs the
 * space's member count, so that checkbox is set up again when an asynchronous space refresh
 * returns, and a button press ends in sendMessage.
 */
package com.syrino.android.features.events.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.ScreenCommand
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.api.RsvpResponse.MAYBE
import com.syrino.android.features.events.api.RsvpResponse.NO
import com.syrino.android.features.events.api.RsvpResponse.NONE
import com.syrino.android.features.events.api.RsvpResponse.YES
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.CheckboxGroupSelectionMode
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class EventMessageAllPopup : FullComponentFragment(), DisableSpaceContext {
  companion object {
    /**
     * Used when a caller passes no list, so YES and MAYBE start checked; this single list instance
     * goes into the arguments of every popup built with the default.
     */
    private val DEFAULT_PRE_SELECTED_OPTIONS = arrayListOf(YES, MAYBE)

    /**
     * Builds a popup with reason STANDARD. Each value is stored with putSerializable under a key
     * that the lazy properties read back with getSerializable, so keys must match on both sides;
     * the cast to Serializable fails at runtime for a card that is not Serializable.
     */
    @JvmOverloads
    @JvmStatic
    fun create(card: EventCard,
               instanceOnly: Boolean = false,
               preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_PRE_SELECTED_OPTIONS): EventMessageAllPopup {
      val popup = EventMessageAllPopup()
      // A freshly constructed fragment has no arguments, so a new Bundle is used.
      val arguments = popup.arguments ?: Bundle()
      mapOf(
        "card" to card,
        "instance_only" to instanceOnly,
        "message_reason" to MessageReason.STANDARD,
        "preselected_options" to preSelectedOptions
      ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
      popup.arguments = arguments
      return popup
    }

    /**
     * Same as create except the reason is EVENT_DELETE, which changes the title, description,
     * placeholder, buttons and the request made in sendMessage.
     */
    @JvmOverloads
    @JvmStatic
    fun createForDelete(card: EventCard,
                        instanceOnly: Boolean = false,
                        preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_PRE_SELECTED_OPTIONS): EventMessageAllPopup {
      val popup = EventMessageAllPopup()
      val arguments = popup.arguments ?: Bundle()
      mapOf(
        "card" to card,
        "instance_only" to instanceOnly,
        "message_reason" to MessageReason.EVENT_DELETE,
        "preselected_options" to preSelectedOptions
      ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
      popup.arguments = arguments
      return popup
    }
  }

  /**
   * The annotation has source retention only, so messageReason is a plain Int; most when branches
   * send STANDARD, and any unknown value, to their else case.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class MessageReason {
    companion object {
      const val STANDARD = 0
      const val EVENT_EDIT = 1
      const val EVENT_DELETE = 2
    }
  }

  override fun isPopupNavigation() = true

  /**
   * True while the space refresh started in setupCheckbox is pending; getResponseText then shows a
   * loading label instead of an unknown label for the no-response count.
   */
  var isRefreshing = false
  /**
   * Stays null until the refresh returns; getResponseCount cannot compute the no-response count
   * without it.
   */
  var space: OwnableSpace? = null

  private val card: EventCard by lazy { requireArguments().getSerializable("card") as EventCard }
  /**
   * Both properties read the same instance_only flag, and isRecurring is its negation; only
   * isRecurring is passed to deleteWithMessage.
   */
  private val isRecurring: Boolean by lazy { !(requireArguments().getSerializable("instance_only") as Boolean) }
  private val isSingleOccurrence: Boolean by lazy { requireArguments().getSerializable("instance_only") as Boolean }
  /**
   * requireArguments throws if the popup was not built through a factory, so these properties must
   * only be read after construction via create or createForDelete.
   */
  private val messageReason: Int by lazy { requireArguments().getSerializable("message_reason") as Int }

  @Suppress("UNCHECKED_CAST")
  private val preSelectedOptions: ArrayList<RsvpResponse> by lazy {
    requireArguments().getSerializable("preselected_options") as ArrayList<RsvpResponse>
  }

  private val titleComponent = TitleComponent(TitleModel())
  private val descriptionComponent = TextComponent(TextModel())
  private val labelComponent = TextComponent(TextModel())
  private val messageInputComponent = LegacyEditComponent(LegacyEditModel())
  private val checkboxLabelComponent = TextComponent(TextModel())

  /**
   * Replaced during setup except for a single-occurrence delete, where it stays empty;
   * updateButtonStates treats an empty group as having a valid selection.
   */
  private var checkboxGroup = CheckboxGroup(emptyList())
  /**
   * The checked state given here is overwritten from preSelectedOptions during setup.
   */
  private val yesCheckbox = CheckBoxComponent(CheckBoxModel().setChecked())
  private val maybeCheckbox = CheckBoxComponent(CheckBoxModel())
  private val noCheckbox = CheckBoxComponent(CheckBoxModel())
  private val noResponseCheckbox = CheckBoxComponent(CheckBoxModel())
  private val deleteButton = LegacyButtonComponent(LegacyButtonModel())
  private val sendButton = LegacyButtonComponent(LegacyButtonModel())
  private val secondaryButton = LegacyButtonComponent(LegacyButtonModel())

  private fun handleError(error: CommandError) {
    DialogUtil.showError(error)
  }

  /**
   * Every branch reads the lazy argument properties, so this must run after the factory has set
   * the arguments.
   */
  override fun onSetupComponents() {
    // For example, EVENT_DELETE with instance_only true picks the single-instance delete title,
    // while STANDARD falls through to the send-message title.
    val titleResId = when (messageReason) {
      MessageReason.EVENT_EDIT -> R.string.event_edit_pop_up_title
      MessageReason.EVENT_DELETE -> if (isSingleOccurrence) {
        R.string.event_single_instance_delete_title
      } else {
        R.string.event_delete_pop_up_title
      }

      else -> R.string.event_send_message_title
    }

    titleComponent.apply {
      model.configureFor(this@EventMessageAllPopup)
        .setColorStyle(TitleColorStyle.DEFAULT)
        .setTitle(titleResId)
      attachToFragment(this@EventMessageAllPopup)
    }

    withBodyMarginsRes(
      2131166277,
      2131166277,
      2131166200,
      2131166200
    )

    // Blank for STANDARD, which skips the description component entirely.
    val descriptionMessage = when (messageReason) {
      MessageReason.EVENT_EDIT -> resolveString(R.string.event_edit_message_details)
      MessageReason.EVENT_DELETE -> resolveString(R.string.event_delete_message_details)
      else -> ""
    }

    if (descriptionMessage.isNotBlank()) {
      descriptionComponent.apply {
        model.apply {
          text = descriptionMessage.toMNString()
          horizontalAnchor = HorizontalAlignment.CENTER
          styleResourceId = R.style.TextBodyMedium
          color = MNColor.textSecondaryColor
        }
        withTopMarginRes(2131166368)
        addBodyComponent(this)
      }
    }

    labelComponent
      .apply {
        model.apply {
          text = MNString.fromStringRes(R.string.event_message_audience_subheading)
            .withUpperCase()
          styleResourceId = R.style.TextLabelTwo
          color = MNColor.textTertiaryColor
        }
        // The gap above the label depends on whether the description component was added.
        withTopMarginRes(
          if (descriptionMessage.isNotBlank()) {
            2131166368
          } else {
            2131166547
          }
        )
        addBodyComponent(this)
      }

    // For deletion the placeholder is formatted with the event title.
    val placeHolderText = when (messageReason) {
      MessageReason.EVENT_DELETE -> resolveString(R.string.event_delete_message_title, card.event.title)
      else -> resolveString(R.string.event_message_announcement_placeholder)
    }

    messageInputComponent
      .apply {
        style = LegacyEditComponent.Style.FIXED_FIELD_BORDERS
        inputStyle = LegacyEditComponent.InputStyle.MULTILINE
        // Each edit re-evaluates the buttons, because sending needs non-blank text.
        setTextChangeHandler { updateButtonStates() }
        model.apply {
          hintText = placeHolderText.toMNString()
          inputLimit = AppConfig.getMaximumAnnouncementLength()
          showInputLimit = true
        }

        addBodyComponent(this)
      }

    // A single-occurrence delete shows a delete button instead of recipient checkboxes, and
    // getSelectedResponses then uses YES and MAYBE regardless of any checkbox.
    if (messageReason == MessageReason.EVENT_DELETE && isSingleOccurrence) {
      deleteButton
        .setStyle(LegacyButtonStyle.FILL_G8_G5)
        .withTopMarginRes(2131166324)
        .apply {
          model.setTitle(R.string.event_delete)
            .setOnClickHandler { sendMessage(true, it) }
          addBodyComponent(this)
        }
    } else {

      checkboxLabelComponent
        .apply {
          model.apply {
            text = MNString.fromStringRes(R.string.event_message_recipients_subheading).withUpperCase()
            styleResourceId = R.style.TextLabelTwo
            color = MNColor.textTertiaryColor
          }
          withTopMarginRes(2131166324)
          withBottomMarginRes(2131166368)
          addBodyComponent(this)
        }

      // Initial states come from preSelectedOptions, but setupCheckbox may still clear a box whose
      // count is zero; with the default YES and MAYBE and no MAYBE replies, the maybe box ends up
      // disabled and unchecked.
      yesCheckbox.apply {
        (model as CheckBoxModel).toggleChecked(preSelectedOptions.contains(YES))
      }
      maybeCheckbox.apply {
        (model as CheckBoxModel).toggleChecked(preSelectedOptions.contains(MAYBE))
      }
      noCheckbox.apply {
        (model as CheckBoxModel).toggleChecked(preSelectedOptions.contains(NO))
      }
      noResponseCheckbox.apply {
        (model as CheckBoxModel).toggleChecked(preSelectedOptions.contains(NONE))
      }

      // With isDirty false each call adds its checkbox to the body, so these calls run only once
      // and in this order.
      setupCheckbox(YES, false)
      setupCheckbox(MAYBE, false)
      setupCheckbox(NO, false)

      if (isNoneOptionVisible()) {
        setupCheckbox(NONE, false)
      }

      // The group holds exactly the checkboxes that were added, so its selection check and toggle
      // handler cover only the options shown.
      val checkboxes = arrayListOf(yesCheckbox, maybeCheckbox, noCheckbox)
      if (isNoneOptionVisible()) {
        checkboxes.add(noResponseCheckbox)
      }
      checkboxGroup = CheckboxGroup(checkboxes).also {
        it.setToggleHandler(MNConsumer<CheckboxGroup> { updateButtonStates() })
        it.setSelectionMode(CheckboxGroupSelectionMode.MULTI)
      }
    }

    // Added for every reason, including next to the single-occurrence delete button; the enabled
    // state set here is recomputed by updateButtonStates at the end of setup.
    sendButton
      .setStyle(LegacyButtonStyle.FILL_SPACE)
      .withTopMarginRes(2131166659)
      .apply {
        model
          .setTitle(
            when (messageReason) {
              MessageReason.EVENT_EDIT -> R.string.event_edit
              MessageReason.EVENT_DELETE -> R.string.delete
              else -> R.string.event_send_message
            }
          )
          .setThemeContext(card.event.spaceTag)
          .markEnabled(checkboxGroup.hasSelection())
          .setOnClickHandler { sendMessage(true, it) }

        addBodyComponent(this)
      }

    // Only non-STANDARD reasons get a second button, which calls sendMessage without the typed
    // text.
    if (messageReason != MessageReason.STANDARD) {
      secondaryButton
        .setStyle(LegacyButtonStyle.SECONDARY)
        .apply {
          model
            .setTitle(
              if (messageReason == MessageReason.EVENT_DELETE) {
                R.string.event_do_not_delete
              } else {
                R.string.event_do_not_edit
              }
            )
            .setThemeContext(card.event.spaceTag)
            .markEnabled(checkboxGroup.hasSelection())
            .setOnClickHandler { sendMessage(false, it) }

          addBodyComponent(this)
        }
    }

    updateButtonStates()
  }

  /**
   * Builds the label from the answer's short name plus, unless the scope is a single occurrence, a
   * count segment. For answers whose isValidRsvp() is false the count comes from NONE, and a -1
   * count is replaced by a loading or unknown label depending on isRefreshing.
   */
  private fun getResponseText(response: RsvpResponse): String {
    var text = response.getShortDisplayString()
    // Counts are only shown when the message targets the whole event, not a single occurrence
    if ((messageReason != MessageReason.EVENT_DELETE || !isSingleOccurrence) && !isSingleOccurrence) {
      text = text
        .append(" ")
        .append(
          MNString.fromStringRes(
            R.string.event_send_message_rsvp_segment_label,
            if (response.isValidRsvp()) {
              getResponseCount(response)
            } else {
              getResponseCount(NONE).run {
                if (this == -1) {
                  MNString.fromStringRes(
                    if (isRefreshing) {
                      R.string.loading
                    } else {
                      R.string.unknown
                    }
                  )
                } else {
                  this
                }
              }
            }
          )
        )
    }
    // Resolves the MNString against this fragment into a plain String.
    return text.get(this)
  }

  /**
   * Sets one checkbox's text and enabled state. With isDirty false it adds the checkbox to the
   * body; with isDirty true, used by the refresh callback, it only marks the existing checkbox
   * dirty so it is not added twice.
   */
  fun setupCheckbox(response: RsvpResponse, isDirty: Boolean) {
    val text: String
    val checkbox = when (response) {
      YES -> {
        text = getResponseText(YES)
        yesCheckbox
      }

      MAYBE -> {
        text = getResponseText(MAYBE)
        maybeCheckbox
      }

      NO -> {
        text = getResponseText(NO)
        noCheckbox
      }

      else -> {
        // The member count is needed to work out how many members have not responded
        if (space == null &&
          ((messageReason != MessageReason.EVENT_DELETE || !isSingleOccurrence) && !isSingleOccurrence)) {
          // The refresh starts only when no space is loaded and the scope is the whole event; on
          // success setupCheckbox runs again for the same response with isDirty true, so the label
          // moves from loading to the real count.
          isRefreshing = true

          OwnableSpace.refresh(
            this,
            card.event.spaceTag.id,
            { refreshedSpace ->
              space = refreshedSpace
              isRefreshing = false
              setupCheckbox(response, true)
            },
            { handleError(it) }
          )
        }
        // Computed at once, so while the refresh is pending the first label carries the loading
        // text.
        text = getResponseText(NONE)
        noResponseCheckbox
      }
    }

    // A count of zero or less disables the box; NONE returns -1 before the space loads, so that
    // box starts out disabled.
    val responseCount = getResponseCount(response)
    val enabled = responseCount > 0

    checkbox.model
      .setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
      .setStyle(CheckBoxModel.Style.CHECK)
      .setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
      .setTextStyleDisabled(!enabled)
      .markEnabled(enabled)
      .setText(text)

    // A disabled box is forced unchecked, so it never adds its response to getSelectedResponses;
    // the later dirty re-run does not check it again.
    if (!enabled) {
      checkbox.model.toggleChecked(false)
    }

    if (isDirty) {
      checkbox.model.markDirty()
    } else {
      addBodyComponent(checkbox)
    }
  }

  /**
   * For NONE the count is members minus all RSVPs, so 40 members and 25 RSVPs give 15, or -1 while
   * space is null; other answers read the event's own count for that answer.
   */
  private fun getResponseCount(response: RsvpResponse): Int {
    return if (response == NONE) {
      space?.let {
        it.memberCount - card.event.totalRsvpCount
      } ?: -1
    } else {
      card.event.rsvpCountForResponse(response)
    }
  }

  /**
   * Results follow the order YES, MAYBE, NO, NONE, and NONE is only included while its checkbox is
   * visible.
   */
  private fun getSelectedResponses(): ArrayList<RsvpResponse> {
    val responses = arrayListOf<RsvpResponse>()

    if (messageReason == MessageReason.EVENT_DELETE && isSingleOccurrence) {
      responses.apply {
        add(YES)
        add(MAYBE)
      }
    } else {
      if (yesCheckbox.model.isChecked) responses.add(YES)
      if (maybeCheckbox.model.isChecked) responses.add(MAYBE)
      if (noCheckbox.model.isChecked) responses.add(NO)
      if (isNoneOptionVisible() && noResponseCheckbox.model.isChecked) responses.add(NONE)
    }

    return responses
  }

  /**
   * Hidden for a single-occurrence delete; otherwise shown only to the card's creator or to a host
   * or moderator of the event's space.
   */
  private fun isNoneOptionVisible(): Boolean {
    return (messageReason != MessageReason.EVENT_DELETE || !isSingleOccurrence)
      && (User.current().isSelf(card.creator)
      || card.event.spaceTag.isHostOrModerator)
  }

  /**
   * The flag is true when the group has a selection or is empty. Send also needs non-blank text,
   * so a checked box with an empty message keeps send disabled, while the secondary button depends
   * on the flag alone.
   */
  fun updateButtonStates() {
    val isSendButtonDisabled = if (!checkboxGroup.isEmpty) {
      checkboxGroup.hasSelection()
    } else {
      true
    }

    sendButton.model
      .markEnabled(messageInputComponent.model.inputText.isNotBlank()
        && isSendButtonDisabled)
      .markDirty()

    if (messageReason != MessageReason.STANDARD) {
      secondaryButton.model
        .markEnabled(isSendButtonDisabled)
        .markDirty()
    }
  }

  /**
   * Marks the pressed button busy; only the error callbacks mark it idle again, because success
   * dismisses the popup.
   */
  private fun sendMessage(includeMessage: Boolean, model: LegacyButtonModel) {
    model.markBusy()

    // The secondary button passes false, so its request carries an empty message.
    val message = if (includeMessage) {
      messageInputComponent.inputText
    } else {
      ""
    }

    // Standard messages go to NetworkPresenter with the event id, the card's instance index and
    // the selected answers, and success dismisses with DISMISS_ALL.
    when (messageReason) {
      // No request is made for edits
      MessageReason.EVENT_EDIT -> Unit

      // Deletion passes isRecurring to choose the whole series or one occurrence, and success
      // dismisses everything as completed.
      MessageReason.EVENT_DELETE ->
        card.deleteWithMessage(this, isRecurring, getSelectedResponses(), message,
          { FragmentNavigator.handleScreenCommand(ScreenCommand.DISMISS_ALL_AS_COMPLETED) },
          { error ->
            model.markIdle()
            handleError(error)
          })

      else -> NetworkPresenter.messageAllEvent(
        this,
        card.event.id,
        card.getInstanceIndex(),
        getSelectedResponses(),
        message,
        { FragmentNavigator.handleScreenCommand(ScreenCommand.DISMISS_ALL) },
        { error ->
          model.markIdle()
          handleError(error)
        }
      )
    }
  }
}
