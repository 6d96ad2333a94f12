/*
 * Draws bullet comments scrolling right to left over the video. addDanmu turns a batch into
 * addText calls. addText picks the line that frees up first, sets the comment's start time and
 * records when that line frees again. onDraw moves each started comment by elapsed time, drops
 * those past the left edge and keeps redrawing while any remain. clear empties both the list and
 * the line schedule, and seekTo also records the new position.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws bullet comments over the video: each one enters at the right edge on the free-est line
 * and crosses the view leftwards in SCROLL_MS. Lines are in the top, middle or bottom third
 * (setDanmuPosition 0, 1, 2) or a single line (setDanmuSingleLine); setDanmuAlpha fades them.
 */
public class DanmuView extends View {

    static final long SCROLL_MS = 8000L;
    private static final int LINES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<Item>();
    /**
     * For each line, the uptime in ms at which a new comment may start there; 0 means free now.
     */
    private final long[] lineFreeAt = new long[LINES];
    private final DanmuController controller = new DanmuController(this);
    private boolean singleLine = false;
    private int position = 0;
    private long timeOffsetMs = 0;

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    /** The controller that feeds this view (a DanmuController). */
    public Object getController() {
        return controller;
    }

    public void addDanmu(DanmuData data) {
        if (data == null) {
            return;
        }
        // A batch draws its items only, not its own content; a null item is passed on as null
        // text, which addText skips.
        if (data.items != null && !data.items.isEmpty()) {
            for (DanmuData one : data.items) {
                addText(one == null ? null : one.content);
            }
        } else {
            addText(data.content);
        }
    }

    void addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        int lines = singleLine ? 1 : LINES;
        int line = 0;
        for (int i = 1; i < lines; i++) {
            if (lineFreeAt[i] < lineFreeAt[line]) {
                line = i;
            }
        }
        Item item = new Item(text, line, Math.max(now, lineFreeAt[line]), paint.measureText(text));
        // The next comment on this line starts once this one has cleared its own width.
        lineFreeAt[line] = item.start + (long) (SCROLL_MS * (item.width + 20f) / Math.max(1, getWidth() + item.width));
        synchronized (items) {
            items.add(item);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (items) {
            items.clear();
        }
        for (int i = 0; i < LINES; i++) {
            lineFreeAt[i] = 0;
        }
        postInvalidate();
    }

    /** The video moved to ms: comments on screen belong to the old place and go. */
    public void seekTo(long ms) {
        timeOffsetMs = ms;
        clear();
    }

    /** Where the video is, in ms, as last seeked to. */
    public long getTimeOffset() {
        return timeOffsetMs;
    }

    public void setDanmuSingleLine(boolean single) {
        singleLine = single;
    }

    public void setDanmuPosition(int position) {
        this.position = Math.max(0, Math.min(2, position));
        invalidate();
    }

    public void setDanmuAlpha(int alpha) {
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float lineHeight = paint.getTextSize() * 1.4f;
        // Lines start at the chosen third: position 1 on a 900 px view puts the first baseline at
        // 300 plus one line height.
        float top = getHeight() * position / 3f;
        boolean more = false;
        synchronized (items) {
            Iterator<Item> it = items.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                // Not started yet (queued on a busy line): skipped, but it keeps the redraw loop
                // alive.
                if (now < item.start) {
                    more = true;
                    continue;
                }
                float progress = (now - item.start) / (float) SCROLL_MS;
                // x runs from the right edge at progress 0 to -width at progress 1, so the text
                // has just left the view when SCROLL_MS has passed.
                float x = getWidth() - progress * (getWidth() + item.width);
                if (x + item.width < 0) {
                    it.remove();
                    continue;
                }
                canvas.drawText(item.text, x, top + lineHeight * (item.line + 1), paint);
                more = true;
            }
        }
        // Redraws stop once nothing is waiting or on screen; addText starts them again with
        // postInvalidate.
        if (more) {
            postInvalidateOnAnimation();
        }
    }

    private static final class Item {
        final String text;
        final int line;
        final long start;
        final float width;

        Item(String text, int line, long start, float width) {
            this.text = text;
            this.line = line;
            this.start = start;
            this.width = width;
        }
    }
}
