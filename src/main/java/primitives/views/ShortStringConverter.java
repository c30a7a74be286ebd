/*
 * Serializable singleton Guava Converter between String text and Short values.
 */
package primitives.views;

import com.google.common.base.Converter;

import java.io.Serializable;

/**
 * A {@link Converter} that converts {@link Short} instances to and from {@link String} values.
 */
public final class ShortStringConverter extends Converter<String, Short>
        implements Serializable {
  static public final ShortStringConverter INSTANCE = new ShortStringConverter();

  @Override
  public final String doBackward(Short value) {
    return value.toString();
  }

  /**
   * Short.decode also accepts hex and octal prefixes, e.g. "0x10" gives 16, which doBackward
   * writes as "16".
   */
  @Override
  public final Short doForward(String value) {
    return Short.decode(value);
  }

  @Override public final String toString() {
    return "Shorts.stringConverter()";
  }

  /**
   * Returns the shared INSTANCE so deserialization yields no second converter.
   */
  private Object readResolve() {
    return INSTANCE;
  }

  private static final long serialVersionUID = 1;
}
