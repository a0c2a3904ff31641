/*
 * Callback that receives the container when the next page should load.
 */
package com.pridenix.waitingMe.view.refresh.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
