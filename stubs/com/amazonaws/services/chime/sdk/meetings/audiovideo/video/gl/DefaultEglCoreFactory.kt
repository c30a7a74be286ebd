/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

/** The GL context shared by a capture source, its render views and its frame processors. */
class DefaultEglCoreFactory : EglCoreFactory
