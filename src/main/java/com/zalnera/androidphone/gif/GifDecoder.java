package com.zalnera.androidphone.gif;

import android.graphics.Bitmap;

import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF (87a/89a) on its own thread into a ring of GifFrames, telling the listener when
 * the first frame is ready, as further frames come and when all are done (see GifResultListener).
 * GifDrawThread then walks the frames with getNextFrame().
 */
public class GifDecoder extends Thread {

	private static final int MAX_STACK_SIZE = 4096;

	private final GifResultListener listener;

	private InputStream in;
	private byte[] data;
	private int pos;

	private int width;
	private int height;
	private int[] globalTable;
	private int bgIndex;

	// graphic control extension of the next image
	private int dispose;
	private int lastDispose;
	private boolean transparency;
	private int transIndex;
	private int delay;

	private int[] image;
	private int[] lastImage;
	private int lastX, lastY, lastW, lastH;
	private int lastBgColor;

	private GifFrame firstFrame;
	private GifFrame lastFrame;
	private GifFrame currentFrame;
	private int frameCount;
	private boolean finished;
	private volatile boolean released;

	public GifDecoder(GifResultListener listener) {
		this.listener = listener;
	}

	public void read(InputStream is) {
		this.in = is;
	}

	public void read(byte[] array) {
		this.data = array;
	}

	@Override
	public void run() {
		boolean ok;
		try {
			if (data == null && in != null) {
				data = readAll(in);
			}
			ok = data != null && decode();
		} catch (Exception e) {
			LogUtils.error("gif decode error: " + e);
			ok = false;
		} finally {
			closeStream();
		}
		if (released) {
			return;
		}
		synchronized (this) {
			finished = true;
		}
		listener.onDecodeResult(ok && frameCount > 0, -1);
	}

	/** Frames decoded so far. */
	public synchronized int getFrameCount() {
		return frameCount;
	}

	/** The frame last handed out (the first before any). */
	public synchronized Bitmap getCurrentBitmap() {
		GifFrame f = currentFrame != null ? currentFrame : firstFrame;
		return f == null ? null : f.bitmap;
	}

	/**
	 * The frame after the current one; after the last it starts again at the first once decoding
	 * has finished, else null (not ready yet).
	 */
	public synchronized GifFrame getNextFrame() {
		if (firstFrame == null) {
			return null;
		}
		GifFrame next;
		if (currentFrame == null) {
			next = firstFrame;
		} else if (currentFrame.nextFrame != null) {
			next = currentFrame.nextFrame;
		} else if (finished) {
			next = firstFrame;
		} else {
			return null;
		}
		currentFrame = next;
		return next;
	}

	/** Stops decoding and drops the frames (the bitmap on screen stays usable). */
	public synchronized void release() {
		released = true;
		firstFrame = null;
		lastFrame = null;
		currentFrame = null;
		frameCount = 0;
		closeStream();
	}

