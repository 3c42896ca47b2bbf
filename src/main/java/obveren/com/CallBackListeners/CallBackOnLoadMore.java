package obveren.com.CallBackListeners;

/**
 * Called by a paged list when it is scrolled to its end.
 */
public interface CallBackOnLoadMore {
    void onLoadMore();
}
