/*
 * Adapts a PathFilter to a Predicate that accepts a path only when the filter returns
 * FileVisitResult.CONTINUE; any other result, such as SKIP_SUBTREE or TERMINATE, makes test return
 * false.
 */
package app.fileops;

import java.nio.file.FileVisitResult;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.function.Predicate;

import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;

public final class PathFilterPredicate implements Predicate {
    public final PathFilter filter;
    public final boolean readAttributes;
    public PathFilterPredicate(PathFilter filter, boolean readAttributes) {
        this.filter = filter;
        this.readAttributes = readAttributes;
    }
    @Override
    public final boolean test(Object path) {
        Path castPath = (Path) path;
        BasicFileAttributes bfa;
        // With readAttributes false the filter receives null attributes and the file system is not
        // read; with it true a failed read throws an unchecked exception instead of returning
        // false.
        if (readAttributes) {
            bfa = PathUtils.readBasicFileAttributesUnchecked(castPath);
        } else {
            OpenOption[] openOptions = PathUtils.a;
            bfa = null;
        }
        return filter.accept(castPath, bfa) == FileVisitResult.CONTINUE;
    }
}
