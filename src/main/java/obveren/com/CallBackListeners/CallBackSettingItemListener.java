package obveren.com.CallBackListeners;

/**
 * Called with the position of the tapped entry of the director's settings grid.
 */
public interface CallBackSettingItemListener {
    void onClickSettingItem(int position);
}
