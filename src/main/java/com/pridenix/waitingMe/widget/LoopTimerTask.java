/*
 * Animates a fling on a LoopView from the timer thread. Each run moves totalScrollY by a step
 * taken from the current velocity and asks the view's handler to redraw. The first run clamps the
 * starting velocity to ±2000, and every later run moves it 20 toward zero. Once it is within 20,
 * the timer is cancelled and a smooth-scroll message is sent.
 */
package com.pridenix.waitingMe.widget;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
	float currentVelocity;
	final float initialVelocity;
	final LoopView loopView;
	final Timer timer;

	LoopTimerTask(LoopView paramLoopView, float velocity, Timer timer) {
		this.loopView = paramLoopView;
		this.initialVelocity = velocity;
		this.timer = timer;
		// sentinel marking that the velocity has not been initialised yet
		currentVelocity = 2.147484E09F;
	}

	@Override
	public final void run() {

		if (currentVelocity == 2.147484E09F) {
			if (Math.abs(this.initialVelocity) > 2000.0F) {
				if (this.initialVelocity > 0.0F)
					currentVelocity = 2000.0F;
				else {
					currentVelocity = -2000.0F;
				}
			} else {
				currentVelocity = this.initialVelocity;
			}
		}
		// Starting at 100, the runs see 100, 80, 60 and 40 and stop on the run that sees 20.
		if ((Math.abs(currentVelocity) >= 0.0F)
				&& (Math.abs(currentVelocity) <= 20.0F)) {
			timer.cancel();
			this.loopView.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL);
		} else {
			// The step is velocity/100 pixels, truncated: 2000 gives 20 px per run, and 80 gives
			// 0.
			int i = (int) ((currentVelocity * 10.0F) / 1000.0F);
			loopView.totalScrollY = (loopView.totalScrollY - i);
			if (!loopView.isLoop) {
				// Without looping, the offset is bounded by the first item (-positon rows) and the
				// last item (size-1-positon rows); hitting either end pins it there and sets a 40
				// bounce, which decays to 20 and stops on the next run.
				if (loopView.totalScrollY <= (int) (-loopView.positon
						* (loopView.lineSpacingMultiplier * loopView.textHeight))) {
					currentVelocity = 40.0F;
					loopView.totalScrollY = (int) (-loopView.positon
							* (loopView.lineSpacingMultiplier * loopView.textHeight));
				} else if (loopView.totalScrollY >= (int) ((loopView.arrayList
						.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight))) {
					loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight));
					currentVelocity = -40.0F;
				}
			}
			if (currentVelocity < 0.0F)
				currentVelocity = 20.0F + currentVelocity;
			else {
				currentVelocity = currentVelocity - 20.0F;
			}
			loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
		}
	}
}