	private void closeStream() {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
			in = null;
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private int read() {
		if (pos >= data.length) {
			throw new IllegalStateException("gif data ends early");
		}
		return data[pos++] & 0xff;
	}

	private int readShort() {
		int lo = read();
		return lo | (read() << 8);
	}

	private int[] readColorTable(int ncolors) {
		int[] table = new int[ncolors];
		for (int i = 0; i < ncolors; i++) {
			int r = read();
			int g = read();
			int b = read();
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	private void skipBlocks() {
		int size;
		while ((size = read()) > 0) {
			pos += size;
		}
	}

	private boolean decode() {
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			return false;
		}
		pos = 6;
		width = readShort();
		height = readShort();
		int packed = read();
		bgIndex = read();
		read(); // pixel aspect ratio
		if (width <= 0 || height <= 0) {
			return false;
		}
		if ((packed & 0x80) != 0) {
			globalTable = readColorTable(2 << (packed & 7));
		}
		image = new int[width * height];

		while (!released && pos < data.length) {
			int code = read();
			if (code == 0x2C) {
				readImage();
			} else if (code == 0x21) {
				int label = read();
				if (label == 0xF9) {
					readGraphicControl();
				} else {
					skipBlocks();
				}
			} else if (code == 0x3B) {
				break;
			} else if (code != 0) {
				break; // unknown block: keep what was decoded
			}
		}
		return true;
	}

	private void readGraphicControl() {
		read(); // block size
		int packed = read();
		dispose = (packed & 0x1c) >> 2;
		if (dispose == 0) {
			dispose = 1;
		}
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = read();
		read(); // terminator
	}

	private void readImage() {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = read();
		boolean interlace = (packed & 0x40) != 0;
		int[] act = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
		if (act == null) {
			throw new IllegalStateException("gif has no color table");
		}
		int save = 0;
		if (transparency && transIndex < act.length) {
			save = act[transIndex];
			act[transIndex] = 0;
		}
		byte[] pixels = decodeImageData(iw * ih);

		applyPreviousDisposal();
		if (dispose == 3) {
			lastImage = image.clone();
		}
		int bg = (globalTable != null && bgIndex < globalTable.length && !transparency) ? globalTable[bgIndex] : 0;

		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				if (iline >= ih) {
					pass++;
					switch (pass) {
						case 2: iline = 4; break;
						case 3: iline = 2; inc = 4; break;
						case 4: iline = 1; inc = 2; break;
						default: break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += iy;
			if (line < 0 || line >= height) {
				continue;
			}
			int k = line * width;
			int dx = k + ix;
			int dlim = Math.min(dx + iw, k + width);
			int sx = i * iw;
			while (dx < dlim) {
				int index = pixels[sx++] & 0xff;
				int c = index < act.length ? act[index] : 0;
				if (c != 0 && dx >= k) {
					image[dx] = c;
				}
				dx++;
			}
		}
		if (transparency && transIndex < act.length) {
			act[transIndex] = save;
		}

		lastDispose = dispose;
		lastX = ix;
		lastY = iy;
		lastW = iw;
		lastH = ih;
		lastBgColor = bg;

		Bitmap bitmap = Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888);
		int count;
		synchronized (this) {
			if (released) {
				return;
			}
			GifFrame frame = new GifFrame(bitmap, delay);
			if (firstFrame == null) {
				firstFrame = frame;
			} else {
				lastFrame.nextFrame = frame;
			}
			lastFrame = frame;
			count = ++frameCount;
		}
		transparency = false;
		dispose = 0;
		delay = 0;
		listener.onDecodeResult(true, count);
	}

	/** What the previous frame asked to leave behind it. */
	private void applyPreviousDisposal() {
		if (lastDispose == 2) {
			for (int y = lastY; y < lastY + lastH && y < height; y++) {
				int start = y * width + lastX;
				int end = Math.min(start + lastW, (y + 1) * width);
				for (int x = start; x < end; x++) {
					image[x] = lastBgColor;
				}
			}
		} else if (lastDispose == 3 && lastImage != null) {
			System.arraycopy(lastImage, 0, image, 0, image.length);
		}
	}

	/** LZW-decodes the image's sub-blocks into npix colour indexes. */
	private byte[] decodeImageData(int npix) {
		byte[] pixels = new byte[npix];
		short[] prefix = new short[MAX_STACK_SIZE];
		byte[] suffix = new byte[MAX_STACK_SIZE];
		byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];

		int dataSize = read();
		int clear = 1 << dataSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = -1;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int count = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		boolean blocksDone = false;

		while (pi < npix) {
			if (top == 0) {
				if (bits < codeSize) {
					if (count == 0 && !blocksDone) {
						count = read();
						if (count == 0) {
							blocksDone = true;
						}
					}
					if (count == 0) {
						break;
					}
					datum += read() << bits;
					bits += 8;
					count--;
					continue;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				if (code > available || code == endOfInformation) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				pixelStack[top++] = (byte) first;
				if (available < MAX_STACK_SIZE) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			top--;
			pixels[pi++] = pixelStack[top];
		}
		// the rest of the image's data blocks
		if (!blocksDone) {
			if (count > 0) {
				pos += count;
			}
			skipBlocks();
		}
		return pixels;
	}
}
