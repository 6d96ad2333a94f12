/*
 * A grid with headers and footers whose items can be long-pressed and dragged to reorder them.
 * dispatchTouchEvent records the pressed position and posts DragStartRunnable after longDownDelay;
 * lifting the finger or leaving the item cancels it. While dragging is set and an overlay image
 * exists, onTouchEvent sends each move to moveDragView, which moves the enlarged, bordered copy
 * shown by showDragView in a WindowManager overlay, swaps adapter items through updateDropTarget
 * and posts DragAutoScrollRunnable; up or cancel calls finishDrag. Grid positions include header
 * cells, so adapter indexes subtract headerCount × numColumns. The first lockCount items and the
 * footers never move, and the adapter must be a DragGridAdapter.
 */
package com.zalnera.androidphone.ui.category;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 支持长按拖拽排序的GridView
 */
public class DragGridView extends GridViewWithHeaderAndFooter {

	private ImageView dragImage;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	int downX; // 按下时的x值
	int downY; // 按下时的y值
	private int moveX; // 移动操作时的x值
	int moveY; // 移动操作时的y值
	/**
	 * Grid position including header cells; it is converted to an adapter index before it reaches
	 * the adapter.
	 */
	int dragPosition;
	private int columnWidth; // 列宽
	/**
	 * Fields without initializers keep any value set by the overridden setters while the
	 * superclass constructor ran, so a column count given in attributes survives the check in the
	 * constructor.
	 */
	private boolean numColumnsSet; // 是否主动设置过列数
	/**
	 * -1 means onMeasure computes the count from columnWidth and horizontalSpacing.
	 */
	private int numColumns; // 该gridview最终显示多少列
	private int horizontalSpacing; // 横轴是间隔

	/**
	 * Set on each down event to 1/5 and 4/5 of the view height; a 1000 px tall grid gives 200 and
	 * 800.
	 */
	int topEdge;
	int bottomEdge;
	Vibrator vibrator;
	private long longDownDelay = 500; // 长按事件触发的延迟时间
	boolean dragging = false; // 是否正在拖拽
	private boolean editable = false; // 是否可以拖拽
	private Paint dragPaint;
	DragGridAdapter adapter;
	Bitmap dragBitmap;
	View dragItemView = null; // 被拖放的view
	private int statusBarHeight;
	private int touchOffsetY; // 按下点相对于item的偏移量
	private int touchOffsetX;
	private int rawOffsetY; // 该控件到屏幕的y偏移量
	private int rawOffsetX;
	/**
	 * Border stroke in pixels drawn around the dragged copy; the overlay bitmap is 2 × borderWidth
	 * larger in each direction.
	 */
	private int borderWidth = 4;
	DragListener dragListener = null;
	/**
	 * Counted from the first item after the header cells; positions below lockCount plus the
	 * header cells can neither start a drag nor receive one.
	 */
	private int lockCount = 0; // 锁定排列的item数
	boolean dragEnabled = true; // 是否允许拖动

	/**
	 * Half of the 10% size increase, so the enlarged copy stays centered over the original item.
	 */
	private int dragOffsetX; // 放大后的拖动view相对于item的偏移量
	private int dragOffsetY; // 放大后的拖动view相对于item的偏移量

	private int dragBorderColor = Color.GREEN;

	Handler handler = new Handler();
	private Runnable longPressRunnable = new DragStartRunnable(this);
	Runnable dragMoveRunnable = new DragAutoScrollRunnable(this);

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Subtracted when raw screen y is turned into an overlay y in showDragView and
		// moveDragView.
		statusBarHeight = getStatusBarHeight(context);

		if (!numColumnsSet) {
			numColumns = -1; // -1表示在onMeasure中按列宽计算列数
		}

