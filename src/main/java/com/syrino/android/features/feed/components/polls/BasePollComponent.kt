/*
 * Base type for the poll widgets that PollComposite creates and lays out.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.todo.base.BaseComponent

abstract class BasePollComponent<C: BasePollComponent<C, M>, M: PollModel<M>>(
    model: M
): BaseComponent<C, M>(model)
