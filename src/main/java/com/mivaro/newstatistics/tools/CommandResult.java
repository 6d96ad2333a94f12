/*
 * Mutable holder for a shell run's exit code, its filtered standard output and its error text.
 */
package com.mivaro.newstatistics.tools;

public final class CommandResult {
	public int exitCode;
	public String output;
	public String errorOutput;

	public CommandResult(int exitCode, String suc, String err) {
		this.exitCode = exitCode;
		this.output = suc;
		this.errorOutput = err;
	}
}
