/*
 * Packs many small callbacks into one Consumer class. The constructor stores a captured object and
 * a case number, and accept switches on that number to decide how the captured object and the
 * argument are cast and combined. Most cases feed the argument into the captured object by
 * printing it, appending it, adding it to a collection or registering it. A few cases, such as 7
 * and 14, instead act on the argument using the captured object. The case number is fixed at
 * construction, and a wrong argument or captured type shows up as a ClassCastException only when
 * accept runs.
 */
package adapters;

import android.location.Location;

import com.pusher.client.Pusher;
import com.pusher.client.channel.PusherEvent;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.text.StrBuilder;
import org.apache.commons.text.TextStringBuilder;
import org.apache.commons.text.diff.CommandVisitor;
import org.apache.commons.text.diff.EditCommand;
import org.jsoup.parser.Tag;

import counting.Counter;
import counting.CounterMap;
import functions.IndexedFunction;
import strings.StringFormatter;

public final class ConsumerAdapter implements Consumer {

  /**
   * The object a case works on; the type it must have depends on caseIndex.
   */
  public final Object target;
  /**
   * Chooses the branch in accept; any value outside 0 to 21, including a negative one, runs the
   * default branch.
   */
  public final int caseIndex;
  
  public ConsumerAdapter(final Object object, final int i) {
    caseIndex = i;
    target = object;
  }

  @Override
  public final void accept(final Object p1) { final Object captured = target; switch (caseIndex) {
      case 0: {
        ((PrintStream) captured).println((String) p1);
        break;
      }
      case 1: {
        ((PrintWriter) captured).println((String) p1);
        break;
      }
      case 2: {
        // The function's result is discarded, so only its side effects matter.
        final Function function = (Function) captured;
        function.apply(p1);
        break;
      }
      case 3: {
        final FailableConsumer consumer = (FailableConsumer) captured;
        // Failable.accept rethrows any checked exception from the consumer as an unchecked one, so
        // accept can keep the plain Consumer signature.
        Failable.accept(consumer, p1);
        break;
      }
      case 4: {
        final List methods = (List) captured;
        methods.add((Method) p1);
        break;
      }
      case 5: {
        final StrBuilder builder = (StrBuilder) captured;
        builder.append(p1);
        break;
      }
      case 6: {
        final TextStringBuilder builder = (TextStringBuilder) captured;
        builder.append(p1);
        break;
      }
      case 7: {
        // Double dispatch: the command calls back the matching method on the captured visitor.
        final EditCommand command = (EditCommand) p1;
        command.accept((CommandVisitor) captured);
        break;
      }
      case 8: { // counts occurrences of each key
        final CounterMap counterMap = (CounterMap) captured;
        // The mapping function runs only for a key not yet present, so a repeated key reuses one
        // Counter; for keys a, b, a, the counter for a is incremented twice and the counter for b
        // once.
        final Counter counter = ((Counter) counterMap.counters.computeIfAbsent(p1,
            new IndexedFunction(23)));
        counter.count = counter.count + 1;
        break;
      }
      case 9: {
        final androidx.core.util.Consumer consumer = (androidx.core.util.Consumer) captured;
        final Location location = (Location) p1;
        consumer.accept(location);
        break;
      }
      case 10: {
        final Processor processor = (Processor) captured;
        final String key = (String) p1;
        final HashMap archToProcessor = ArchUtils.ARCH_TO_PROCESSOR;
        // The processor table is shared static state, and a key already present throws and leaves
        // the existing entry in place.
        if (archToProcessor.containsKey(key)) {
          throw new IllegalStateException(
              StringFormatter.concat("Key ", key, " already exists in processor map"));
        } else {
          archToProcessor.put(key, processor);
        }
        break;
      }
      case 11: {
        final CharSet charSet = (CharSet) captured;
        charSet.add((String) p1);
        break;
      }
      case 12: {
        final Enum element = (Enum) p1;
        // Rejects a null element with its own message before the set is touched.
        Objects.requireNonNull(element, "null elements not permitted");
        final EnumSet enumSet = (EnumSet) captured;
        enumSet.add(element);
        break;
      }
      case 13: {
        final Functions.FailableConsumer consumer = (Functions.FailableConsumer) captured;
        Functions.accept(consumer, p1);
        break;
      }
      case 14: {
        final BackgroundInitializer initializer = (BackgroundInitializer) p1;
        final ExecutorService executor = (ExecutorService) captured;
        final ExecutorService externalExecutor = initializer.getExternalExecutor();
        // An executor already set on the initializer is kept, and the captured one is used only
        // when none was set; start runs in both cases.
        if (externalExecutor == null) {
          initializer.setExternalExecutor(executor);
        }
        initializer.start();
        break;
      }
      case 15: {
        final org.apache.commons.lang3.text.StrBuilder builder = (org.apache.commons.lang3.text.StrBuilder) captured;
        builder.append(p1);
        break;
      }
      case 16: {
        final Tag tag = (Tag) p1;
        final HashMap tagMap = Tag.k;
        final String key = (String) ((Map.Entry) captured).getKey();
        // Copies the captured entry's key onto the tag; the entry's value is not read.
        tag.c = key;
        break;
      }
      case 17: {
        final Exception exception = (Exception) captured;
        final IOException suppressed = (IOException) p1;
        // Attaches the argument to the captured exception as a suppressed exception; case 18 does
        // the same when the captured exception is an IOException.
        exception.addSuppressed((Throwable) suppressed);
        break;
      }
      case 18: {
        final IOException exception = (IOException) captured;
        final IOException suppressed = (IOException) p1;
        exception.addSuppressed((Throwable) suppressed);
        break;
      }
      case 19: {
        final IOFileFilter fileFilter = (IOFileFilter) p1;
        final AndFileFilter andFilter = (AndFileFilter) captured;
        // Adding to the AND filter means a file must pass every filter added so far.
        andFilter.addFileFilter(fileFilter);
        break;
      }
      case 20: {
        final IOFileFilter fileFilter = (IOFileFilter) p1;
        final OrFileFilter orFilter = (OrFileFilter) captured;
        // Adding to the OR filter means passing any one added filter is enough.
        orFilter.addFileFilter(fileFilter);
        break;
      }
      case 21: {
        final Pusher pusher = (Pusher) captured;
        final PusherEvent event = (PusherEvent) p1;
        Pusher.a(pusher, event);
        break;
      }
      default: {
        final FileAlterationMonitor monitor = (FileAlterationMonitor) captured;
        // Registers the argument as an observer with the captured monitor.
        monitor.addObserver((FileAlterationObserver) p1);
      }
    }
  }

}
