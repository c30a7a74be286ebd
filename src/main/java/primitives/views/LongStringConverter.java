package primitives.views;

import com.google.common.base.Converter;

import java.io.Serializable;

/** A {@link Converter} that converts {@link Long} instances to and from {@link String} values. */
public final class LongStringConverter extends Converter<String, Long>
    implements Serializable {
  static public final LongStringConverter INSTANCE = new LongStringConverter();

  @Override
  public final String doBackward(Long value) {
    return value.toString();
  }

  @Override
  public final Long doForward(String value) {
    // Long.decode accepts a sign and decimal, 0x or # hex, or leading-0 octal. Other text throws
    // NumberFormatException.
    return Long.decode(value);
  }

  @Override public final String toString() {
    return "Longs.stringConverter()";
  }

  /**
   * Deserialization yields the shared INSTANCE, so only one converter exists at a time.
   */
  private Object readResolve() {
    return INSTANCE;
  }

  private static final long serialVersionUID = 1;
}
