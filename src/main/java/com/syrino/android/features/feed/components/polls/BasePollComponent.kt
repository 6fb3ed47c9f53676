/*
 * Base for poll widgets, binding each one to a PollModel subtype.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.todo.base.BaseComponent

abstract class BasePollComponent<C : BasePollComponent<C, M>, M : PollModel<M>>(model: M) :
    BaseComponent<C, M>(model)
