/*
 * Stand-in for walletconnectkit (dev.pinkroom:walletconnectkit), which the registry does not
 * serve. Only the members the app uses.
 */
package dev.pinkroom.walletconnectkit.common

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers the WalletConnect code runs on.
 */
class Dispatchers(
    val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main,
    val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
)
