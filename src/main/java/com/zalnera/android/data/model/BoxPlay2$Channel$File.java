/*
 * Holds a serializable list of channel items, which BoxPlay2.getFileItem searches by ft.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxPlay2$Channel$File implements Serializable {

	public ArrayList<BoxPlay2$Channel$Item> itemList = new ArrayList<BoxPlay2$Channel$Item>();

	public int cur;
}
