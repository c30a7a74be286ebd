/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video;

import android.content.Context;
import android.util.AttributeSet;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.SurfaceRenderView;

/** The render view a meeting's video tiles and the camera preview are shown in. */
public class DefaultVideoRenderView extends SurfaceRenderView {
    public DefaultVideoRenderView(Context context) {
        super(context);
    }

    public DefaultVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
