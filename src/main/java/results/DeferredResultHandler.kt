package results

/** The deferred deep link's error handler under the name DeepLinkManager imports; its (showError, callback) form is [app.deeplink.DeepLinkResultConsumer]. */
typealias DeferredResultHandler<T> = app.deeplink.DeepLinkResultConsumer<T>
