package com.mivaro.newstatistics.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A shell command's output is read as it comes, however long it is. */
public class ShellUtilsTest {

	@Test(timeout = 30_000)
	public void aLongOutputIsReadToItsEnd() {
		// about 110 KB of lines before the processor line, more than a pipe holds, as a many-core
		// device's cpu info may give
		CommandResult result = ShellUtils.runCommands(new String[] { "seq 1 20000", "echo 'Processor : AArch64'" });
		assertEquals(0, result.exitCode);
		assertEquals("AArch64", result.output);
	}
}
