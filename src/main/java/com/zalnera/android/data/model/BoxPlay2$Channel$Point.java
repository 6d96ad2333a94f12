/*
 * Holds the time marks that BoxPlay2.getStartTime and getEndTime scan in list order.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxPlay2$Channel$Point implements Serializable {

	public ArrayList<BoxPlay2$Channel$Point$Item> itemList = new ArrayList<BoxPlay2$Channel$Point$Item>();
}
