package app.deeplink2

/**
 * The space fetch steps of a post edit link, as [PostEditConsumer]: mode 0 takes the fetched
 * space, mode 1 the failure.
 */
typealias PostSpaceHandler<T> = PostEditConsumer<T>
