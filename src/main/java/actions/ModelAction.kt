package actions

/** The deferred model action under the name WalletUnlinkAction imports; case 21 (wallet item idle) lives in [callbacks.SwitchAction]. */
typealias ModelAction = callbacks.SwitchAction
