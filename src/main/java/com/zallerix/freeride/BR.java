/*
 * Integer identifiers for data-binding variables, with _all fixed at zero and the other names
 * numbered from one.
 */
package com.zallerix.freeride;

public class BR {
  public static final int _all = 0;
  public static final int currentStateLabel = 1;
  public static final int emptyIconRes = 2;
  public static final int stateModel = 3;
  public static final int welfareMessage = 4;
}
