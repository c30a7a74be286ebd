/*
 * Stores the given flag and returns its negation, so true gives false.
 */
package ui.popup.coroutine

class FlagInverter {

    private var flag = false

    suspend operator fun invoke(value: Boolean): Boolean {
        flag = value
        return !flag
    }
}
