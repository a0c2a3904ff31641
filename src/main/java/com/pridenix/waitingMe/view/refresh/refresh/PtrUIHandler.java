/*
 * Listener for pull-to-refresh visual state: the reset, prepare, begin and complete transitions,
 * plus every header position change with its touch state, status byte and indicator.
 */
package com.pridenix.waitingMe.view.refresh.refresh;

public interface PtrUIHandler {

    /**
     * ptr状态重置
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * 刷新之前调用
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * 下拉刷新
     */

    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * 刷新结束
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * Header所处位置变化
     */

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
