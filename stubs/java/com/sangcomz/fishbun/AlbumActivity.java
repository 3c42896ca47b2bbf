// Stand-in for FishBun's album screen: opens the system's image chooser and answers FishBun's
// caller with the chosen image Uris under "intent_path", at most the max count.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_LIMIT_TEXT = "limit_text";
    static final String EXTRA_NOTHING_TEXT = "nothing_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            openChooser(this, "image/*", getIntent().getIntExtra(EXTRA_MAX_COUNT, 1), FishBun.ALBUM_REQUEST_CODE);
        }
    }

    /** Opens the system's chooser for content of the type; the FilePicker stand-in uses it too. */
    public static void openChooser(Activity activity, String type, int maxCount, int requestCode) {
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(chooser, requestCode);
    }

    /** The Uris the system's chooser answered with, none when it was cancelled. */
    public static ArrayList<Uri> chosenUris(int resultCode, Intent data) {
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        return picked;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> picked = chosenUris(resultCode, data);
        if (picked.isEmpty()) {
            showText(EXTRA_NOTHING_TEXT);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        if (picked.size() > max) {
            showText(EXTRA_LIMIT_TEXT);
        }
        // The images chosen before come first; past the max count the oldest ones give way.
        ArrayList<Uri> paths = new ArrayList<>(getIntent().<Uri>getParcelableArrayListExtra(FishBun.INTENT_PATH));
        for (Uri uri : picked.subList(0, Math.min(picked.size(), max))) {
            if (!paths.contains(uri)) {
                paths.add(uri);
            }
        }
        paths = new ArrayList<>(paths.subList(Math.max(0, paths.size() - max), paths.size()));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, paths));
        finish();
    }

    private void showText(String extra) {
        String text = getIntent().getStringExtra(extra);
        if (text != null) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }
}
