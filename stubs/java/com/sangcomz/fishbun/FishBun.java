// Stand-in for FishBun's album picker builder (com.sangcomz:fishbun): only the calls this app makes.
// The look settings are accepted and left to the system chooser that AlbumActivity opens.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Only the max count, earlier paths and the two texts reach AlbumActivity. Span counts, colours,
 * camera, auto-close, drawables and titles are ignored here, while the real FishBun applies them
 * to its own album screen.
 */
public class FishBun {
    public static final int ALBUM_REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";

    private final Activity activity;
    private int maxCount = 10;
    private ArrayList<Uri> arrayPaths = new ArrayList<>();
    private String limitText;
    private String nothingText;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun MultiPageMode() {
        return this;
    }

    public FishBun setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FishBun setPickerCount(int count) {
        return setMaxCount(count);
    }

    /** Images already chosen: the answer keeps them ahead of the new picks. */
    public FishBun setArrayPaths(ArrayList<Uri> paths) {
        arrayPaths = paths == null ? new ArrayList<Uri>() : paths;
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        limitText = text;
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        nothingText = text;
        return this;
    }

    public FishBun setPickerSpanCount(int count) {
        return this;
    }

    public FishBun setActionBarColor(int color, int statusBarColor, boolean lightStatusBar) {
        return this;
    }

    public FishBun setActionBarTitleColor(int color) {
        return this;
    }

    public FishBun setAlbumSpanCount(int portrait, int landscape) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean show) {
        return this;
    }

    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean close) {
        return this;
    }

    public FishBun setHomeAsUpIndicatorDrawable(Drawable drawable) {
        return this;
    }

    public FishBun setOkButtonDrawable(Drawable drawable) {
        return this;
    }

    public FishBun setAllViewTitle(String title) {
        return this;
    }

    public FishBun setActionBarTitle(String title) {
        return this;
    }

    /** The answer comes to the activity's onActivityResult with request code 27. */
    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class)
                .putExtra(AlbumActivity.EXTRA_MAX_COUNT, maxCount)
                .putParcelableArrayListExtra(INTENT_PATH, arrayPaths)
                .putExtra(AlbumActivity.EXTRA_LIMIT_TEXT, limitText)
                .putExtra(AlbumActivity.EXTRA_NOTHING_TEXT, nothingText);
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
