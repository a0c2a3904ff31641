/*
 * Footer callbacks for each load-more state: loading, finished with empty and has-more flags,
 * waiting for the next trigger, and failed with a code and message.
 */
package com.pridenix.waitingMe.view.refresh.loadmore;

public interface LoadMoreUIHandler {

    public void onLoading(LoadMoreContainer loadMoreContainer);
    public void onLoadFinish(LoadMoreContainer loadMoreContainer, boolean empty, boolean hasMore);
    public void onWaitToLoadMore(LoadMoreContainer loadMoreContainer);
    public void onLoadError(LoadMoreContainer loadMoreContainer, int errorCode, String errorMessage);
}
