package actions

/** The conversation action under the name refreshThenRunAction imports; it is [app.chat.ConversationAction]. */
typealias ConversationAction = app.chat.ConversationAction
