/*
 * Delegates every read, skip and close to the wrapped stream. Only the three read methods touch
 * the count, dropping it from 2^30 (1073741824) to 0 the first time one returns -1. After that it
 * never rises again.
 */
package io.stream;

import java.io.IOException;
import java.io.InputStream;

/** Reports a large available count until the wrapped stream reaches its end. */
public final class LimitedInputStream extends InputStream {
    public final InputStream inputStream;
    public int availableBytes;

    public LimitedInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        this.availableBytes = 1073741824;
    }

    @Override
    public final int available() {
        return this.availableBytes;
    }

    @Override
    public final void close() throws IOException {
        this.inputStream.close();
    }

    @Override
    public final int read() throws IOException {
        int read = this.inputStream.read();
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }

    @Override
    public final long skip(long n) throws IOException {
        // Skipping, even past the end, leaves the count unchanged; only a read returning -1 clears
        // it.
        return this.inputStream.skip(n);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int read = this.inputStream.read(buffer);
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.inputStream.read(buffer, offset, length);
        // A read with length 0 returns 0 rather than -1, so it leaves the count as it was.
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }
}
