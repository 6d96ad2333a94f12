/*
 * Decodes one entry of a 32-bit program header table. It turns the entry index into a file
 * position using the owning header's phoff and phentsize, then reads four fields in that header's
 * byte order.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads p_type, p_offset, p_vaddr and p_memsz of one 32-bit program header entry.
 */
public class Program32Header extends Elf.ProgramHeader {

	public Program32Header(ElfParser parser, Elf.Header header, long offset) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		if (header.bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
		// offset is an entry index, not a byte position; with phoff 52 and phentsize 32, index 2
		// starts at 52 + 64 = 116.
		long realoffset = header.phoff + header.phentsize * offset;
		type = parser.readWord(buffer, realoffset);
		this.offset = parser.readWord(buffer, realoffset + 4L);
		vaddr = parser.readWord(buffer, realoffset + 8L);
		// p_paddr at +12 and p_filesz at +16 are skipped.
		memsz = parser.readWord(buffer, realoffset + 20L);
	}
}
