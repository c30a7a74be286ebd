package callbacks

/** The default option ending under the name the member menu imports; it is [options.DefaultOptionClick]. */
typealias DefaultOptionClick<T> = options.DefaultOptionClick<T>
