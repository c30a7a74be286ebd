/*
 * Subclass whose only constructor passes zero to the ignored count parameter.
 */
package app.util;

public class CountChild extends CountBase{
  
  public CountChild() {
    super(0);
  }
}
