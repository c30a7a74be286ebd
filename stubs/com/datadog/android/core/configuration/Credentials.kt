/*
 * Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which the registry does not serve.
 * Only the members the app calls; it records its state and sends nothing.
 */
package com.datadog.android.core.configuration

data class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?,
    val serviceName: String?
)
