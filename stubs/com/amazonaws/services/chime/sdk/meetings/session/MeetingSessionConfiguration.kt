/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.session

/** What a session needs to join a meeting: its id, the attendee's credentials and the media servers. */
class MeetingSessionConfiguration(
    createMeetingResponse: CreateMeetingResponse,
    createAttendeeResponse: CreateAttendeeResponse,
) {
    val meetingId: String = createMeetingResponse.Meeting.meetingId
    val externalMeetingId: String? = createMeetingResponse.Meeting.externalMeetingId
    val attendeeId: String = createAttendeeResponse.Attendee.attendeeId
    val externalUserId: String = createAttendeeResponse.Attendee.externalUserId
    val joinToken: String = createAttendeeResponse.Attendee.joinToken
    val mediaPlacement: MediaPlacement = createMeetingResponse.Meeting.mediaPlacement
    val mediaRegion: String = createMeetingResponse.Meeting.mediaRegion
}
