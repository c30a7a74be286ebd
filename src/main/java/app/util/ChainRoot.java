/*
 * Root of the constructor chain; neither constructor does anything with its argument.
 */
package app.util;

public class ChainRoot {
  public ChainRoot() {
  }

  public ChainRoot(int param) {
  }
}
