package com.ixraren.boxcontroller.coreservice;

/**
 * The box's request to show the soft keyboard: its editor's imeOptions and, when the editor has
 * one, its action label.
 */
public class InputActionMessage {
	public final int imeOptions;
	public final String actionLabel;

	public InputActionMessage(int imeOptions, String actionLabel) {
		this.imeOptions = imeOptions;
		this.actionLabel = actionLabel;
	}
}
