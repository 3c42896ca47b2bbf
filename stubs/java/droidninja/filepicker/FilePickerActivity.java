// Stand-in for droidninja's document picker screen: opens the system's document chooser (through
// the FishBun stand-in's helpers) and answers with the chosen documents' file paths under
// FilePickerConst.KEY_SELECTED_DOCS. A document without a file path is copied into the app's cache
// folder.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.sangcomz.fishbun.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike droidninja's picker, which browses documents on its own screen, this one shows nothing
 * itself. It answers the system chooser once, and if copying any picked document fails, the whole
 * pick comes back cancelled.
 */
public class FilePickerActivity extends Activity {
    static final String EXTRA_MAX_COUNT = "max_count";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AlbumActivity.openChooser(this, "*/*", getIntent().getIntExtra(EXTRA_MAX_COUNT, 1), FilePickerConst.REQUEST_CODE_DOC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> picked = AlbumActivity.chosenUris(resultCode, data);
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>(getIntent().getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
        try {
            for (Uri uri : picked.subList(0, Math.min(picked.size(), max))) {
                String path = toPath(uri);
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        } catch (IOException e) {
            picked.clear();
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // The paths chosen before come first; past the max count the oldest ones give way.
            paths = new ArrayList<>(paths.subList(Math.max(0, paths.size() - max), paths.size()));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, paths));
        }
        finish();
    }

    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        File file = new File(getCacheDir(), new File(name).getName());
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
