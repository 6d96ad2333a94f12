/*
 * Reads a 64-bit ELF file header through an ElfParser and then creates the 64-bit readers for
 * dynamic, program and section headers. It works like the 32-bit header except for the field
 * widths and offsets. Each reader it creates gets this header for its phoff, phentsize and
 * byte-order flag.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends Elf.Header {

	private final ElfParser parser;

	public Elf64Header(boolean bigEndian, ElfParser parser) throws IOException {
		this.bigEndian = bigEndian;
		this.parser = parser;
		// Read ELF header information.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		// Eight bytes are needed because phoff and shoff are 8-byte values in this layout.
		if (bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
		type = parser.readHalf(buffer, 16L);
		// The wider address fields push e_phoff to 32 and e_shoff to 40, and move the 2-byte
		// fields to 54 through 62.
		phoff = parser.readLong(buffer, 32L);
		shoff = parser.readLong(buffer, 40L);
		phentsize = parser.readHalf(buffer, 54L);
		phnum = parser.readHalf(buffer, 56L);
		shentsize = parser.readHalf(buffer, 58L);
		shnum = parser.readHalf(buffer, 60L);
		shstrndx = parser.readHalf(buffer, 62L);
	}

	@Override
	public Elf.DynamicStructure getDynamicStructure(long size, int num) throws IOException {
		return new Dynamic64Structure(parser, this, size, num);
	}
	
	@Override
	public Elf.ProgramHeader getProgramHeader(long offset) throws IOException {
		return new Program64Header(parser, this, offset);
	}

	@Override
	public Elf.SectionHeader getSectionHeader(int offset) throws IOException {return new Section64Header(parser, this, offset);
	}
}
