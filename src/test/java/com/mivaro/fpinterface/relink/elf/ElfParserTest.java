/*
 * Checks that the ELF parser reads a program's header and needed libraries, and that it refuses a
 * file that is not ELF.
 */
package com.mivaro.fpinterface.relink.elf;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Reads a real program of this machine.
 */
public class ElfParserTest {

	@Test
	public void readsTheHeaderAndNeededLibrariesOfAProgram() throws Exception {
		ElfParser parser = new ElfParser(new File("/bin/ls"));
		try {
			Elf.Header header = parser.readHeader();
			// The header class follows the machine's word size, taken from os.arch (for example
			// "amd64" or "aarch64"). A 64-bit ELF has 56-byte program header entries and 64-byte
			// section header entries; a 32-bit one has 32 and 40.
			boolean is64 = System.getProperty("os.arch").contains("64");
			assertEquals(is64, header instanceof Elf64Header);
			assertEquals(is64 ? 56 : 32, header.phentsize);
			assertTrue(header.phnum > 0);
			assertEquals(is64 ? 64 : 40, header.shentsize);
			// The index of the section-name string table must point at one of the shnum sections.
			assertTrue(header.shstrndx < header.shnum);
			List<String> needed = parser.parseNeededDependencies();
			// The program links against the C library, so libc.so.6 is among its needed entries.
			// On failure, the message shows the list that was read.
			assertTrue(needed.toString(), needed.contains("libc.so.6"));
		} finally {
			parser.close();
		}
	}

	@Test
	public void aFileThatIsNotElfIsRefused() throws Exception {
		File text = File.createTempFile("notelf", ".txt");
		text.deleteOnExit();
		FileWriter writer = new FileWriter(text);
		writer.write("plain text, not a program");
		writer.close();
		ElfParser parser = new ElfParser(text);
		try {
			// Plain text has no ELF header, so readHeader throws IllegalArgumentException. The
			// parser is closed either way.
			parser.readHeader();
			fail();
		} catch (IllegalArgumentException expected) {
		} finally {
			parser.close();
		}
	}
}
