package obveren.com.CallBackListeners;

import android.net.Uri;

import java.util.List;

/**
 * Hands the guardian rows entered in AddChildAdapter, with their photos, to the add-child screen.
 */
public interface CallBackAddChild {
    void onClickAddChild(List<String[]> guardianDetails, List<Uri> uriGuardianImages);
}
