package pt.inm.bai.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging for a vertical list: once the user scrolls to within VISIBLE_THRESHOLD rows of the end,
 * onLoadMore asks for the next page. Pages count from STARTING_PAGE, the page the list is first
 * filled with, so the first call asks for page 2. After a call no other follows until the owner
 * calls setLoadingToFalse (its request ended, with or without data); a new list (new adapter)
 * starts again with resetScrollListener.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int STARTING_PAGE = 1;
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager _layoutManager;
    private int _currentPage = STARTING_PAGE;
    private boolean _loading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        _layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = _layoutManager.getItemCount();
        // An empty list has nothing to page from. While a request runs, further scrolling asks for
        // nothing.
        if (_loading || totalItemCount == 0) {
            return;
        }

        int lastVisibleItemPosition = _layoutManager.findLastVisibleItemPosition();
        // E.g. 20 rows with row 15 the last visible: 15 + 5 >= 20, so the next page is asked for.
        // At row 14 it waits.
        if (lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            // Set before onLoadMore, so scroll events that arrive during the call do not ask
            // again.
            _loading = true;
            // Raised before the call, so the first call passes STARTING_PAGE + 1, which is 2.
            _currentPage++;
            onLoadMore(_currentPage, totalItemCount);
        }
    }

    /**
     * Lets the next onLoadMore happen; called when a page request has finished.
     */
    public void setLoadingToFalse() {
        _loading = false;
    }

    /**
     * Back to the first page, for a list that is filled again from its start.
     */
    public void resetScrollListener() {
        _currentPage = STARTING_PAGE;
        _loading = false;
    }

    /**
     * Asks for the given page; totalItemsCount is the number of rows the list holds now.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
