/*
 * Subclass whose only constructor passes zero to the ignored value parameter.
 */
package app.util;

public class ValueChild extends ValueBase{
  
  public ValueChild() {
    super(0);
  }
}
