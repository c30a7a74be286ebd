/*
 * Adapts a media3 ExtractorInput to MediaParser's seekable reader interface by peeking instead of
 * reading, so MediaParser consumes bytes without moving the input's read position.
 */
package app.media.seek;

import android.media.MediaParser;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

public final class ExtractorInputReader implements MediaParser.SeekableInputReader {
    /**
     * Running total of the values returned by peek across read calls.
     */
    public int bytesRead;

    public final ExtractorInput input;

    public ExtractorInputReader(ExtractorInput input) {
        this.input = input;
    }

    @Override
    public final long getLength() {
        return input.getLength();
    }

    @Override
    public final long getPosition() {
        // Reports the peek position, which matches read's use of peek.
        return input.getPeekPosition();
    }

    @Override
    public final int read(byte[] buffer, int offset, int size) throws IOException {
        int bytesRead = input.peek(buffer, offset, size);
        this.bytesRead += bytesRead;
        return bytesRead;
    }

    @Override
    public final void seekToPosition(long position) {
        // Seeking is not supported, and any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
