/*
 * A pull-to-refresh style container built on RelativeLayout. It wraps a content view that
 * implements PullAble in a center container and hides a top and a bottom header (arrow plus text)
 * behind negative margins equal to their measured height. dispatchTouchEvent turns vertical finger
 * moves into margin shifts, but only while the content's pullToTop or pullToBottom allows it.
 * dealWithDistanceY sums the drag distance and flips the header text and arrow once it passes
 * twice the header height. On release, clear() snaps every container back; if the threshold was
 * passed, it locks touches, shows a waiting bar and calls the listener until release() is called.
 */
package com.pridenix.waitingMe.action;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

/**
 * 可以拖动的View，最外面包裹的Layout，样式是5个Layout相加，
 * 其中的Left,right,center是平级的<br>
 * 在拖动释放之后，会回弹到在initContainers时定义的初始位置 里面内嵌的View必须不能有任何Margin.
 * 
 */
public class PullAbleView extends RelativeLayout {
	/** 这里用到的是RelativeLayout，请在使用时注意 */
	/**
	 * 由于是5个Layout相加组成，需要一些常量来保证他们相对位置不会影响
	 */
	private static final int CENTER_CONTAINER_ID = 0xf4a3b2c1;

	private static final int LP_MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

	private static final int LP_WRAPP = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Values of drag_state; 0 means no drag direction has been taken yet. DRAG_STATE_TOP means the
	 * content was moved up, which uncovers the bottom header, and DRAG_STATE_BOTTOM is the mirror
	 * case.
	 */
	private static final int DRAG_STATE_LEFT = 1;

	private static final int DRAG_STATE_TOP = 2;

	private static final int DRAG_STATE_RIGHT = 3;

	private static final int DRAG_STATE_BOTTOM = 4;

	/**
	 * Values of sTo: the gesture has not passed the threshold, or releasing now will report
	 * RELEASE_TOP or RELEASE_BOTTOM.
	 */
	private static final int STATE_PULLTO = 0x51;

	private static final int STATE_RELEASETO_TOP = 0x52;

	private static final int STATE_RELEASETO_BOTTOM = 0x53;

	private static final String TAG = "--->";

	/** 每个方向上一个布局，外面的ViewGroup是将他们合并起来的（并不是添加了任何控件到里面去） */
	private LinearLayout mCenterContainer, mTopContainer, mBottomContainer,
			mRightContainer, mLeftContainer;

	/** 需要放置到center中的View,已知限制 此View不能拥有Margin */
	private View mContentView;

	/**
	 * Arrows in the top and bottom headers; they rotate 180 degrees when the release threshold is
	 * crossed.
	 */
	private ImageView tArrow, bArrow;

	/**
	 * 所有的初始边距实际上是要设置为负值的，这样才能让布局显示为几乎没有用户可见。
	 */
	private int lInitMargin = 0;

	/**
	 * Set once in initContainers to minus the measured header height, and restored by clear()
	 * after every gesture.
	 */
	private int tInitMargin = 0;

	private int rInitMargin = 0;

	private int bInitMargin = 0;

	/**
	 * Finger position from the previous event, so each ACTION_MOVE yields a delta since the last
	 * event, not since ACTION_DOWN.
	 */
	private int tempX = 0;

	private int tempY = 0;

	/**
	 * Axis chosen on the first move of a gesture: 0 undecided, 1 horizontal, -1 vertical.
	 */
	private int dragAxis = 0;

	private int drag_state = 0;

	/**
	 * Running sum of vertical deltas while dragging; it is negative after an upward drag and
	 * positive after a downward one.
	 */
	private int disY = 0;

	private TextView tText, bText, waittingText,textTop;

	private LinearLayout waittingView;

	private OnReleasedToListener mOnReleasedToListener;

	private Animation mAnimation1, mAnimation2;

	/**
	 * Decides in clear() whether the listener is called; it is reset to STATE_PULLTO after each
	 * release.
	 */
	private int sTo = STATE_PULLTO;

	/**
	 * For each header: text while pulling, text once past the threshold, and text in the waiting
	 * bar.
	 */
	private String tStr1 = "加载更多", tStr2 = "松开刷新", tStr3 = "请稍后……";

