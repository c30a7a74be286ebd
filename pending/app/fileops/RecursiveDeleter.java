/*
 * Deletes the tree rooted at the stored path when applied, using a DeletingPathVisitor with the
 * stored link and delete options, and returns the counters that visitor filled.
 */
package app.fileops;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;

import org.apache.commons.io.file.Counters;
import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.DeletingPathVisitor;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOFunction;

public final class RecursiveDeleter implements IOFunction<Object, Object> {
    public final LinkOption[] linkOptions;
    public final DeleteOption[] deleteOptions;
    public final Path path;
    public RecursiveDeleter(Path path, LinkOption[] linkOptions, DeleteOption[] deleteOptions) {
        this.linkOptions = linkOptions;
        this.deleteOptions = deleteOptions;
        this.path = path;
    }
    @Override
    public final Object apply(Object o) throws IOException {
        LinkOption[] linkOptions = this.linkOptions;
        Path path = this.path;
        // The argument's value plays no part in the deletion, but it must be null or a
        // PosixFileAttributes, else this cast throws ClassCastException.
        PosixFileAttributes posix = (PosixFileAttributes) o;
        OpenOption[] openOptions = PathUtils.a;
        // Fresh counters on each call, so the returned counts cover only this call's deleted
        // files, directories and bytes.
        Counters.PathCounters pathCounters = Counters.longPathCounters();
        DeleteOption[] deleteOptions = this.deleteOptions;
        return PathUtils.visitFileTree(
                new DeletingPathVisitor(pathCounters, linkOptions,
                        deleteOptions, new String[0]), path
        ).getPathCounters();
    }
}
