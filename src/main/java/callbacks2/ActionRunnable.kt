package callbacks2

/** The action-running Runnable under the name the dispatcher imports; it is [app.session.flow.ActionRunnable]. */
typealias ActionRunnable = app.session.flow.ActionRunnable
