/*
 * Common Serializable base type extended by the live-screen content records ParadeData and
 * TitleAndDateData.
 */
package com.zalnera.androidphone.ui.live.data;

import java.io.Serializable;

public abstract class BaseContentData implements Serializable{
	private static final long serialVersionUID = -5342446502088969155L;
}
