package com.mivaro.fpinterface.relink.elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an ELF file (a program or a shared library): its header, and the names of the shared
 * libraries it needs (the DT_NEEDED entries of its dynamic section).
 */
public class ElfParser implements Closeable {
	/** "\177ELF" read as a little-endian word. */
	private static final long MAGIC = 0x464C457FL;

	private final FileInputStream input;
	private final FileChannel channel;

	public ElfParser(File file) throws FileNotFoundException {
		if (file == null || !file.exists()) {
			throw new FileNotFoundException("no such file: " + file);
		}
		input = new FileInputStream(file);
		channel = input.getChannel();
	}

	/**
	 * The file header, 32- or 64-bit and in the byte order that e_ident names.
	 *
	 * @throws IllegalArgumentException when the file is not ELF or its class is unknown
	 */
	public Elf.Header readHeader() throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		if (readWord(buffer, 0L) != MAGIC) {
			throw new IllegalArgumentException("not an ELF file");
		}
		short elfClass = readByte(buffer, 4L);
		boolean bigEndian = readByte(buffer, 5L) == Elf.Header.ELFDATA2MSB;
		if (elfClass == Elf.Header.ELFCLASS32) {
			return new Elf32Header(bigEndian, this);
		} else if (elfClass == Elf.Header.ELFCLASS64) {
			return new Elf64Header(bigEndian, this);
		}
		throw new IllegalArgumentException("unknown ELF class " + elfClass);
	}

	/**
	 * The libraries the file needs, in the order of its dynamic section; empty for a file with no
	 * dynamic section (a static program).
	 */
	public List<String> parseNeededDependencies() throws IOException {
		Elf.Header header = readHeader();
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		// With more than 0xfffe program headers e_phnum is 0xffff and the count is in section 0.
		long programHeaders = header.phnum;
		if (programHeaders == 0xFFFF) {
			programHeaders = header.getSectionHeader(0).info;
		}

		long dynamicOffset = 0;
		for (long i = 0; i < programHeaders; i++) {
			Elf.ProgramHeader program = header.getProgramHeader(i);
			if (program.type == Elf.ProgramHeader.PT_DYNAMIC) {
				dynamicOffset = program.offset;
				break;
			}
		}
		List<String> needed = new ArrayList<String>();
		if (dynamicOffset == 0) {
			return needed;
		}

		List<Long> nameOffsets = new ArrayList<Long>();
		long stringTableAddress = 0;
		Elf.DynamicStructure entry;
		int index = 0;
		do {
			entry = header.getDynamicStructure(dynamicOffset, index++);
			if (entry.tag == Elf.DynamicStructure.DT_NEEDED) {
				nameOffsets.add(entry.val);
			} else if (entry.tag == Elf.DynamicStructure.DT_STRTAB) {
				stringTableAddress = entry.val;
			}
		} while (entry.tag != Elf.DynamicStructure.DT_NULL);

		if (nameOffsets.isEmpty()) {
			return needed;
		}
		if (stringTableAddress == 0) {
			throw new IllegalStateException("dynamic section has no string table");
		}
		long stringTable = fileOffset(header, programHeaders, stringTableAddress);
		for (Long nameOffset : nameOffsets) {
			needed.add(readString(buffer, stringTable + nameOffset));
		}
		return needed;
	}

	/** The file offset of a virtual address, through the loadable segment that holds it. */
	private long fileOffset(Elf.Header header, long programHeaders, long address) throws IOException {
		for (long i = 0; i < programHeaders; i++) {
			Elf.ProgramHeader program = header.getProgramHeader(i);
			if (program.type == Elf.ProgramHeader.PT_LOAD && program.vaddr <= address
					&& address <= program.vaddr + program.memsz) {
				return address - program.vaddr + program.offset;
			}
		}
		throw new IllegalStateException("address 0x" + Long.toHexString(address) + " is in no loaded segment");
	}

	private String readString(ByteBuffer buffer, long offset) throws IOException {
		StringBuilder builder = new StringBuilder();
		short b;
		while ((b = readByte(buffer, offset++)) != 0) {
			builder.append((char) b);
		}
		return builder.toString();
	}

	/** An unsigned 8-byte value (a 64-bit file's address or offset). */
	protected long readLong(ByteBuffer buffer, long offset) throws IOException {
		read(buffer, offset, 8);
		return buffer.getLong();
	}

	/** An unsigned 4-byte value. */
	protected long readWord(ByteBuffer buffer, long offset) throws IOException {
		read(buffer, offset, 4);
		return buffer.getInt() & 0xFFFFFFFFL;
	}

	/** An unsigned 2-byte value. */
	protected int readHalf(ByteBuffer buffer, long offset) throws IOException {
		read(buffer, offset, 2);
		return buffer.getShort() & 0xFFFF;
	}

	protected short readByte(ByteBuffer buffer, long offset) throws IOException {
		read(buffer, offset, 1);
		return (short) (buffer.get() & 0xFF);
	}

	private void read(ByteBuffer buffer, long offset, int length) throws IOException {
		buffer.position(0);
		buffer.limit(length);
		long position = offset;
		while (buffer.remaining() > 0) {
			int n = channel.read(buffer, position);
			if (n == -1) {
				throw new EOFException("end of file at " + position);
			}
			position += n;
		}
		buffer.position(0);
	}

	@Override
	public void close() throws IOException {
		channel.close();
		input.close();
	}
}
