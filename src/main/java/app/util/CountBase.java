/*
 * Empty base class whose int constructor ignores the count it receives.
 */
package app.util;

public class CountBase {
  public CountBase() {
  }

  public CountBase(int count) {
  }
}
