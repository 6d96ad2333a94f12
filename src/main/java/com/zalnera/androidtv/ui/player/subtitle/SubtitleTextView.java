/*
 * Draws its text with a dark outline: each onDraw paints a thick black stroked, bold pass and then
 * a thin white pass over it, so the white glyphs sit inside a black border. It also owns a
 * subtitle parser: setDataSource clears prepared and starts asynchronous preparation, seek reaches
 * the parser only while prepared is true, and startRender and stop start a render thread and clear
 * the running flag that this class sets.
 */
package com.zalnera.androidtv.ui.player.subtitle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.ppmedia.subtitle.SimpleSubTitleParser;
import android.ppmedia.subtitle.SubTitleParser;
import android.ppmedia.subtitle.SubTitleSegment;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.player.BaseVideoView;

public class SubtitleTextView extends TextView {

	private Paint paint;
	private int strokeWidth = 0;
	SubTitleParser parser;
	SubTitleSegment segment;
	Handler handler = new SubtitleHandler(this);
	boolean ready = true;
	boolean visible = false;
	boolean prepared = false;
	boolean running;
	private String dataSource;
	BaseVideoView videoView;

	public void startRender(){
		running = true;
		new RenderThread(this).start();
	}
	
	public void seek(long pos){
		if(prepared){
			parser.seekTo(pos);
		}
	}
	
	public void setVideoView(BaseVideoView video){
		this.videoView = video;
	}

	public SubtitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = getPaint();
		// The outline thickness comes from a dimension resource in pixels and is applied as the
		// stroke width in the black pass of onDraw.
		strokeWidth = context.getResources().getDimensionPixelSize(2131230734);
		parser = new SimpleSubTitleParser();
		parser.setOnPreparedListener(new SubtitlePreparedListener(this));
	}
	
	public void setDataSource(String source){
		// Cleared before the new source is handed over, so seek skips the parser until the new
		// preparation completes.
		prepared = false;
		this.dataSource = source;
		parser.setDataSource(source);
		parser.prepareAsync();
	}
	
	public void stop(){
		running = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

        
		super.onDraw(canvas);

		// The black pass uses FILL_AND_STROKE with the resource stroke width plus fake bold, which
		// widens every glyph by the stroke. The white pass drawn afterwards covers only the glyph
		// body, so the widened black edge shows as the outline.
		setTextColor(Color.BLACK);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setFakeBoldText(true);

		super.onDraw(canvas);

		// restore original settings
		setTextColor(Color.WHITE);
		// Puts the paint back to white with no stroke, so the final pass and any later draw start
		// from the plain white style.
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setFakeBoldText(false);

		super.onDraw(canvas);

	}


}
