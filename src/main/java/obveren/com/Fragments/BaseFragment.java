package obveren.com.Fragments;

import android.support.v4.app.Fragment;

import obveren.com.director.BaseActivity;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;

import okhttp3.RequestBody;

/**
 * Base of the menu fragments shown by DirectorHomeNew and TeacherHomeNew: reaches the host's
 * class and student strip and progress dialog.
 */
public class BaseFragment extends Fragment {

    public RequestBody requestBody(String value) {
        return BaseActivity.requestBody(value);
    }

    /**
     * Lets the user pick classes and students in the host's strip again.
     */
    public void enableSubmenu() {
        if (getActivity() instanceof DirectorHomeNew) {
            ((DirectorHomeNew) getActivity()).enableSubMenu();
        } else if (getActivity() instanceof TeacherHomeNew) {
            ((TeacherHomeNew) getActivity()).enableSubMenu();
        }
    }

    /**
     * Dims and locks the host's strip, e.g. while an existing entry is edited.
     */
    public void disableSubmenu() {
        if (getActivity() instanceof DirectorHomeNew) {
            ((DirectorHomeNew) getActivity()).disableSubMenu();
        } else if (getActivity() instanceof TeacherHomeNew) {
            ((TeacherHomeNew) getActivity()).disableSubMenu();
        }
    }

    public void hideProgressBar() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressBar();
        }
    }
}
