/*
 * Scrolls a LoopView to a target item at a fixed 10 px per run. The first run computes the pixel
 * distance from the current item and the direction. Later runs shift totalScrollY by up to 10 px,
 * shortening the last step to what remains. Once under 1 px, the timer is cancelled and a
 * smooth-scroll message is sent.
 */
package com.pridenix.waitingMe.widget;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
	float remainingDistance;
	float scrollSpeed;
	final int targetPosition;
	final Timer timer;
	final LoopView loopView;

	MyTimerTask(LoopView loopview, int targetPosition, Timer timer) {
		this.loopView = loopview;
		this.targetPosition = targetPosition;
		this.timer = timer;
		// sentinel marking that the distance has not been computed yet
		remainingDistance = 2.147484E09F;
		scrollSpeed = 0.0F;
	}

	@Override
	public final void run() {
		if (remainingDistance == 2.147484E09F) {
			remainingDistance = (targetPosition - LoopView.currentPosition(loopView)) * loopView.lineSpacingMultiplier * loopView.textHeight;
			// Reaching a later item needs totalScrollY to grow, and the step is subtracted, so the
			// speed is negative.
			if (targetPosition > LoopView.currentPosition(loopView))
				scrollSpeed = -1000.0F;
			else {
				scrollSpeed = 1000.0F;
			}
		}
		if (Math.abs(remainingDistance) < 1.0F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
		} else {
			int i = (int) ((10.0F * scrollSpeed) / 1000.0F);
			if (Math.abs(remainingDistance) < Math.abs(i))
				i = (int) -remainingDistance;
			loopView.totalScrollY = loopView.totalScrollY - i;
			remainingDistance = i + remainingDistance;
			loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
		}
	}
}
