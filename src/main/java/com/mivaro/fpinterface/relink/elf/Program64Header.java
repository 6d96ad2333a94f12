/*
 * Decodes one entry of a 64-bit program header table, placed by the owning header's phoff and
 * phentsize and read in its byte order.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads p_type, p_offset, p_vaddr and p_memsz of one 64-bit program header entry.
 */
public class Program64Header extends Elf.ProgramHeader {

	public Program64Header(ElfParser parser, Elf.Header header, long offset) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		if (header.bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}
		// With phoff 64 and phentsize 56, index 1 starts at 64 + 56 = 120.
		long realoffset = header.phoff + header.phentsize * offset;
		// p_type stays a 4-byte word; p_flags at +4 is skipped, so p_offset begins at +8.
		type = parser.readWord(buffer, realoffset);
		this.offset = parser.readLong(buffer, realoffset + 8L);
		vaddr = parser.readLong(buffer, realoffset + 16L);
		// p_paddr at +24 and p_filesz at +32 are skipped, which puts p_memsz at +40.
		memsz = parser.readLong(buffer, realoffset + 40L);
	}
}
