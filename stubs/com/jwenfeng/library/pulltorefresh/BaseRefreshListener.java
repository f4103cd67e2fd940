// Stand-in for jwenfeng PullToRefresh: callbacks of PullToRefreshLayout.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
