/*
 * Reads only sh_info of one 64-bit section header, which ElfParser uses as the program header
 * count when e_phnum is 0xffff.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads sh_info (at 44) of one 64-bit section header entry.
 */
public class Section64Header extends Elf.SectionHeader {
	public Section64Header(ElfParser parser, Elf.Header header, int index) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// sh_info is a 4-byte word in both classes, so readWord is used here; with shoff 0x400,
		// entry 0's is at 0x42C.
		info = parser.readWord(buffer, header.shoff + (long) index * header.shentsize + 44L);
	}
}
