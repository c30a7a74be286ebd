/*
 * Extends ChainRoot; both constructors ignore their argument and pass zero upward.
 */
package app.util;

public class ChainLevel1 extends ChainRoot {
  public ChainLevel1() {
    super(0);
  }

  public ChainLevel1(int param) {
    super(0);
  }
}
