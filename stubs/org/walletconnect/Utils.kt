/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect:walletconnect, JitPack),
 * which the registry does not serve. Only the members the app uses.
 */
package org.walletconnect

/**
 * Runs the function and gives its result, or null when it throws.
 */
fun <T> nullOnThrow(func: () -> T): T? = try {
    func()
} catch (e: Exception) {
    null
}
