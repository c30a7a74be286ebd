/*
 * Exposes many java.nio.file.Files calls through one object with three apply arities, picking the
 * call from the opcode fixed at construction. Callers must use the arity that matches the opcode's
 * call. Each arity switches on the opcode and sends any opcode it does not list to its own
 * default, so opcode 5 passed to the three-argument apply runs Files.copy rather than
 * readAllBytes. Arguments arrive as Object and are cast to the types Files expects, so a wrong
 * type raises ClassCastException.
 */
package app.fileops;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileAttribute;
import java.util.Set;
import java.util.function.BiPredicate;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOTriFunction;

/*
 dispatches to a java.nio.file.Files operation selected by the opcode
 */
public final class FilesDispatcher implements IOTriFunction<Object, Object, Object, Object>,
IOFunction<Object, Object>, IOQuadFunction<Object, Object, Object, Object, Object> {
    /**
     * Read by every apply; for example, new FilesDispatcher(9).apply(path) returns the file size
     * boxed as a Long.
     */
    public final int opcode;
    public FilesDispatcher(int opcode) {
        this.opcode = opcode;
    }
    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object path) throws IOException {
        switch (opcode) {
            // Stream and directory-stream results (opcodes 3, 26 and the default) hold open
            // file-system handles that the caller must close.
            case 3: return Files.list((Path) path);
            case 5: return Files.readAllBytes((Path) path);
            case 9: return Files.size((Path) path);
            case 13: return Files.newBufferedReader((Path) path);
            case 15: return Files.readSymbolicLink((Path) path);
            case 17: return Files.probeContentType((Path) path);
            case 21: return Files.isHidden((Path) path);
            case 23: return Files.deleteIfExists((Path) path);
            case 24: return Files.readAllLines((Path) path);
            case 26: return Files.lines((Path) path);
            // Any opcode not listed above, including those meant for other arities, opens a
            // directory stream.
            default: return Files.newDirectoryStream((Path) path);
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object o1, Object o2, Object o3) throws IOException {
        switch (opcode) {
            // Variadic Files parameters are passed as already-built arrays, which may be empty, in
            // the last argument.
            case 0: return Files.createTempDirectory((Path) o1, (String) o2, (FileAttribute<?>[]) o3);
            case 1: return Files.copy((InputStream) o1, (Path) o2, (CopyOption[]) o3);
            case 2: return Files.write((Path) o1, (byte[]) o2, (OpenOption[]) o3);
            // The (int) cast unboxes an Integer depth, so a null o2 raises NullPointerException.
            case 4: return Files.walk((Path) o1, (int) o2, (FileVisitOption[]) o3);
            case 6: return Files.getAttribute((Path) o1, (String) o2, (LinkOption[]) o3);
            case 7: return Files.move((Path) o1, (Path) o2, (CopyOption[]) o3);
            case 8: return Files.readAttributes((Path) o1, (Class) o2, (LinkOption[]) o3);
            case 10: return Files.createTempFile((String) o1, (String) o2, (FileAttribute<?>[]) o3);
            case 11: return Files.newBufferedWriter((Path) o1, (Charset) o2, (OpenOption[]) o3);
            case 19: return Files.write((Path) o1, (Iterable<? extends CharSequence>) o2, (OpenOption[]) o3);
            case 20: return Files.newByteChannel((Path) o1, (Set<? extends OpenOption>) o2, (FileAttribute<?>[]) o3);
            case 22: return Files.createSymbolicLink((Path) o1, (Path) o2, (FileAttribute<?>[]) o3);
            // Unlisted opcodes copy the path in o1 to the path in o2.
            default: return Files.copy((Path) o1, (Path) o2, (CopyOption[]) o3);
        }
    }
    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object o1, Object o2, Object o3, Object o4) throws IOException {
        switch (opcode) {
            case 12: return Files.find((Path) o1, (int) o2, (BiPredicate<Path, BasicFileAttributes>) o3, (FileVisitOption[]) o4);
            case 14: return Files.setAttribute((Path) o1, (String) o2, o3, (LinkOption[]) o4);
            case 16: return Files.write((Path) o1, (Iterable<? extends CharSequence>) o2, (Charset) o3, (OpenOption[]) o4);
            case 18: return Files.createTempFile((Path) o1, (String) o2, (String) o3, (FileAttribute<?>[]) o4);
            // Unlisted opcodes walk the file tree with o2 as visit options, o3 as maximum depth
            // and o4 as the visitor.
            default: return Files.walkFileTree((Path) o1, (Set<FileVisitOption>) o2, (int) o3, (FileVisitor<? super Path>) o4);
        }
    }
}
