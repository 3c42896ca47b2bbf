package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One request to the stand-in backend: its form fields and the URLs of the files it uploaded. */
public class Call {
    final Map<String, List<String>> params;
    final Map<String, List<String>> files;

    Call(Map<String, List<String>> params, Map<String, List<String>> files) {
        this.params = params;
        this.files = files;
    }

    /** The field's first value, or "" when it is missing. */
    public String get(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0).trim();
    }

    /** Every value sent under the name (repeated fields or parts). */
    public List<String> all(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    /** The URLs under which the server keeps the files uploaded under the part name. */
    public List<String> files(String name) {
        List<String> urls = files.get(name);
        return urls == null ? new ArrayList<String>() : urls;
    }
}
