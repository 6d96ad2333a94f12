/*
 * Reads only sh_info of one 32-bit section header, which ElfParser uses as the program header
 * count when e_phnum is 0xffff.
 */
package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads sh_info (at 28) of one 32-bit section header entry.
 */
public class Section32Header extends Elf.SectionHeader {
	public Section32Header(ElfParser parser, Elf.Header header, int index) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// With shoff 0x400, entry 0's sh_info is read at 0x400 + 0 + 28 = 0x41C.
		info = parser.readWord(buffer, header.shoff + (long) index * header.shentsize + 28L);
	}
}
