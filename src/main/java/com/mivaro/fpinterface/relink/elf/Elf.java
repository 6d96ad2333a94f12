package com.mivaro.fpinterface.relink.elf;

import java.io.IOException;

/**
 * The parts of an ELF file that ElfParser reads, for 32- and 64-bit files alike.
 */
public interface Elf {
	/** The file header: where the program and section header tables are, and their sizes. */
	abstract class Header {
		public static final int ELFCLASS32 = 1;
		public static final int ELFCLASS64 = 2;
		public static final int ELFDATA2MSB = 2;

		public boolean bigEndian;
		public int type;
		public long phoff;
		public long shoff;
		public int phentsize;
		public int phnum;
		public int shentsize;
		public int shnum;
		public int shstrndx;

		/** The index-th entry of the dynamic section that starts at file offset baseOffset. */
		public abstract DynamicStructure getDynamicStructure(long baseOffset, int index) throws IOException;

		/** The index-th program header. */
		public abstract ProgramHeader getProgramHeader(long index) throws IOException;

		/** The index-th section header. */
		public abstract SectionHeader getSectionHeader(int index) throws IOException;
	}

	abstract class ProgramHeader {
		public static final int PT_LOAD = 1;
		public static final int PT_DYNAMIC = 2;

		public long type;
		public long offset;
		public long vaddr;
		public long memsz;
	}

	abstract class SectionHeader {
		public long info;
	}

	abstract class DynamicStructure {
		public static final int DT_NULL = 0;
		public static final int DT_NEEDED = 1;
		public static final int DT_STRTAB = 5;

		public long tag;
		public long val;
	}
}
