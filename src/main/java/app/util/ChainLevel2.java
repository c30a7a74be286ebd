/*
 * Extends ChainLevel1; both constructors ignore their argument and pass zero upward.
 */
package app.util;

public class ChainLevel2 extends ChainLevel1 {
  public ChainLevel2() {
    super(0);
  }

  public ChainLevel2(int param) {
    super(0);
  }
}
