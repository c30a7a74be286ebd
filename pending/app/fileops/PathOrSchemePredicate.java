/*
 * Acts as one of two predicates chosen by mode: filtering paths through a PathFilter with freshly
 * read basic attributes, or matching a FileSystemProvider's scheme. filterOrScheme must hold a
 * PathFilter in mode 0 and a String otherwise, and the tested object a Path or a
 * FileSystemProvider to match, else the casts throw ClassCastException.
 */
package app.fileops;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.spi.FileSystemProvider;
import java.util.function.Predicate;

import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.spi.FileSystemProviders;

public final class PathOrSchemePredicate implements Predicate {
    public final int mode; // 0 tests a path against a PathFilter, otherwise matches a provider's scheme
    public final Object filterOrScheme;
    public PathOrSchemePredicate(Object filterOrScheme, int mode) {
        this.mode = mode;
        this.filterOrScheme = filterOrScheme;
    }
    @Override
    public final boolean test(Object object) {
        Object filterOrScheme = this.filterOrScheme;
        switch (mode) {
            case 0:
                PathFilter filter = (PathFilter) filterOrScheme;
                Path path = (Path) object;
                OpenOption[] openOptions = PathUtils.a;
                // A null path, an attribute read that fails with IOException, or any filter result
                // other than CONTINUE all yield false rather than an exception.
                if (path != null)
                    try {
                        if (filter.accept(path,
                                PathUtils.readBasicFileAttributes(path)
                        ) == FileVisitResult.CONTINUE)
                            return true;
                    } catch (IOException ignored) {}
                return false;
            default:
                FileSystemProvider provider = (FileSystemProvider) object;
                FileSystemProviders providers = FileSystemProviders.b;
                // Case-insensitive, so a scheme of "FILE" matches a provider whose scheme is
                // "file"; a null scheme string matches no provider.
                return provider.getScheme().equalsIgnoreCase((String) filterOrScheme);
        }
    }
}
