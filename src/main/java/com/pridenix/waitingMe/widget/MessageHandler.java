/*
 * Runs LoopView work on the thread this handler belongs to. Redraw messages invalidate the view,
 * smooth-scroll messages call LoopView.smoothScroll, and item-selected messages call
 * onItemSelected. The timer tasks send their redraw and finish messages here rather than
 * invalidating from the timer thread.
 */
package com.pridenix.waitingMe.widget;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    public static final int WHAT_ITEM_SELECTED = 3000;

    final LoopView loopView;

    MessageHandler(LoopView paramLoopView) {
        this.loopView = paramLoopView;
    }
    @Override
    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == WHAT_INVALIDATE_LOOP_VIEW)
            this.loopView.invalidate();
        if (paramMessage.what == WHAT_SMOOTH_SCROLL){
        	 LoopView.smoothScroll(this.loopView);
        }
        else if (paramMessage.what == WHAT_ITEM_SELECTED){
        	this.loopView.onItemSelected();
        }

        super.handleMessage(paramMessage);
    }
}
