/*
 * Extends ChainLevel2; both constructors ignore their argument and pass zero upward.
 */
package app.util;

public class ChainLevel3 extends ChainLevel2 {
  public ChainLevel3() {
    super(0);
  }

  public ChainLevel3(int param) {
    super(0);
  }
}