	private String bStr1 = "加载更多", bStr2 = "松开加载更多", bStr3 = "请稍后……";
	
	/**
	 * While true, dispatchTouchEvent consumes every event without passing it to children.
	 * lockWaitting sets it and release() clears it.
	 */
	private boolean locked = false;

	public void setLocked(boolean flag){
		locked = flag;
	}
	
	public PullAbleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PullAbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullAbleView(Context context) {
		super(context);
		init();
	}

	/**
	 * Two 100 ms linear half turns about the arrow's center. fillAfter keeps the arrow in its end
	 * pose: mAnimation1 flips it, and mAnimation2 turns it back.
	 */
	private void initAnimations() {
		mAnimation1 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimation1.setInterpolator(new LinearInterpolator());
		mAnimation1.setDuration(100);
		mAnimation1.setFillAfter(true);

		mAnimation2 = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mAnimation2.setInterpolator(new LinearInterpolator());
		mAnimation2.setDuration(100);
		mAnimation2.setFillAfter(true);
	}

	/**
	 * Builds the five containers. Only the top and bottom ones get content; the left and right
	 * ones stay empty.
	 */
	private void initContainers() {
		// 禁止改动下面的代码
		mCenterContainer = new LinearLayout(getContext());
		mLeftContainer = new LinearLayout(getContext());
		mTopContainer = new LinearLayout(getContext());
		mRightContainer = new LinearLayout(getContext());
		mBottomContainer = new LinearLayout(getContext());
		mCenterContainer.setId(CENTER_CONTAINER_ID);
		// 可修改下面的代码
		mCenterContainer.setBackgroundColor(getContext().getResources().getColor(R.color.yinhuibeijing));
		// 禁止改动下面的代码
		RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_MATCH);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				LP_WRAPP, LP_MATCH);
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_WRAPP);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				LP_WRAPP, LP_MATCH);
		RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_WRAPP);
		
		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		mTopContainer.setGravity(Gravity.CENTER);
		mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
		tArrow = new ImageView(getContext());
		tArrow.setBackgroundResource(R.drawable.arrow_down);
		RelativeLayout.LayoutParams tArrayParams = new RelativeLayout.LayoutParams(LP_WRAPP, LP_WRAPP);
		mTopContainer.addView(tArrow,tArrayParams);

		tText = new TextView(getContext());
		tText.setText(tStr1);
		tText.setPadding(10, 10, 10, 10);
		tText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(LP_WRAPP, LP_WRAPP);
		txParams.leftMargin = getDimensionPixelSize(R.dimen.pullable_view_arrow_text_margin);
		mTopContainer.addView(tText,txParams);
		
		mBottomContainer.setGravity(Gravity.CENTER);
		mBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
		bArrow = new ImageView(getContext());
		bArrow.setBackgroundResource(R.drawable.arrow_up);
		RelativeLayout.LayoutParams bArrowParam = new RelativeLayout.LayoutParams(LP_WRAPP, LP_WRAPP);
		mBottomContainer.addView(bArrow,bArrowParam);
		
		bText = new TextView(getContext());
		bText.setText(bStr1);
		bText.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams bTextParam = new RelativeLayout.LayoutParams(LP_WRAPP, LP_WRAPP);
		bTextParam.leftMargin = getDimensionPixelSize(R.dimen.pullable_view_arrow_text_margin);
		mBottomContainer.addView(bText,bTextParam);

		// The headers are not attached yet, so measureView falls back to MATCH_PARENT/WRAP_CONTENT
		// params and reports their natural height. For example, a 60 px header gives tInitMargin =
		// -60, which hides it just above the top edge.
		measureView(mTopContainer);
		measureView(mBottomContainer);
		tInitMargin = mTopContainer.getMeasuredHeight() * -1;
		bInitMargin = mBottomContainer.getMeasuredHeight() * -1;
		tParams.topMargin = tInitMargin;
		bParams.bottomMargin = bInitMargin;

		// The center is added last, so RelativeLayout draws it over the edge containers, and a
		// header is seen only where the center has been shifted away.
		addView(mLeftContainer, lParams);
		addView(mTopContainer, tParams);
		addView(mRightContainer, rParams);
		addView(mBottomContainer, bParams);
		addView(mCenterContainer, cParams);
	}

	/**
	 * Rounded bar with a spinner and a single line of text. It is added after the containers so it
	 * draws above the center. It stays GONE until lockWaitting shows it.
	 */
	private void initWaittingView() {
		waittingView = new LinearLayout(getContext());
		waittingView.setGravity(Gravity.CENTER);
		int padding = getDimensionPixelSize(R.dimen.pullable_view_wait_padding);
		waittingView.setPadding(padding, padding, padding, padding);
		waittingView.setBackgroundResource(R.drawable.coner_layout);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_WRAPP);
		params.leftMargin = padding;
		params.rightMargin = padding;
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(waittingView, params);
		waittingView.setVisibility(View.GONE);
		ProgressBar progress = new ProgressBar(getContext());

		int progressWidth = getDimensionPixelSize(R.dimen.pullable_view_wait_progress_width);
		int progressHeight = getDimensionPixelSize(R.dimen.pullable_view_wait_progress_height);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				progressWidth, progressHeight);
		waittingView.addView(progress, progressParams);

		waittingText = new TextView(getContext());
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LP_WRAPP, LP_WRAPP);

		waittingText.setTextColor(Color.WHITE);
		waittingText.setSingleLine(true);

		int lm = getDimensionPixelSize(R.dimen.pullable_view_wait_text_leftmargin);
		textParams.leftMargin = lm;
		waittingView.addView(waittingText, textParams);
	}

	private void init() {
		// 此处设置背景（不想要的可以注释掉）
		setBackgroundColor(Color.WHITE);
		// 初始化动画（箭头方向变化，请不要修改）
		initAnimations();
		// 初始化5个Layout
		initContainers();
		// 初始化进度条区域
		initWaittingView();
  
	}

	private int getDimensionPixelSize(int dimension) {
		return getContext().getResources()
				.getDimensionPixelSize(dimension);
	}

	/**
	 * Measures a view that has not been laid out, so its height can be read before the first
	 * layout pass.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LP_MATCH, LP_WRAPP);
		}
		// A fixed height in the params is measured exactly; MATCH_PARENT or WRAP_CONTENT (both
		// negative) fall to UNSPECIFIED, so the view takes as much height as its content needs.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Always returns true. While locked, nothing reaches the children. Otherwise drag steps that
	 * move the layout return early and the content never sees them; all other events go on to
	 * super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = true;
		if(locked){
			handled = locked;
		}else{
			int pX = (int) ev.getX();
			int pY = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tempX = pX;
				tempY = pY;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// The finger lifts after the layout was dragged. Turning the event into a cancel
				// keeps the content from treating it as a tap before clear() snaps everything
				// back.
				if (drag_state == DRAG_STATE_TOP || drag_state == DRAG_STATE_BOTTOM) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				clear();
				break;
			case MotionEvent.ACTION_MOVE:
				// Deltas since the previous event. For example, a move from y=300 to y=290 gives
				// rY = -10, an upward step.
				int rX = pX - tempX;
				int rY = pY - tempY;
				tempX = pX;
				tempY = pY;
				// The first move after a gesture starts only picks the axis (1 for horizontal, -1
				// for vertical). That choice holds until clear() on ACTION_UP or ACTION_CANCEL, so nothing is
				// dragged on that first move.
				if (dragAxis == 0) {
					if (Math.abs(rX) >= Math.abs(rY)) {
						dragAxis = 1;// 左右
					} else {
						dragAxis = -1;// 上下
					}
				} else {
					if (dragAxis > 0) {
						if (rX >= 0) {
							if (drag_state == 0 || drag_state == DRAG_STATE_RIGHT) {
								drag_state = DRAG_STATE_RIGHT;
								dragToRight(Math.abs(rX));
								// Horizontal drags only record the state; dragToLeft and
								// dragToRight do nothing, and the event still reaches the children
								// after the switch.
								break;
							}
						} else {
							if (drag_state == 0 || drag_state == DRAG_STATE_LEFT) {
								drag_state = DRAG_STATE_LEFT;
								dragToLeft(Math.abs(rX));
								break;
							}
						}
					} else {
						// Finger moving up. This needs a content view set through setContentView,
						// because it is cast to PullAble here.
						if (rY < 0) {
							PullAble pa = (PullAble) getContentView();
							if (drag_state == 0
									|| drag_state == DRAG_STATE_TOP) {
								if (pa.pullToTop()) {
									dealWithDistanceY(rY);
									dragToTop(rY * -1);
									drag_state = DRAG_STATE_TOP;
									// The event is consumed so the content does not scroll while
									// the layout is being dragged.
									return true;
								}
							}
							// Finger going back up after a downward drag. Once disY falls to 0 or
							// below, the event is handed to the children; until then the layout is
							// moved back by the step.
							if (drag_state == DRAG_STATE_BOTTOM) {
								if (dealWithDistanceY(rY)) {
									return super.dispatchTouchEvent(ev);
								} else {
									dragToTop(rY * -1);
									return true;
								}
							}
						} else if (drag_state == DRAG_STATE_TOP) {
							// Still above the start after this downward step, so the layout
							// follows the finger down. For example, disY=-30 and rY=10 gives -20 <
							// 0.
							if (disY + rY < 0) {
								dealWithDistanceY(rY);
								dragToTop(rY * -1);
								return true;
							}
							// The step would pass the start point, so the layout is moved back by
							// exactly the remaining disY, and the gesture state returns to
							// undecided.
							dragToTop(disY);
							bText.setText(bStr1);
							bArrow.clearAnimation();
							disY = 0;
							sTo = STATE_PULLTO;
							drag_state = 0;
						} else if (drag_state == 0 || drag_state == DRAG_STATE_BOTTOM) {
							// A positive rY means the finger moved down: the mirror of the upward drag.
							if (((PullAble) getContentView()).pullToBottom()) {
								dealWithDistanceY(rY);
								dragToBottom(rY);
								drag_state = DRAG_STATE_BOTTOM;
								return true;
							}
						}
					}
				}
				break;
			}
			// Reached by every event that did not return early, including the rewritten cancel on
			// release.
			super.dispatchTouchEvent(ev);
		}
		return handled;
	}

	/**
	 * Adds the step to disY and updates the header of the active drag. It returns true when disY
	 * is back at or past the start point on that side. The first call, made while drag_state is
	 * still 0, only adds to disY.
	 */
	private boolean dealWithDistanceY(int dY) {
		disY += dY;
		boolean flag = false;
		if (Math.abs(disY) > 0) {
			switch (drag_state) {
			case DRAG_STATE_TOP:
				// An upward drag reveals the bottom header, so its text and arrow change here, and
				// a release then reports RELEASE_BOTTOM.
				flag = disY >= 0;
				// The threshold is twice the header height. For example, with a 60 px bottom
				// header, the text switches once the drag goes beyond 120 px and switches back
				// when it falls to 120 px or less.
				if (Math.abs(disY) > Math.abs(bInitMargin * 2)) {
					if (sTo == STATE_PULLTO) {
						bText.setText(bStr2);
						bArrow.startAnimation(mAnimation1);
						sTo = STATE_RELEASETO_BOTTOM;
					}
				} else {
					if (sTo == STATE_RELEASETO_BOTTOM) {
						bText.setText(bStr1);
						bArrow.startAnimation(mAnimation2);
						
						sTo = STATE_PULLTO;
					}
				}
				break;
			case DRAG_STATE_BOTTOM:
				// The mirror case: a downward drag reveals the top header, and a release then
				// reports RELEASE_TOP.
				flag = disY <= 0;
				if (Math.abs(disY) > Math.abs(tInitMargin * 2)) {
					
					if (sTo == STATE_PULLTO) {
						tText.setText(tStr2);
						tArrow.startAnimation(mAnimation1);
						sTo = STATE_RELEASETO_TOP;
					}
				} else {
					
					if (sTo == STATE_RELEASETO_TOP) {
						tText.setText(tStr1);
						tArrow.startAnimation(mAnimation2);
						sTo = STATE_PULLTO;
					}
				}
				break;
			}
		}
		return flag;
	}

	/**
	 * 回弹（重要：必须回弹到初始位置）<br>
	 * 之后根据释放时的状态通知监听器。
	 */
	private void clear() {
		bArrow.clearAnimation();
		tArrow.clearAnimation();
		// Resets all gesture state first, so the next ACTION_DOWN starts fresh whatever the
		// listener does.
		disY = 0;
		tempX = 0;
		tempY = 0;
		dragAxis = 0;
		drag_state = 0;

		RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_MATCH);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				LP_WRAPP, LP_MATCH);
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_WRAPP);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				LP_WRAPP, LP_MATCH);
		RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_WRAPP);

		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// New params rebuilt from the saved initial margins undo every shift that dragToTop and
		// dragToBottom made.
		tParams.topMargin = tInitMargin;
		bParams.bottomMargin = bInitMargin;

		mLeftContainer.setPadding(0, 0, 0, 0);
		mTopContainer.setPadding(0, 0, 0, 0);
		mRightContainer.setPadding(0, 0, 0, 0);
		mBottomContainer.setPadding(0, 0, 0, 0);

		mLeftContainer.setLayoutParams(lParams);
		mTopContainer.setLayoutParams(tParams);
		mRightContainer.setLayoutParams(rParams);
		mBottomContainer.setLayoutParams(bParams);
		mCenterContainer.setLayoutParams(cParams);
		
		// sTo is read only after the layout is reset. The waiting bar is locked in place before
		// onReleased runs, so the listener can end the wait by calling release(). With no
		// listener, nothing is locked.
		switch(sTo){
		case STATE_RELEASETO_TOP:
			if (mOnReleasedToListener != null) {
				lockWaitting(OnReleasedToListener.RELEASE_TOP);
				mOnReleasedToListener.onReleased(OnReleasedToListener.RELEASE_TOP);
			}
			break;
		case STATE_RELEASETO_BOTTOM:
			if (mOnReleasedToListener != null) {
				lockWaitting(OnReleasedToListener.RELEASE_BOTTOM);
				mOnReleasedToListener.onReleased(OnReleasedToListener.RELEASE_BOTTOM);
			}
			break;
		}
		// Set for the next gesture, whether or not a listener was called.
		sTo = STATE_PULLTO;
	}

	/**
	 * Does nothing; horizontal drags move nothing.
	 */
	private void dragToLeft(int dis) {
	}

	/** 中心和顶部布局整体上移，底部布局的下边距随之增加 */
	private void dragToTop(int dis) {
		RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) mCenterContainer
				.getLayoutParams();
		// The center's top margin is kept as minus its bottom margin, so the view shifts without
		// resizing. For example, dis=20 from zero margins gives bottom 20 and top -20, which moves
		// it up 20 px, while the bottom header's margin rises by 20 toward view.
		int newCMargin = cParams.bottomMargin + dis;
		cParams.bottomMargin = newCMargin;
		cParams.topMargin = newCMargin * -1;
		mCenterContainer.setLayoutParams(cParams);

		RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams) mTopContainer
				.getLayoutParams();
		int newTMargin = tParams.bottomMargin + dis;
		tParams.bottomMargin = newTMargin;
		tParams.topMargin = newTMargin * -1;
		mTopContainer.setLayoutParams(tParams);

		RelativeLayout.LayoutParams bParams = (RelativeLayout.LayoutParams) mBottomContainer
				.getLayoutParams();
		int newBMargin = bParams.bottomMargin + dis;
		bParams.bottomMargin = newBMargin;
		mBottomContainer.setLayoutParams(bParams);
	}

	private void dragToRight(int dis) {
	}

	/**
	 * The inverse of dragToTop. For the same dis, each margin moves the opposite way, so
	 * dragToTop(n) exactly undoes dragToBottom(n).
	 */
	private void dragToBottom(int dis) {
		RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) mCenterContainer
				.getLayoutParams();
		int newCMargin = cParams.topMargin + dis;
		cParams.topMargin = newCMargin;
		cParams.bottomMargin = newCMargin * -1;
		mCenterContainer.setLayoutParams(cParams);

		RelativeLayout.LayoutParams bParams = (RelativeLayout.LayoutParams) mBottomContainer
				.getLayoutParams();
		// The bottom margin gets more negative, so the bottom header slides further off screen as
		// the content moves down.
		int newBMargin = bParams.bottomMargin - dis;
		bParams.bottomMargin = newBMargin;
		mBottomContainer.setLayoutParams(bParams);

		RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams) mTopContainer
				.getLayoutParams();
		int newTMargin = tParams.topMargin + dis;
		tParams.topMargin = newTMargin;
		tParams.bottomMargin = newTMargin * -1;
		mTopContainer.setLayoutParams(tParams);
	}

	/**
	 * A null view is ignored, and a view that is not PullAble is only logged. Each accepted call
	 * adds the view to the center without removing an earlier one, but only the latest is kept as
	 * the content view.
	 */
	public void setContentView(View v) {
		if (v != null) {
			if (v instanceof PullAble) {
				mContentView = v;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LP_MATCH, LP_MATCH);
				// 加入Center之后就无法修改其位置
				mCenterContainer.addView(v, params);
				invalidate();
			} else {
				Log.e("PullAbleView", "The view must instanceof PullAble");
			}
		}
	}

	private View getContentView() {
		return mContentView;
	}

	/**
	 * After the normal pass, the content and center are measured again with this view's own specs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mContentView != null) {
			mContentView.measure(widthMeasureSpec, heightMeasureSpec);
		}
		mCenterContainer.measure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The fields store null as an empty string, so later state changes never show null. The
	 * visible text is set from the raw argument.
	 */
	public void setTopText(String str1, String str2, String str3) {
		tStr1 = str1 != null ? str1 : "";
		tStr2 = str2 != null ? str2 : "";
		tStr3 = str3 != null ? str3 : "";
		tText.setText(str1);
	}

	public void setBottomText(String str1, String str2, String str3) {
		bStr1 = str1 != null ? str1 : "";
		bStr2 = str2 != null ? str2 : "";
		bStr3 = str3 != null ? str3 : "";
		bText.setText(str1);
	}

	public void setOnReleasedToListener(OnReleasedToListener l) {
		mOnReleasedToListener = l;
	}

	public OnReleasedToListener getOnReleasedToListener() {
		return mOnReleasedToListener;
	}

	/**
	 * Locks touch input and shows the waiting bar. For RELEASE_BOTTOM it is pinned to the bottom
	 * with bStr3. For any other flag, no alignment rule is added and the text is left unchanged.
	 */
	private void lockWaitting(int flag) {
		locked = true;
		int margin = getDimensionPixelSize(R.dimen.pullable_view_wait_padding);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LP_MATCH, LP_WRAPP);
		params.leftMargin = margin;
		params.rightMargin = margin;
		waittingView.setVisibility(VISIBLE);
		switch (flag) {
		case OnReleasedToListener.RELEASE_BOTTOM:
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			waittingText.setText(bStr3);
			break;
		}
		waittingView.setLayoutParams(params);
	}

	/** 解除锁定的中心View */
	public void release() {
		// The only public way to clear the lock set by lockWaitting, apart from setLocked(false).
		waittingView.setVisibility(View.GONE);
		locked = false;
	}

	/**
	 * Implemented by the content view. dispatchTouchEvent asks pullToTop before an upward drag and
	 * pullToBottom before a downward one, and a false answer lets the event reach the content
	 * instead. The left and right methods are not called here.
	 */
	public interface PullAble {
		/** 下拉 */
		public boolean pullToBottom();

		/** 上拉 */
		public boolean pullToTop();

		/** 向右滑动 */
		public boolean pullToRight();

		/** 向左滑动 */
		public boolean pullToLeft();
	}

	/** 此接口用于加载更多和刷新 */
	public interface OnReleasedToListener {
		/** 释放到左边 */
		int RELEASE_LEFT = 0x5b;

		/** 释放到顶部 */
		int RELEASE_TOP = 0x5c;

		/** 释放到右边 */
		int RELEASE_RIGHT = 0x5d;

		/** 释放到底部 */
		int RELEASE_BOTTOM = 0x5e;

		/**
		 * Called from clear() after a release past the threshold, with RELEASE_TOP or
		 * RELEASE_BOTTOM; the view stays locked when it returns.
		 */
		void onReleased(int state);
	}

}
