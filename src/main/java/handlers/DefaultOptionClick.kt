package handlers

/**
 * The same defaults as [options.DefaultOptionClick], under the name the actions import.
 */
class DefaultOptionClick<T>(kind: Int) : options.DefaultOptionClick<T>(kind)
