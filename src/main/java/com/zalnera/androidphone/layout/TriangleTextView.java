/*
 * Text view that paints a filled right triangle in its top-left corner, with both legs equal to
 * the measured width, and draws a short white label over it before the normal TextView drawing.
 * The label and fill color start from two styleable attributes and can be changed later. Each
 * setter invalidates, so the next draw uses the new values.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.androidphone.R$styleable;

public class TriangleTextView extends TextView {
    private int color;
    private Paint fillPaint;
    private Paint mTextPaint;
    private String text;
    
    public TriangleTextView(Context context) {
        this(context, null);
    }
    
    public TriangleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.TriangleTextView);
        text = typedArray.getString(0);
        if (text == null) {
            text = "";
        }
        // The default 0x0 is fully transparent, so without the attribute no triangle is visible.
        color = typedArray.getColor(1, 0x0);
        typedArray.recycle();
        
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        
    }
    
    public void setContent(int color, String text) {
        this.text = text;
        this.color = color;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        fillPaint.setColor(color);
        
        Path path = new Path();
        
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        // The vertices are (0,0), (w,0) and (0,w), so height follows width, and a view shorter
        // than it is wide cuts the triangle off.
        path.lineTo(0, width);
        path.close();
        
        canvas.drawPath(path, fillPaint);
        
        // Text size and position scale with width: at 100 px wide, the text size is 35 px and the
        // baseline starts at x 28, y 45.
        mTextPaint.setTextSize((int) (width * 0.35));
        canvas.drawText(text, (int) (width * 0.28), (int) (width * 0.45), mTextPaint);
        // Called last, so the TextView's own text draws on top of the triangle and label.
        super.onDraw(canvas);
    }
    
    public void setBackground(int color) {
        this.color = color;
        invalidate();
    }
    
    /**
     * A call with a String argument resolves to this overload and changes only the painted label,
     * not the TextView's own text. CharSequence arguments still reach TextView.setText.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }
    
}
