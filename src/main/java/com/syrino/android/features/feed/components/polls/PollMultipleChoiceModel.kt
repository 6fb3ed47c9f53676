/*
 * Multiple-choice poll model, with all of its behaviour coming from PollModel.
 */
package com.syrino.android.features.feed.components.polls

class PollMultipleChoiceModel : PollModel<PollMultipleChoiceModel>()
