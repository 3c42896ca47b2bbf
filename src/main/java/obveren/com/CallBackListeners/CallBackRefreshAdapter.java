package obveren.com.CallBackListeners;

/**
 * Asks a screen to reload after an adapter changed something. The meaning of the value is up to
 * the implementer: a menu position, an adapter id or a payment type.
 */
public interface CallBackRefreshAdapter {
    void onRefresh(int position);
}
