/*
 * Holds a set of stateless predicates chosen by a case number. They cover null checks, annotation
 * types, empty strings, initializer state, non-zero integers and matching a delete option.
 */
package adapters;

import java.io.Writer;
import java.lang.annotation.Annotation;
import java.nio.file.OpenOption;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.text.translate.CharSequenceTranslator;

public final class PredicateAdapter implements Predicate {

  public final int caseIndex;

  public PredicateAdapter(final int i) {
    this.caseIndex = i;
  }

  @Override
  public boolean test(final Object p1) {
    switch (caseIndex) {
        case 0: return Objects.nonNull((Throwable) p1);
        case 1: return Objects.nonNull((CharSequenceTranslator) p1);
        case 2: return Objects.nonNull((Writer) p1);
        // True for Annotation itself or for any annotation type, such as Override.class; a null
        // class throws.
        case 3: return (Annotation.class).isAssignableFrom((Class) p1);
        // True for null as well as for a zero-length string.
        case 4: return StringUtils.isEmpty((String) p1);
        case 5: return Objects.nonNull(p1);
        case 6: return (Objects.isNull(p1));
        case 7: return (true);
        case 8: {
          final BackgroundInitializer initializer = (BackgroundInitializer) p1;
          return initializer.isInitialized();
        }
        // A null Integer throws when it is unboxed.
        case 9: return ((Integer) p1).intValue() != 0;
        case 10: {
          final DeleteOption option = (DeleteOption) p1;
          // reading the field makes sure PathUtils is initialized
          final OpenOption[] openOptions = PathUtils.EMPTY_OPEN_OPTION_ARRAY;
          return StandardDeleteOption.OVERRIDE_READ_ONLY == option;
        }
        // Reached for any index outside 0 to 10; it runs the same test as case 10 without reading
        // the field.
        default: {
          final DeleteOption option = (DeleteOption) p1;
          return StandardDeleteOption.OVERRIDE_READ_ONLY == option;
        }
      }
  }

}
