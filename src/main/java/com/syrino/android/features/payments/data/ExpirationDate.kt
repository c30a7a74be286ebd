/*
 * Holds a card expiration as an integer month and year.
 */
package com.syrino.android.features.payments.data

class ExpirationDate(
    val month: Int,
    val year: Int
) {
}
