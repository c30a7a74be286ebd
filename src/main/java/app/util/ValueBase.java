/*
 * Empty base class whose int constructor ignores the value it receives.
 */
package app.util;

public class ValueBase {
  public ValueBase() {
  }

  public ValueBase(int value) {
  }
}
