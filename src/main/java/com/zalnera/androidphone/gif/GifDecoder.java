/*
 * read loads the whole GIF into a byte array before the thread starts; run then walks the blocks.
 * A graphic control extension sets disposal, transparency and delay for the next image. Each image
 * is LZW-decoded and drawn onto one screen buffer, and a bitmap of that buffer becomes the next
 * frame. The frame list is shared with playback under a lock on it, and released and finished are
 * volatile flags read across threads.
 */
package com.zalnera.androidphone.gif;

import android.graphics.Bitmap;

import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a/89a) on its own thread into full frames (ARGB bitmaps of the logical
 * screen), honouring each frame's colour table, transparency, interlacing, delay and disposal.
 * The listener hears each decoded frame (1, 2, ...) and the end (-1), or a failure (false).
 * getNextFrame hands the frames round and round for playback.
 */
public class GifDecoder extends Thread {

    /**
     * The LZW dictionary size: GIF codes are at most 12 bits wide, so there are 4096 entries.
     */
    private static final int MAX_STACK_SIZE = 4096;

    private final GifResultListener listener;
    private byte[] data;
    private int pos;
    private volatile boolean released = false;

    private int width;
    private int height;
    private int[] globalColorTable;
    private int backgroundIndex;

    /**
     * Set by the last graphic control extension and used by the next image; transparency and delay
     * reset after each image, disposal after it is applied.
     */
    private int disposal;
    private boolean transparency;
    private int transparentIndex;
    private int delayMs;

    private final List<GifFrame> frames = new ArrayList<GifFrame>();
    private int nextFrameIndex = 0;
    /**
     * Set when run ends, whether or not decoding worked; until then getNextFrame waits for
     * undecoded frames instead of starting over.
     */
    private volatile boolean finished = false;

    public GifDecoder(GifResultListener listener) {
        this.listener = listener;
    }

