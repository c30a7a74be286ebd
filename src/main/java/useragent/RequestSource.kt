/*
 * sourceName returns the constant's own name, so renaming a constant changes the name the user
 * agent carries.
 */
package useragent

/**
 * Where a request comes from, as the user agent names it: the app's REST client or a web page
 * shown in the app.
 */
enum class RequestSource
{
    REST,
    WEBUI;

    /** The name the user agent carries for this source. */
    fun sourceName(): String = name
}
