// Stand-in for droidninja's FilePicker constants (droidninja.filepicker): the request code the
// document picker answers and the extra that holds the chosen paths.
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
}
