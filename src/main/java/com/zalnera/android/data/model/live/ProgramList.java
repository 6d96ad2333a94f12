/*
 * Parsed playlist result. programs stays null when the response has no list.
 */
package com.zalnera.android.data.model.live;

import java.util.List;

/**
 * 节目列表
 */
public class ProgramList {
	public String params;
	public int count;
	public List<LivePragram> programs;

}
