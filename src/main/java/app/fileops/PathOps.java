/*
 * Thin static wrappers around Files and Paths calls, each passing its arguments through unchanged
 * and propagating any IOException.
 */
package app.fileops;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

public abstract class PathOps {
    public static Path buildPath(String[] pathNames) {
        // Resolves relative to ".", so {"a", "b"} gives ./a/b and an empty array gives "." itself.
        return Paths.get(".", pathNames);
    }
    public static void setLastModified(Path path, FileTime lastModifiedTime) throws IOException {
        Files.setLastModifiedTime(path, lastModifiedTime);
    }
    public static void setPosixPermissions(Path path, Set<PosixFilePermission> perms) throws IOException {
        Files.setPosixFilePermissions(path, perms);
    }
    public static void writeBytes(Path path, byte[] bytes, OpenOption[] options) throws IOException {
        // With an empty options array Files.write creates the file if needed and truncates
        // existing content.
        Files.write(path, bytes, options);
    }
    public static void createFile(Path path, FileAttribute<?>[] fileAttributes) throws IOException {
        // Fails with FileAlreadyExistsException if the path already exists.
        Files.createFile(path, fileAttributes);
    }
}
