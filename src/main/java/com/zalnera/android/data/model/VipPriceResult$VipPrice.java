/*
 * Describes one price option; getMonth converts its count to months by the unit code, getUnit
 * labels a code, and toBundle packs months, detail id and price code as strings.
 */
package com.zalnera.android.data.model;

import android.os.Bundle;

import java.io.Serializable;

public class VipPriceResult$VipPrice implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final int TYPE_PHONE = 2147483647;
  public float amount;
  public String detailId;
  public int counts;
  public String pricecode;
  public float economy;
  public int formatUnit;

  /**
   * Chooses by the field formatUnit with integer division: 1440 hours give 2 months, 45 days give
   * 1, 2 years give 24, and months or any other code return the count.
   */
  public int getMonth(int counts, int formatUnit)
  {
    switch (this.formatUnit) {
    case 0:
      return counts / 24 / 30;
    case 1:
      return counts / 30;
    case 2:
      return counts;
    case 3:
      return counts * 12;
    }
    return counts;
  }

  public String getUnit(int formatUnit)
  {
    switch (formatUnit) {
    case 0:
      return "小时";
    case 1:
      return "天";
    case 2:
      return "个月";
    case 3:
      return "年";
    case 2147483647:
      return "手机话费包月";
    }
    return "月";
  }

  public Bundle toBundle()
  {
    Bundle b = new Bundle();
    b.putString("months", getMonth(this.counts, this.formatUnit) + "");
    b.putString("pricedetailid", this.detailId);
    b.putString("pricecode", this.pricecode);
    return b;
  }
}
