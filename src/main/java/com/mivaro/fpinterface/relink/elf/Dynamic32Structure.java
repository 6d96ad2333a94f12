/*
 * Builds one 32-bit dynamic-section entry from the two 4-byte words the parser reads, in the byte
 * order the file header names.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads d_tag and d_val of one 32-bit dynamic entry (8 bytes each).
 */
public class Dynamic32Structure extends Elf.DynamicStructure {
	public Dynamic32Structure(ElfParser parser, Elf.Header header, long baseOffset, int index) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// Entries are 8 bytes apart, so entry 3 of a section at 0x1000 starts at 0x1018; the 8L
		// keeps the product a long.
		long offset = baseOffset + index * 8L;
		tag = parser.readWord(buffer, offset);
		val = parser.readWord(buffer, offset + 4L);
	}
}
