/*
 * Builds one 64-bit dynamic-section entry from the two 8-byte values the parser reads, in the byte
 * order the file header names.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads d_tag and d_val of one 64-bit dynamic entry (16 bytes each).
 */
public class Dynamic64Structure extends Elf.DynamicStructure {
	public Dynamic64Structure(ElfParser parser, Elf.Header header, long baseOffset, int index) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// Entries are 16 bytes apart, so entry 2 of a section at 0x2000 starts at 0x2020 and its
		// val is at 0x2028.
		long offset = baseOffset + index * 16L;
		tag = parser.readLong(buffer, offset);
		val = parser.readLong(buffer, offset + 8L);
	}
}
