/*
 * Stand-in for the Amazon Chime SDK media library for Android (software.aws.chimesdk:amazon-chime-sdk-media),
 * which the registry does not serve. Only the members the app calls.
 */
package com.xodee.client.video

/** The meeting's video client could not start or run. */
class VideoClientException(message: String? = null) : Exception(message)
