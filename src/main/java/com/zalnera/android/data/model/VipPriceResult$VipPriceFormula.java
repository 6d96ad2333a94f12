/*
 * Holds one pricing rule: id, start and end bounds, unit price and discount, all zero by default.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class VipPriceResult$VipPriceFormula implements Serializable
{
  private static final long serialVersionUID = 2L;
  public double discount = 0.0D;
  public int end = 0;
  public int start = 0;
  public int id = 0;
  public double unitPrice = 0.0D;
}
