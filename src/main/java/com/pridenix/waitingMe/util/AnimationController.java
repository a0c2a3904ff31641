/*
 * Builds a combined slide-and-fade, measured in fractions of the view's own height, and starts it
 * on the view; hide() takes the view out of layout.
 */
package com.pridenix.waitingMe.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 列表行的滑入淡入/滑出淡出动画
 */
public class AnimationController {

	public void slideFadeIn(View view, long duration, long delay) {
		// Starts half its height below its place and fully transparent, then ends in place and
		// opaque; delay lets rows start one after another.
		view.startAnimation(slideFade(0.5f, 0f, 0f, 1f, duration, delay));
	}

	public void slideFadeOut(View view, long duration, long delay) {
		// Moves from its place to half its height above while fading out. No fill-after is set, so
		// the view shows again at the end unless it is hidden.
		view.startAnimation(slideFade(0f, -0.5f, 1f, 0f, duration, delay));
	}

	public void hide(View view) {
		view.setVisibility(View.GONE);
	}

	private Animation slideFade(float fromY, float toY, float fromAlpha, float toAlpha, long duration, long delay) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
		set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
		set.setDuration(duration);
		set.setStartOffset(delay);
		return set;
	}
}
