/*
 * Wires a pull-to-refresh frame layout and a load-more container to caller-supplied handlers, and
 * gives one place to start, finish or fail a load. The constructor stores the four collaborators
 * and then calls init. init sets the refresh handler, a minimum loading time of 1000 ms, the
 * load-more handler and the default footer. Callers report each finished request through
 * loadComplete or loadError, which end the header refresh and the footer load together.
 */
package com.pridenix.waitingMe.view.refresh;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.pridenix.waitingMe.view.refresh.loadmore.LoadMoreContainerBase;
import com.pridenix.waitingMe.view.refresh.loadmore.LoadMoreHandler;
import com.pridenix.waitingMe.view.refresh.refresh.PtrClassicFrameLayout;
import com.pridenix.waitingMe.view.refresh.refresh.PtrHandler;
import com.pridenix.waitingMe.view.refresh.refresh.PtrUIHandler;

import java.util.Date;

/**
 * 刷新管理类
 */
public class RefreshManager {

	private PtrClassicFrameLayout mPtrFrameLayout;
	private LoadMoreContainerBase loadMoreContainer;

	private PtrHandler ptrHandler;
	private LoadMoreHandler loadMoreHandler;

	public RefreshManager(PtrClassicFrameLayout mPtrFrameLayout, final LoadMoreContainerBase loadMoreContainer,
 PtrHandler ptrHandler,
			LoadMoreHandler loadMoreHandler, ListView mListView) {
		this.mPtrFrameLayout = mPtrFrameLayout;
		this.ptrHandler = ptrHandler;
		this.loadMoreContainer = loadMoreContainer;
		this.loadMoreHandler = loadMoreHandler;
		// init reads all four fields, so it has to stay after the assignments above.
		init();
		mListView.setFooterDividersEnabled(false);
	}

	public void init() {
		mPtrFrameLayout.setLoadingMinTime(1000);
		 mPtrFrameLayout.setPtrHandler(ptrHandler);
		
		loadMoreContainer.setLoadMoreHandler(loadMoreHandler);

		loadMoreContainer.useDefaultFooter();
	}

	public void setAuto(boolean isAutoHead, boolean autoFooter) {
		if (isAutoHead) {
			// A Handler created without a Looper binds to the calling thread's Looper, so setAuto
			// must run on a thread that has one; the refresh starts 100 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrFrameLayout.autoRefresh();
				}
			}, 100);
		}
		loadMoreContainer.setAutoLoadMore(autoFooter);
	}

	public void setHeader(View header) {
		mPtrFrameLayout.setHeaderView(header);
		// The header view must also implement PtrUIHandler, or this cast throws
		// ClassCastException.
		mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) header);
	}

	public void loadComplete(boolean totalPageEmpty, boolean hasMore) {
		mPtrFrameLayout.refreshComplete();
		loadMoreContainer.loadMoreFinish(totalPageEmpty, hasMore);
		// Only a successful load updates the last-update time; loadError leaves it as it was.
		mPtrFrameLayout.setLastUpdateTimeRelateObject(new Date());
	}

	public void loadError(int errorCode, String errorMessage) {
		mPtrFrameLayout.refreshComplete();
		loadMoreContainer.loadMoreError(errorCode, errorMessage);
	}

}