    /**
     * On a null stream or a read failure, data becomes null and decoding will report failure; the
     * stream is closed either way.
     */
    public void read(InputStream in) {
        if (in == null) {
            data = null;
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            LogUtils.error("gif read: " + e);
            data = null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void read(byte[] bytes) {
        data = bytes;
    }

    @Override
    public void run() {
        // A RuntimeException from damaged data is logged and counts as failure. The last report
        // carries -1, and success also needs at least one frame.
        boolean ok = false;
        try {
            ok = decode();
        } catch (RuntimeException e) {
            LogUtils.error("gif decode: " + e);
        }
        finished = true;
        if (!released && listener != null) {
            listener.onDecodeResult(ok && !frames.isEmpty(), -1);
        }
    }

    /** Stops decoding and lets the frames go. */
    public void release() {
        released = true;
        // The lock keeps getNextFrame from seeing the list while it is cleared; the flag stops the
        // decode loop at its next block.
        synchronized (frames) {
            frames.clear();
        }
    }

    public int getFrameCount() {
        synchronized (frames) {
            return frames.size();
        }
    }

    /** The first frame, null before it is decoded. */
    public Bitmap getCurrentBitmap() {
        synchronized (frames) {
            return frames.isEmpty() ? null : frames.get(0).bitmap;
        }
    }

    /**
     * The frame after the last one handed out, starting over after the last; null while the next
     * one is still being decoded (or there is none).
     */
    public GifFrame getNextFrame() {
        synchronized (frames) {
            if (frames.isEmpty()) {
                return null;
            }
            // Past the last decoded frame, playback gets null while decoding goes on, and starts
            // again at frame 0 once it is finished: with 3 frames it gets 0, 1, 2, 0, and so on.
            if (nextFrameIndex >= frames.size()) {
                if (!finished) {
                    return null;
                }
                nextFrameIndex = 0;
            }
            return frames.get(nextFrameIndex++);
        }
    }

    private boolean decode() {
        // 13 bytes is the header's minimum: a 6-byte signature and a 7-byte screen descriptor.
        if (data == null || data.length < 13) {
            return false;
        }
        pos = 0;
        String signature = new String(data, 0, 6);
        if (!signature.startsWith("GIF")) {
            return false;
        }
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = readByte();
        backgroundIndex = readByte();
        readByte(); // pixel aspect ratio
        // Bit 7 flags a global table of 2^(n+1) colours for the low three bits n: n = 7 gives 2 <<
        // 7 = 256.
        if ((packed & 0x80) != 0) {
            globalColorTable = readColorTable(2 << (packed & 7));
        }
        if (width <= 0 || height <= 0) {
            return false;
        }
        // The buffer starts transparent (0) and is drawn over frame after frame, so each image
        // sits on what earlier frames and disposal left.
        int[] screen = new int[width * height];
        int[] previous = null;
        while (!released && pos < data.length) {
            int code = readByte();
            if (code == 0x21) {
                readExtension();
            } else if (code == 0x2C) {
                // Restore-to-previous needs the screen as it was before this image; it is saved
                // here and put back after the frame is taken.
                if (disposal == 3) {
                    previous = screen.clone();
                }
                // A bad image ends decoding, but frames already made still count as success.
                if (!readImage(screen)) {
                    return !frames.isEmpty();
                }
                Bitmap bitmap = Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888);
                GifFrame frame = new GifFrame(bitmap, delayMs);
                int count;
                synchronized (frames) {
                    // The previous frame is linked to this one under the same lock, so chain and
                    // list grow together.
                    if (!frames.isEmpty()) {
                        frames.get(frames.size() - 1).nextFrame = frame;
                    }
                    frames.add(frame);
                    count = frames.size();
                }
                if (listener != null && !released) {
                    listener.onDecodeResult(true, count);
                }
                // Disposal runs only after the frame is captured, preparing the screen for the
                // next image.
                applyDisposal(screen, previous);
                transparency = false;
                delayMs = 0;
            } else if (code == 0x3B) {
                // 0x3B is the trailer, so the file ended properly.
                return true;
            } else {
                // Unknown block or damaged file: what was decoded stays.
                return !frames.isEmpty();
            }
        }
        return !frames.isEmpty();
    }

    /**
     * The rectangle of the last drawn image, which disposal 2 clears.
     */
    private int lastX, lastY, lastW, lastH;

    private void applyDisposal(int[] screen, int[] previous) {
        // Disposal 2 sets the last image's rectangle to transparent 0, clipped at the screen
        // edges.
        if (disposal == 2) {
            for (int y = lastY; y < lastY + lastH && y < height; y++) {
                for (int x = lastX; x < lastX + lastW && x < width; x++) {
                    screen[y * width + x] = 0;
                }
            }
        } else if (disposal == 3 && previous != null) {
            System.arraycopy(previous, 0, screen, 0, screen.length);
        }
        // Reset, so a following image without a control extension leaves the screen as drawn.
        disposal = 0;
    }

    private void readExtension() {
        int label = readByte();
        // 0xF9 is the graphic control extension: disposal sits in bits 2 to 4 of its packed byte
        // and the transparency flag in bit 0.
        if (label == 0xF9) {
            readByte(); // block size, 4
            int packed = readByte();
            disposal = (packed >> 2) & 7;
            transparency = (packed & 1) != 0;
            // The delay is stored in hundredths of a second, so 5 becomes 50 ms.
            delayMs = readShort() * 10;
            transparentIndex = readByte();
            readByte(); // block terminator
        } else {
            // Other extensions (comments, plain text, application blocks) are skipped unread.
            skipSubBlocks();
        }
    }

    /**
     * Returns false without a colour table or with a bad LZW code size, and that stops decoding.
     */
    private boolean readImage(int[] screen) {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean interlaced = (packed & 0x40) != 0;
        int[] colors = globalColorTable;
        if ((packed & 0x80) != 0) {
            colors = readColorTable(2 << (packed & 7));
        }
        if (colors == null) {
            return false;
        }
        byte[] pixels = decodeLzw(iw * ih);
        if (pixels == null) {
            return false;
        }
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2 and every 2nd from 1. A 10-row image maps stored rows to 0, 8, 4, 2, 6, 1, 3, 5,
        // 7, 9.
        int pass = 1;
        int increment = 8;
        int line = 0;
        for (int i = 0; i < ih; i++) {
            int row = i;
            if (interlaced) {
                while (line >= ih) {
                    pass++;
                    if (pass == 2) {
                        line = 4;
                    } else if (pass == 3) {
                        line = 2;
                        increment = 4;
                    } else if (pass == 4) {
                        line = 1;
                        increment = 2;
                    }
                }
                row = line;
                line += increment;
            }
            // Rows and columns past the screen are dropped, not wrapped.
            int y = iy + row;
            if (y >= height) {
                continue;
            }
            for (int j = 0; j < iw; j++) {
                int x = ix + j;
                if (x >= width) {
                    break;
                }
                int index = pixels[i * iw + j] & 0xFF;
                // Transparent pixels keep what the screen already holds.
                if (transparency && index == transparentIndex) {
                    continue;
                }
                if (index < colors.length) {
                    screen[y * width + x] = colors[index];
                }
            }
        }
        return true;
    }

    /** The LZW image data that follows, as colour indexes (missing pixels stay 0). */
    private byte[] decodeLzw(int pixelCount) {
        int minCodeSize = readByte();
        if (minCodeSize < 1 || minCodeSize > 11) {
            return null;
        }
        // All data sub-blocks are joined into one byte run, which is read bit by bit below.
        byte[] block = readSubBlocks();
        byte[] out = new byte[Math.max(0, pixelCount)];
        // Codes below clear are literal indexes, clear resets the table, end stops it, and new
        // entries start at clear + 2. With minimum size 2, clear is 4, end is 5, the first new
        // code is 6, and codes start 3 bits wide.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int available = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        // One decoded string is pushed backwards, so popping it yields pixels in order.
        byte[] stack = new byte[MAX_STACK_SIZE + 1];
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int oldCode = -1;
        int first = 0;
        int top = 0;
        int bits = 0;
        int datum = 0;
        int bi = 0;
        int pi = 0;
        // Pops one pixel per turn and reads a new code only when the stack is empty. If the data
        // runs out, the pixels not reached stay index 0.
        while (pi < out.length) {
            if (top == 0) {
                while (bits < codeSize) {
                    if (bi >= block.length) {
                        return out;
                    }
                    // Codes are packed least significant bit first across bytes.
                    datum |= (block[bi++] & 0xFF) << bits;
                    bits += 8;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code past the next free entry can't be valid, so decoding stops as at end.
                if (code > available || code == end) {
                    break;
                }
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear is a literal: it is output and remembered, and no
                // entry is added.
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // The code is the entry about to be made, so its string is the previous string
                // plus that string's first character.
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                // The prefix chain is followed, pushing suffixes, until a literal is left.
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xFF;
                if (available >= MAX_STACK_SIZE) {
                    break;
                }
                stack[top++] = (byte) first;
                // The new entry is the previous string plus the current string's first character.
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // When the next free code needs another bit, codes widen: at 3 bits, available
                // reaching 8 gives width 4 and mask 7 + 8 = 15. Widening stops at 12 bits.
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            out[pi++] = stack[top];
        }
        return out;
    }

    private int[] readColorTable(int count) {
        int[] table = new int[count];
        for (int i = 0; i < count; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            // Each colour becomes opaque ARGB, with alpha 0xFF over 8-bit red, green and blue.
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    /**
     * Length-prefixed blocks run until a 0 length, and a block running past the data is cut at its
     * end.
     */
    private byte[] readSubBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        while ((size = readByte()) > 0) {
            int n = Math.min(size, data.length - pos);
            out.write(data, pos, Math.max(0, n));
            pos += size;
        }
        return out.toByteArray();
    }

    private void skipSubBlocks() {
        int size;
        while ((size = readByte()) > 0) {
            pos += size;
        }
    }

    private int readByte() {
        // Reading past the end gives 0, so a truncated file ends the sub-block loops instead of
        // throwing.
        return pos < data.length ? data[pos++] & 0xFF : 0;
    }

    /**
     * Little-endian: bytes 0x40, 0x01 give 320.
     */
    private int readShort() {
        int lo = readByte();
        return lo | (readByte() << 8);
    }
}
