/*
 * Pins CapsValueParser.parse: it returns the text after the first '=' or ':', trimmed, as
 * "MODEL:a=b" giving "a=b" shows. It returns null when there is no separator, no value or null
 * input.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CapsValueParserTest {

	@Test
	public void valueAfterTheFirstSeparator() {
		assertEquals("1.2", CapsValueParser.parse("VERSION=1.2"));
		assertEquals("a=b", CapsValueParser.parse("MODEL:a=b"));
		assertEquals("x", CapsValueParser.parse("TYPE= x "));
	}

	@Test
	public void noValueGivesNull() {
		assertNull(CapsValueParser.parse("NETWORK"));
		assertNull(CapsValueParser.parse("NAME="));
		assertNull(CapsValueParser.parse(null));
	}
}
