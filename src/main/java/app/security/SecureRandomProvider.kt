package app.security

import java.security.SecureRandom

/**
 * Supplies a new [SecureRandom] each time it is invoked.
 */
val SecureRandomProvider: () -> SecureRandom = { SecureRandom() }
