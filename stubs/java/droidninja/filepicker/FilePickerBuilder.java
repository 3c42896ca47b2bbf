// Stand-in for droidninja's FilePickerBuilder (droidninja.filepicker): only the calls this app
// makes. pickFile opens FilePickerActivity, which answers with request code 234.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    private int maxCount = 1;
    private ArrayList<String> selectedFiles = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    /** Paths already chosen: the answer keeps them ahead of the new picks. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> files) {
        selectedFiles = files == null ? new ArrayList<String>() : files;
        return this;
    }

    /** The picker's look is left to the system's document chooser. */
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public void pickFile(Activity activity) {
        Intent intent = new Intent(activity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, selectedFiles);
        activity.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
    }
}
