package com.zalnera.android.content.model;

/** One stream of a programme: its quality level ("ft", as text). */
public class ProgramItem {

	private String ft;

	public String getFt() {
		return ft;
	}
}
