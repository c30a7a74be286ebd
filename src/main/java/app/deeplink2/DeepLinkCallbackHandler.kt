package app.deeplink2

/**
 * The same steps as [DeepLinkResultConsumer]: kind 1 passes a CommandError to the context, kind 2
 * signals success or a generic error from a Boolean result.
 */
typealias DeepLinkCallbackHandler<T> = DeepLinkResultConsumer<T>
