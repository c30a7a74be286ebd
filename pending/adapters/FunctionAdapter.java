/*
 * Packs several small mapping functions into one Function class. The constructor stores a captured
 * object and a case number, and apply switches on the number to cast both values and compute a
 * result. The cases cover reflective lookup of a method that returns a Throwable, Failable
 * wrappers, collecting into arrays, property and map lookups, color-scheme accessors, and running
 * a computation as a future. The default case casts a Node to the captured Class.
 */
package adapters;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.FutureTasks;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.stream.Streams;
import org.jsoup.nodes.Node;

import remoteconfig.CallableAdapter;

public final class FunctionAdapter implements Function {

  public final Object target;
  public final int caseIndex;
  
  public FunctionAdapter(final Object object, final int i) {
    this.caseIndex = i;
    this.target = object;
  }

  @Override
  public Object apply(final Object p1) { switch (caseIndex) {
    case 0: /* invokes the named no-argument method when it returns a Throwable */ {
      final Throwable exception = (Throwable) target;
      final String methodName = (String) p1;
      Throwable cause = null;
      if (methodName != null) {
        Method method;
        try {
          // getMethod finds only public methods. A null name, a missing or blocked method, a
          // return type that is not a Throwable, or any failure during invoke all give null
          // instead of an exception; for the name getCause, the result is that exception's cause.
          method = exception.getClass().getMethod(methodName, (Class[]) ArrayUtils.EMPTY_CLASS_ARRAY);
        } catch (final NoSuchMethodException | SecurityException ignored) {
          method = null;
        }
        if (method == null || !Throwable.class.isAssignableFrom(method.getReturnType()))
          method = null;
        if (method != null) {
          try {
            cause = (Throwable) method.invoke(exception, (Object[]) ArrayUtils.EMPTY_OBJECT_ARRAY);
          } catch (final IllegalAccessException | IllegalArgumentException | InvocationTargetException ignored) {
          }
        }
      }
      return cause;
    }
    case 1: {
      final FailableFunction function = (FailableFunction) target;
      // Checked exceptions thrown by the function are rethrown unchecked; case 8 does the same for
      // the older Functions API.
      return Failable.apply(function, p1);
    }
    case 2: /* copies the list into an array of the collector's element type */ {
      final List list = (List) p1;
      final Set characteristics = Streams.ArrayCollector.characteristics;
      final Streams.ArrayCollector collector = (Streams.ArrayCollector) target;
      final int size = list.size();
      // The array is sized to the list, so toArray fills and returns that same array; a list of
      // three items with String as the element type gives a String array of length 3.
      return list.toArray(ArrayUtils.newInstance(collector.elementType, size));
    }
    case 3: /* Properties::getProperty */ {
      final Properties properties = (Properties) target;
      final String key = (String) p1;
      // Also searches the default properties, and gives null when the key is missing or its value
      // is not a String.
      final String property = properties.getProperty(key);
      return property;
    }
    case 4: /* Map::get */ {
      final Map map = (Map) target;
      final String key = (String) p1;
      // Null means either an absent key or a key mapped to null.
      return map.get(key);
    }
    case 5: {
      final DynamicScheme scheme = (DynamicScheme) p1;
      final TonalPalette palette = (TonalPalette) target;
      // The scheme is ignored, and the captured palette is returned unchanged.
      return palette;
    }
    case 6: {
      final DynamicScheme scheme = (DynamicScheme) p1;
      final Hct hct = (Hct) target;
      // Returns the tone of the captured color, boxed, whatever the scheme.
      return Double.valueOf(hct.getTone());
    }
    case 7: {
      final Hct hct = (Hct) p1;
      final TemperatureCache cache = (TemperatureCache) target;
      // Null when the cache's map holds no temperature for this color.
      return cache.getTempsByHct().get(hct);
    }
    case 8: {
      final Functions.FailableFunction function = (Functions.FailableFunction) target;
      return Functions.apply(function, p1);
    }
    case 9: /* same as case 2 for the legacy Streams class */ {
      final List list = (List) p1;
      final Set characteristics = org.apache.commons.lang3.Streams.ArrayCollector.characteristics;
      final org.apache.commons.lang3.Streams.ArrayCollector collector = (org.apache.commons.lang3.Streams.ArrayCollector) target;
      final int size = list.size();
      return list.toArray(ArrayUtils.newInstance(collector.elementType, size));
    }
    case 10: {
      final Computable computable = (Computable) target;
      // FutureTasks.run runs the task at once on the calling thread and returns the completed
      // future.
      return FutureTasks.run(new CallableAdapter(computable, p1, 6));
    }
       default:
        // Class.cast throws ClassCastException for a node that is not an instance of the class,
        // and passes null through unchanged.
        return ((Class) target).cast((Node) p1);
      }
    }

}
