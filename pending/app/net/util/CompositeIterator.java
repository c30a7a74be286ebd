/*
 * One iterator class serves three sources, and the constructor picks which through kind: 0 walks
 * the array inside an ArrayHolder by reflection, 1 passes through another iterator but stops after
 * a limit, and 2 walks a jsoup Attributes while skipping internal keys. cursor and expectedSize
 * mean different things for each kind, so every method switches on kind first. For attributes,
 * hasNext must run before next so that internal keys are skipped, and remove depends on an earlier
 * next.
 */
package app.net.util;

import app.arrays.ArrayHolder;

import java.lang.reflect.Array;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;

public final class CompositeIterator implements Iterator {
  public final int kind;
  public int cursor;
  /**
   * For kinds 0 and 2 this is a snapshot of the size taken at construction. For kind 1 it counts
   * the elements returned so far and starts at 0.
   */
  public int expectedSize;
  public final Object source;

  public CompositeIterator(ArrayHolder holder) {
     this.kind = 0;
     this.source = holder;
     // The length is read only once, so a later change to the array's length is not seen.
     this.expectedSize = Array.getLength(holder.array);
     this.cursor = 0;
  }

  public CompositeIterator(Iterator iterator, int limit) {
     this.kind = 1;
     // The limit is kept in cursor. With a limit of 2, the third hasNext returns false even when
     // the wrapped iterator has more.
     this.cursor = limit;
     this.source = iterator;
  }

  public CompositeIterator(Attributes attributes) {
     this.kind = 2;
     this.source = attributes;
     // This snapshot is compared on every hasNext and next, so a size change made outside remove
     // raises ConcurrentModificationException.
     this.expectedSize = attributes.size;
     this.cursor = 0;
  }

  @Override
  public final boolean hasNext() {
     switch (this.kind) {
         case 0:
             return this.cursor < this.expectedSize;
         case 1:
             // here expectedSize counts the returned elements and cursor holds the limit
             return this.expectedSize < this.cursor && ((Iterator)this.source).hasNext();
         default:
             Attributes attributes = (Attributes) this.source;
             if (attributes.size != this.expectedSize) {
                 throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
             } else {
                 // Moves cursor past internal keys. For keys a, internal and b with cursor at 1,
                 // the loop steps to 2 and returns true. Once cursor reaches size, it returns
                 // false.
                 while(true) {
                     label32: {
                         if (this.cursor < attributes.size) {
                             String key = attributes.keys[this.cursor];

                             if (Attributes.isInternalKey(key)) {
                                 break label32;
                             }
                         }

                         if (this.cursor >= attributes.size) {
                             return false;
                         }

                         return true;
                     }

                     ++this.cursor;
                 }
             }
     }
  }

  @Override
  public final Object next() {
     int index;
     switch (this.kind) {
         case 0:
             if (!hasNext()) {
                 throw new NoSuchElementException();
             } else {
                 // The post-increment returns the current slot and moves the cursor in one step.
                 return Array.get(((ArrayHolder)this.source).array, this.cursor++);
             }
         case 1:
             if (!hasNext()) {
                 throw new NoSuchElementException();
             } else {
                 ++this.expectedSize;
                 return ((Iterator) this.source).next();
             }
         default:
             Attributes attributes = (Attributes) this.source;
             index = attributes.size;
             if (index != this.expectedSize) {
                 throw new ConcurrentModificationException("Use Iterator#remove() instead to remove attributes while iterating.");
             } else if (this.cursor < index) {
                 Attribute attribute = new Attribute(attributes.keys[this.cursor], (String)attributes.vals[this.cursor], attributes);
                 ++this.cursor;
                 return attribute;
             } else {
                 throw new NoSuchElementException();
             }
     }
  }

  @Override
  public final void remove() {
     int i;
     switch (this.kind) {
         case 0:
             // Fixed-length arrays cannot drop elements, so removal is refused.
             throw new UnsupportedOperationException();
         // Removal is delegated to the wrapped iterator, but the returned count is not lowered, so
         // removed elements still count toward the limit.
         case 1:
             ((Iterator)this.source).remove();
             return;
         default:
             Attributes attributes = (Attributes) this.source;
             // Steps back to the element the last next returned, so remove needs a prior next. The
             // element that shifts into this slot is read by the following next.
             i = this.cursor - 1;
             this.cursor = i;
             attributes.remove(i);
             // Keeps the snapshot equal to the shrunk size so that the next size check does not
             // throw.
             --this.expectedSize;
             return;
     }
  }
}
