/*
 * Reads a 32-bit ELF file header through an ElfParser and then creates the 32-bit readers for
 * dynamic, program and section headers. The constructor reads each field from a fixed byte offset,
 * reusing one 4-byte buffer set to the file's byte order. Each reader it creates gets this header,
 * so it can use phoff, phentsize and bigEndian.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends Elf.Header {

	private final ElfParser parser;

	public Elf32Header(boolean bigEndian, ElfParser parser) throws IOException {
		this.bigEndian = bigEndian;
		this.parser = parser;
		// Read ELF header information.
		ByteBuffer buffer = ByteBuffer.allocate(4);
		// The buffer's byte order decides how every later read decodes multi-byte fields, so it
		// must be set before the first read.
		if (bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
		// These are 32-bit ELF offsets: e_type at 16, e_phoff and e_shoff as 4-byte words at 28
		// and 32, then 2-byte sizes and counts from 42 to 50.
		type = parser.readHalf(buffer, 16L);
		phoff = parser.readWord(buffer, 28L);
		shoff = parser.readWord(buffer, 32L);
		phentsize = parser.readHalf(buffer, 42L);
		phnum = parser.readHalf(buffer, 44L);
		shentsize = parser.readHalf(buffer, 46L);
		shnum = parser.readHalf(buffer, 48L);
		shstrndx = parser.readHalf(buffer, 50L);
	}

	@Override
	public Elf.DynamicStructure getDynamicStructure(long size, int num) throws IOException {
		return new Dynamic32Structure(parser, this, size, num);
	}

	@Override
	public Elf.ProgramHeader getProgramHeader(long offset) throws IOException {
		return new Program32Header(parser, this, offset);
	}

	@Override
	public Elf.SectionHeader getSectionHeader(int offset) throws IOException {
		return new Section32Header(parser, this, offset);
	}

}
