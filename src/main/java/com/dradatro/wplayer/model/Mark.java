/*
 * A RectF subclass whose position and type are fixed at construction, while the inherited
 * rectangle stays mutable and starts at zero.
 */
package com.dradatro.wplayer.model;

import android.graphics.RectF;

/**
 * 进度条上的标记点：位置（进度单位）和类型，画出时的外框由MarkSeekBar填写
 */
public class Mark extends RectF {

	private int postion;
	private int type;

	public Mark(int postion, int type) {
		this.postion = postion;
		this.type = type;
	}

	public int getPostion() {
		return postion;
	}

	public int getType() {
		return type;
	}
}
