/*
 * Walks a file tree depth-first through Files.walkFileTree with default options, so symbolic links
 * are not followed and depth is unlimited.
 */
package app.fileops;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class FileWalker {
    public static void walk(Path path, FileVisitor<? super Path> visitor) throws IOException {
        Files.walkFileTree(path, visitor);
    }
}
