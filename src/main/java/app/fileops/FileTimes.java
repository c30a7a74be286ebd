/*
 * Converts an Instant to the FileTime for the same point in time.
 */
package app.fileops;

import java.nio.file.attribute.FileTime;
import java.time.Instant;

public abstract class FileTimes {
    public static FileTime toFileTime(Instant instant) {
        return FileTime.from(instant);
    }
}