		dragBorderColor = getResources().getColor(R.color.channel_category_item_lock_border);
	}

	private static int getStatusBarHeight(Context context) {
		Rect rectgle = new Rect();
		// The context must be an Activity, since its window supplies the visible frame.
		Window window = ((Activity) context).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		int statusBarHeight = rectgle.top;

		// 可见区域的top为0时，通过反射读取状态栏高度
		if (statusBarHeight == 0) {
			try {
				Class<?> tempObject = Class.forName("com.android.internal.R$dimen");
				Object obj = tempObject.newInstance();
				Field field = tempObject.getField("status_bar_height");
				String temp = field.get(obj).toString();
				int resource = Integer.parseInt(temp);
				statusBarHeight = context.getResources().getDimensionPixelSize(resource);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return statusBarHeight;
	}

	/**
	 * 创建移动动画
	 */
	private AnimatorSet createTranslateAnimator(View target, float startX, float endX, float startY, float endY) {
		ObjectAnimator translateX = ObjectAnimator.ofFloat(target, "translationX", startX, endX);
		ObjectAnimator translateY = ObjectAnimator.ofFloat(target, "translationY", startY, endY);
		AnimatorSet animator = new AnimatorSet();
		animator.playTogether(translateX, translateY);
		return animator;
	}

	/**
	 * 删除drag时的view
	 */
	private void removeDragView() {
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}

	/**
	 * 更新拖动时的view的显示位置，同时进行交换动作的处理
	 */
	private void moveDragView(int x, int y) {
		// Finger x minus the touch offset gives the item's left edge inside the grid, the raw
		// offset moves it to screen coordinates, and the drag offset centres the enlarged copy.
		dragParams.x = x - touchOffsetX + rawOffsetX - dragOffsetX;
		dragParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight - dragOffsetY;
		windowManager.updateViewLayout(dragImage, dragParams);

		updateDropTarget(x, y); // 处理拖拽交换的动作
		// Posted on every move so that DragAutoScrollRunnable can check the finger against the
		// edges again.
		handler.post(dragMoveRunnable);
	}

	/**
	 * 显示拖动时的view
	 */
	void showDragView(Bitmap bm, int x, int y) {
		// The layout params are built once and reused; they make the overlay translucent and
		// untouchable so that touches keep reaching the grid.
		if (dragParams == null) {
			dragParams = new WindowManager.LayoutParams();
			dragParams.format = PixelFormat.TRANSLUCENT;
			dragParams.gravity = Gravity.TOP | Gravity.LEFT;
			dragParams.alpha = 0.55f; // 透明度
			dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		}

		// Example: a 200×100 bitmap gives offsets 10 and 5, an overlay of 220×110 and a bordered
		// bitmap of 228×118.
		dragOffsetX = (int) ((bm.getWidth() * (1.1f - 1)) / 2);
		dragOffsetY = (int) ((bm.getHeight() * (1.1f - 1)) / 2);

		dragParams.x = x - touchOffsetX + rawOffsetX - dragOffsetX;
		dragParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight - dragOffsetY;

		dragParams.width = (int) (bm.getWidth() * 1.1f);
		dragParams.height = (int) (bm.getHeight() * 1.1f);

		// 这里增加绘制一个边框。
		if (dragPaint == null) {
			dragPaint = new Paint();
			dragPaint.setColor(dragBorderColor);
			dragPaint.setStyle(Paint.Style.STROKE); // 空心
			dragPaint.setStrokeWidth(borderWidth);
		}

		// 创建一个放大并留出边框的空图片
		Bitmap newbm = Bitmap.createBitmap(dragParams.width + 2 * borderWidth, dragParams.height + 2 * borderWidth, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newbm);

		Rect src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		Rect dst = new Rect(borderWidth, borderWidth, newbm.getWidth() - borderWidth, newbm.getHeight() - borderWidth);
		RectF rectf = new RectF(dst);
		// A corner radius of 0 draws a plain rectangle stroke, and the item bitmap is then scaled
		// into the same inset rectangle.
		canvas.drawRoundRect(rectf, 0, 0, dragPaint);
		canvas.drawBitmap(bm, src, dst, null);

		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(newbm);

		// Added as a window of its own so that it floats above the grid; removeDragView takes it
		// out again.
		windowManager.addView(dragImage, dragParams);
	}

	/**
	 * 判断点是否在item中
	 */
	private boolean isPointInView(View view, int x, int y) {
		boolean isPointInView = false;
		if (view != null) {
			int left = view.getLeft();
			int top = view.getTop();

			// Uses the child's coordinates inside the grid with inclusive edges, so a point on the
			// border counts as inside.
			if (x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight()) {
				isPointInView = true;
			}
		}

		return isPointInView;
	}

	final void onDragReset() {
	}

	/**
	 * 更新item的显示位置，即处理拖动的交换排序。一直都是对move事件进行响应
	 */
	private void updateDropTarget(int x, int y) {
		// pointToPosition returns INVALID_POSITION (-1) for a point that is not on any item.
		int tempPosition = pointToPosition(x, y);
		LogUtils.debug("tiantangbao--> drag tempPosition: " + tempPosition + ", drag pos: " + dragPosition);

		/**
		 * 要动态交换item，只需要handle两个位置，一个是dragPosition，一个是当前手指所在的position. 然后在adapter中对这两个position的item换位置
		 */

		if (tempPosition >= 0 && (getAdapter() == null || (tempPosition < (getAdapter().getCount() - getFooterViewCount() * numColumns)))
				&& (tempPosition >= lockCount + getHeaderViewCount() * numColumns) && (tempPosition != dragPosition) && tempPosition != INVALID_POSITION
				&& dragEnabled) { // 这个位置不能被占为新位置

			// Example with 3 columns and 1 header row: grid positions 7 and 5 become adapter
			// indexes 4 and 2.
			this.adapter.moveItem(dragPosition - getHeaderViewCount() * numColumns, tempPosition - getHeaderViewCount() * numColumns);
			adapter.setDragPosition(tempPosition - getHeaderViewCount() * numColumns);
			ViewTreeObserver observer = getViewTreeObserver();
			// The listener waits until the next frame has been laid out with the new order before
			// the reorder animation runs.
			observer.addOnPreDrawListener(new PreDrawReorderListener(this, observer, tempPosition));
		}
	}

	/**
	 * 完成拖拽操作
	 */
	private void finishDrag() {
		dragging = false;
		// Child views exist only for visible rows, so the child index is the position minus the
		// first visible position.
		View dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
		if (dragItemView != null) {
			dragItemView.setVisibility(VISIBLE);
		}

		smoothScrollBy(0, 10);
		// -1 tells the adapter that no item is hidden for dragging, so every item is drawn again.
		adapter.setDragPosition(-1); // 没有隐藏的item，使得所有的item都绘制出来
		removeDragView();

		if (dragListener != null) {
			dragListener.onDragEnd(this, dragItemView, dragPosition);
		}
	}

	/**
	 * 拖动交换元素时item移动的动画
	 */
	final void animateReorder(int oldPosition, int newPosition) {
		// After the adapter swap, each item between the two positions sits one cell from where it
		// was, so it starts at its old offset and slides to 0. Forward example with 3 columns,
		// from 1 to 4: position 1 starts at +width, position 2, at the end of a row, starts at
		// −2×width and +height, and position 3 starts at +width.
		boolean isForward = newPosition > oldPosition;
		List<Animator> resultList = new LinkedList<Animator>();
		if (isForward) {
			for (int pos = oldPosition; pos < newPosition; pos++) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				System.out.println(pos);
				if ((pos + 1) % numColumns == 0) {
					resultList.add(createTranslateAnimator(view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
				} else {
					resultList.add(createTranslateAnimator(view, view.getWidth(), 0, 0, 0));
				}
			}
		} else {
			for (int pos = oldPosition; pos > newPosition; pos--) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				// Backward, an item in the first column came from the last column of the row
				// above, so it starts at +width × (numColumns − 1) and −height.
				if ((pos + numColumns) % numColumns == 0) {
					resultList.add(createTranslateAnimator(view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0));
				} else {
					resultList.add(createTranslateAnimator(view, -view.getWidth(), 0, 0, 0));
				}
			}
		}
		AnimatorSet resultSet = new AnimatorSet();
		resultSet.playTogether(resultList);
		// All item animations play together for 200 ms at constant speed.
		resultSet.setDuration(200);
		resultSet.setInterpolator(new LinearInterpolator());
		resultSet.addListener(new DragAnimatorListener(this));
		resultSet.start();
	}

	/**
	 * dispatchTouchEvent在onTouchEvent之前，所以可以在该函数中来响应相关事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下时需要确定down时的position，以确定拖动项
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			downX = x;
			downY = y;

			dragPosition = this.pointToPosition(x, y);

			// Presses outside any item, on locked items or header cells, on footer cells, or while
			// editing is off are passed through without arming a drag.
			if (dragPosition < 0 || (dragPosition < lockCount + getHeaderViewCount() * numColumns) || !editable
					|| (getAdapter() != null && dragPosition >= getAdapter().getCount() - getFooterViewCount() * numColumns)) {
				// 位于锁定区域或是不允许拖拽的情况下，不是拖拽模式，把消息继续分发
				return super.dispatchTouchEvent(ev);
			}

			// The drag starts only if the finger stays down for longDownDelay (500 ms by default)
			// without leaving the item.
			handler.postDelayed(longPressRunnable, longDownDelay);
			// 如果按住不动则启动拖拽。如果滚动了，则把该runnable从队列中取出，不让执行

			dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			// The offset of the press inside the item keeps the dragged copy under the same point
			// of the item.
			touchOffsetY = y - dragItemView.getTop();
			touchOffsetX = x - dragItemView.getLeft();

			// 原始坐标减去控件内坐标，得到控件在屏幕中的偏移
			rawOffsetY = (int) (ev.getRawY() - y);
			rawOffsetX = (int) (ev.getRawX() - x);

			// 上下边界，分别为高度的1/5和4/5
			topEdge = getHeight() / 5;
			bottomEdge = getHeight() * 4 / 5;

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting or cancelling stops a pending long press and any pending auto-scroll.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(dragMoveRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			int tempx = (int) ev.getX();
			int tempy = (int) ev.getY();
			// Leaving the pressed item before the delay cancels the long press, so an ordinary
			// scroll does not start a drag.
			if (!isPointInView(dragItemView, tempx, tempy)) {
				// 如果从摸到某个移出到别的地方的话，消除长按消息
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int numColumnsResult = 1;
		// Example: 1000 px available, column width 300 and spacing 20 give 3 columns, since 3×300
		// + 2×20 = 940 fits; with spacing 60 it is 1020, so the count drops to 2.
		if (numColumns == -1) { // 判断宽度，进行重新布局
			if (columnWidth > 0) { // columnWidth是主动设置的列宽设定值
				int availableSpace = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), 0);
				int columnCount = availableSpace / columnWidth;
				if (columnCount > 0) {
					while (columnCount != 1 && (columnCount * columnWidth + (columnCount - 1) * horizontalSpacing) > availableSpace) {
						columnCount--;
					}
					numColumnsResult = columnCount;
				}
			} else {
				numColumnsResult = 2; // 未设置列宽时按两列显示
			}
			// Stored, so the count is computed only on the first measure; later measures keep it.
			numColumns = numColumnsResult;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 拖拽时处理移动和抬起事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean res = false;
		// While dragging, every event is consumed here and the grid's own scrolling is bypassed.
		if (dragging && dragImage != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				moveDragView(moveX, moveY);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				finishDrag();
				break;
			}
			res = true;
		} else {
			res = super.onTouchEvent(ev);
		}
		return res;
	}

	/**
	 * 重写了该方法后，保证adapter的传入类型
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter throws, although super.setAdapter has already installed it.
		if (adapter instanceof DragGridAdapter) {
			this.adapter = (DragGridAdapter) adapter;
		} else {
			throw new IllegalStateException("the adapter must be implements DragGridAdapter");
		}
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		this.columnWidth = columnWidth;
	}

	public void setDragBorderColor(int dragBorderColor) {
		this.dragBorderColor = dragBorderColor;
	}

	/**
	 * 设置是否允许编辑
	 */
	public void setEdit(boolean editable) {
		this.editable = editable;
	}

	/**
	 * 设置水平间隔
	 */
	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		this.horizontalSpacing = horizontalSpacing;
	}

	/**
	 * 设置开始的多少个item锁定在那里，不让拖动
	 * 
	 * @param lockCount
	 */
	public void setLockCount(int lockCount) {
		this.lockCount = lockCount;
	}

	/**
	 * 设置长按事件的触发时间
	 */
	public void setLongDownResponse(long longDownDelay) {
		this.longDownDelay = longDownDelay;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// An explicit count disables the column computation in onMeasure.
		numColumnsSet = true;
		this.numColumns = numColumns;
	}

	public void setOnDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

}
