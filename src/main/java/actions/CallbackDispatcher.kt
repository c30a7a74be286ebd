package actions

/** The settings screens' consumer under the name they import; cases 27 to 29 live in [app.actions.CallbackDispatcher]. */
typealias CallbackDispatcher<T> = app.actions.CallbackDispatcher<T>
