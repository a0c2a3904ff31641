/*
 * Decides whether a pull gesture may start a refresh, and receives the frame once a refresh
 * begins.
 */
package com.pridenix.waitingMe.view.refresh.refresh;

import android.view.View;

public interface PtrHandler {



    /**
     * 检查是否可以进行刷新
     */

    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * 进行刷新了
     */

    void onRefreshBegin(final PtrFrameLayout frame);

}
