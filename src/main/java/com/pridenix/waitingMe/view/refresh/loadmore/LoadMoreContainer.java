/*
 * Contract for a list footer container that triggers and shows paging loads: callers set
 * auto-loading, the handler and the footer view, then report each page's result through
 * loadMoreFinish or loadMoreError.
 */
package com.pridenix.waitingMe.view.refresh.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {

    public void setAutoLoadMore(boolean autoLoadMore);

    public void setShowLoadingForFirstPage(boolean showLoading);

    public void setLoadMoreHandler(LoadMoreHandler handler);

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    public void setLoadMoreView(View customView);

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);

    public void loadMoreFinish(boolean totalPageEmpty, boolean hasMoreData);

    public void loadMoreError(int errorCode, String errorMessage);
}
