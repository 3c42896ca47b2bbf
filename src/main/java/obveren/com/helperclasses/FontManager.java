package obveren.com.helperclasses;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads icon fonts shipped in the app's assets.
 */
public class FontManager {

    public static final String IONICONFONT = "fonts/ionicons.ttf";

    public static Typeface getTypeFaceFromFontName(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
