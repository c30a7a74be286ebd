/*
 * Stand-in for the Amazon Chime SDK media library for Android (software.aws.chimesdk:amazon-chime-sdk-media),
 * which the registry does not serve. Only the members the app calls.
 */
package com.xodee.client.audio.audioclient

/** The meeting's audio client could not start or run. */
class AudioClientException(message: String? = null) : Exception(message)
