/*
 * Stand-in for walletconnectkit (dev.pinkroom:walletconnectkit), which the registry does not
 * serve. Only the helpers the app calls.
 */
package dev.pinkroom.walletconnectkit.common

import java.math.BigDecimal
import java.math.BigInteger

private val WEI_PER_ETHER: BigDecimal = BigDecimal.TEN.pow(18)

/**
 * The UTF-8 bytes of the text in hex, with the "0x" prefix.
 */
fun String.toHex(): String = "0x" + toByteArray(Charsets.UTF_8).joinToString("") { "%02x".format(it) }

fun String.hasHexPrefix(): Boolean = startsWith("0x")

/**
 * An ether amount ("0.5") in wei.
 */
fun String.toWei(): BigInteger = BigDecimal(this).multiply(WEI_PER_ETHER).toBigInteger()

fun BigInteger.toHex(): String = "0x" + toString(16)
