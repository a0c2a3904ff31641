/*
 * Draws a wheel picker: the item nearest the centre line plus three above and three below, from a
 * list and a scroll offset. Touch moves change totalScrollY. A fling or a tap on an outer row
 * starts a Timer-driven task. Release snaps the offset to a whole row and posts a message to
 * handler, which ends in onItemSelected. The list either wraps around (isLoop) or is clamped at
 * both ends. Every position is worked out from positon plus totalScrollY divided by the row
 * height.
 */
package com.pridenix.waitingMe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 滚轮选择控件：画出当前项及上下各3项，拖动、甩动后对齐到最近的一项并回调选中项下标
 */
public class LoopView extends View {

	private static final int VISIBLE_ITEMS = 7;
	/**
	 * smoothScroll sends WHAT_ITEM_SELECTED here instead of calling the listener directly.
	 */
	final Handler handler = new MessageHandler(this);
	/** 相对初始项positon滚过的距离（像素），向下一项为正 */
	int totalScrollY;
	boolean isLoop = true;
	/** 初始项下标 */
	int positon;
	/** 行距：一行高度为 lineSpacingMultiplier * textHeight */
	float lineSpacingMultiplier = 2.0F;
	/** 文字高度 */
	int textHeight;
	ArrayList arrayList = new ArrayList();
	private LoopListener listener;
	private Timer timer;
	private boolean flinging;
	private float lastY;
	private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestureDetector;

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintOuter.setColor(0xFFAFAFAF);
		paintOuter.setTextAlign(Paint.Align.CENTER);
		paintCenter.setColor(0xFF313131);
		paintCenter.setTextAlign(Paint.Align.CENTER);
		paintCenter.setStrokeWidth(2);
		setTextSize(30.0F);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				flinging = true;
				// startTimer cancels any earlier timer first, so only one task drives the wheel at
				// a time.
				startTimer().schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 20L);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 点中上下的某一项时滚到该项
				int rows = Math.round((e.getY() - getHeight() / 2f) / (lineSpacingMultiplier * textHeight));
				if (rows != 0) {
					flinging = true;
					int target = currentPosition(LoopView.this) + rows;
					if (!isLoop) {
						// Without looping, the target is clamped so a tap near an end cannot
						// scroll past the first or last item.
						target = Math.max(0, Math.min(arrayList.size() - 1, target));
					}
					startTimer().schedule(new MyTimerTask(LoopView.this, target, timer), 0L, 10L);
				}
				return true;
			}
		});
	}

	private Timer startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		return timer;
	}

	public void setNotLoop() {
		isLoop = false;
	}

	public void setListener(LoopListener listener) {
		this.listener = listener;
	}

	public void setArrayList(ArrayList<String> list) {
		arrayList = list;
		totalScrollY = 0;
		invalidate();
	}

	public void setPosition(int position) {
		positon = position;
		totalScrollY = 0;
		invalidate();
	}

	/** 字号（像素），行高随之改变 */
	public void setTextSize(float size) {
		paintOuter.setTextSize(size);
		paintCenter.setTextSize(size);
		// Text size 30 gives ceil(36.0) = 36, so rows are 72 px with the default multiplier.
		textHeight = (int) Math.ceil(size * 1.2F);
		requestLayout();
	}

	/** 离中线最近的项（未按列表长度取模） */
	static int currentPosition(LoopView loopView) {
		// Rounds the scroll to whole rows. With totalScrollY 100 and 72 px rows, round(1.39) = 1,
		// so the item is positon + 1. The result may be negative or past the end. Callers map it
		// through index.
		return loopView.positon + Math.round(loopView.totalScrollY / (loopView.lineSpacingMultiplier * loopView.textHeight));
	}

	/** 滚动停下后对齐到最近的一项并通知选中 */
	static void smoothScroll(LoopView loopView) {
		loopView.flinging = false;
		// Replaces the free offset with a whole number of rows. For example, 100 px becomes 1 * 72
		// = 72, so the current row sits exactly on the centre line.
		loopView.totalScrollY = (int) ((currentPosition(loopView) - loopView.positon) * loopView.lineSpacingMultiplier * loopView.textHeight);
		loopView.invalidate();
		loopView.handler.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
	}

	private int index(int position) {
		int size = arrayList.size();
		// When looping, this wraps negative positions too: with size 5, ((-1 % 5) + 5) % 5 = 4.
		// When not looping, the position is returned unchanged.
		return isLoop ? ((position % size) + size) % size : position;
	}

	void onItemSelected() {
		// The size check keeps index from taking a modulo by zero on an empty list.
		if (listener != null && arrayList.size() > 0) {
			listener.onItemSelect(index(currentPosition(this)));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always seven rows and ignores heightMeasureSpec. Width defaults to six text
		// heights unless the spec dictates otherwise.
		setMeasuredDimension(resolveSize(textHeight * 6, widthMeasureSpec), (int) (lineSpacingMultiplier * textHeight * VISIBLE_ITEMS));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (arrayList.isEmpty()) {
			return;
		}
		float itemHeight = lineSpacingMultiplier * textHeight;
		float centerY = getHeight() / 2f;
		int current = currentPosition(this);
		// The part of the scroll that isn't a whole row. With totalScrollY 100 it is 28, so every
		// row is drawn 28 px higher.
		float offset = totalScrollY - (current - positon) * itemHeight;
		Paint.FontMetrics fm = paintCenter.getFontMetrics();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int position = current + i;
			if (!isLoop && (position < 0 || position >= arrayList.size())) {
				continue;
			}
			float y = centerY + i * itemHeight - offset;
			// Subtracting the average of ascent (negative) and descent puts the text's visual
			// middle on y. Only the centre row uses the darker paint.
			canvas.drawText(String.valueOf(arrayList.get(index(position))), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2,
					i == 0 ? paintCenter : paintOuter);
		}
		// These two lines bracket the centre row, one half row above centreY and one below.
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintCenter);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintCenter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (arrayList.isEmpty()) {
			return false;
		}
		// A new touch stops any running fling or tap scroll, so the finger takes over at the
		// current offset.
		if (event.getAction() == MotionEvent.ACTION_DOWN && timer != null) {
			timer.cancel();
			flinging = false;
		}
		// The detector runs first, so a fling on ACTION_UP sets flinging before the switch below
		// decides whether to snap.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging upward (rawY falling) increases totalScrollY and moves the wheel toward
			// later items.
			totalScrollY += (int) (lastY - event.getRawY());
			lastY = event.getRawY();
			if (!isLoop) {
				float itemHeight = lineSpacingMultiplier * textHeight;
				// Keeps the first item from going below the centre and the last from going above
				// it. With positon 0, 5 items and 72 px rows, the range is [0, 288].
				totalScrollY = (int) Math.max(-positon * itemHeight, Math.min((arrayList.size() - 1 - positon) * itemHeight, totalScrollY));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps right away only when neither a fling nor a tap scroll started during this
			// gesture.
			if (!flinging) {
				smoothScroll(this);
			}
			break;
		}
		return true;
	}
}
