package com.syrino.android.features.composer.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrino.android.features.composer.data.SuggestionType
import com.syrino.android.features.composer.data.SuggestionsPageableModel
import com.syrino.android.features.composer.data.SuggestionsRepository
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel managing the suggestions tray state for hashtag and mention autocomplete.
 *
 * Exposes:
 * - StateFlow for visibility (hide/show state)
 * - StateFlow for the current suggestions model
 */
class SuggestionsTrayViewModel(
    private val repository: SuggestionsRepository,
    private val spaceId: Long,
    private val entityType: HashtagEntityType,
    private val field: HashtagField
) : ViewModel() {

  private val _visible = MutableStateFlow(false)
  val isVisible: StateFlow<Boolean> = _visible.asStateFlow()

  /**
   * Null whenever the tray is hidden; hide() clears it together with the visibility flag.
   */
  private val _currentModel = MutableStateFlow<SuggestionsPageableModel?>(null)
  val currentModel: StateFlow<SuggestionsPageableModel?> = _currentModel.asStateFlow()

  /**
   * Hides the suggestions tray and clears the model.
   */
  fun hide() {
    Timber.d("SuggestionsTrayViewModel: hide()")
    _visible.value = false
    _currentModel.value = null
  }

  /**
   * Shows hashtag suggestions for the given query and full text.
   */
  fun showHashtags(query: String, fullText: String) {
    Timber.d("SuggestionsTrayViewModel: showHashtags(query='$query', fullText length=${fullText.length})")
    val model = SuggestionsPageableModel(
        repository = repository,
        type = SuggestionType.HASHTAGS,
        spaceId = spaceId,
        entityType = entityType,
        field = field
    )
    // The model is published before visibility turns on, so a collector that reacts to isVisible
    // becoming true already finds the new model in currentModel.
    _currentModel.value = model
    _visible.value = true

    // Load initial data with filter
    viewModelScope.launch {
      model.updateQuery(query, fullText)
    }
  }

  /**
   * Shows mention suggestions for the given query.
   */
  fun showMentions(query: String) {
    Timber.d("SuggestionsTrayViewModel: showMentions(query='$query')")
    // Mention suggestions get no space, entity type or field; only hashtag suggestions are scoped
    // by them.
    val model = SuggestionsPageableModel(
        repository = repository,
        type = SuggestionType.MENTIONS
    )
    _currentModel.value = model
    _visible.value = true

    // Load initial data with filter
    viewModelScope.launch {
      model.updateQuery(query)
    }
  }
}
