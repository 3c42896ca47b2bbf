/*
 * Checks the teacher home screen reached through AppHarness.signIn. It covers the menu and
 * student-strip lists, the fragment a menu tap shows, logout, surviving a rotation while a menu
 * request is pending, and what happens when the school configuration request fails.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;

import iglookids.com.director.R;
import obveren.com.Fragments.ProfileFragment;
import obveren.com.Fragments.TeacherCheckInFragmentNew;
import obveren.com.director.LoginActivity;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.UserPreferences;

public class TeacherHomeTest extends AppHarness {

    @Test
    public void menuStudentStripAndLogout() {
        TeacherHomeNew home = signIn(TEACHER, TEACHER_PASSWORD);
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        // The menu adapter is set only once the reply arrives. The strip is read afterwards
        // without waiting, so it must be filled by then.
        waitFor(() -> menu.getAdapter() != null);
        assertEquals(7, menu.getAdapter().getItemCount());
        assertEquals("Tom Hale", ((TextView) home.findViewById(R.id.tvSetting)).getText().toString());
        assertTrue(home.fragment instanceof TeacherCheckInFragmentNew);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("Sam Ortiz", ((TextView) item(strip, 1).findViewById(R.id.tvName)).getText().toString());

        // Position 5 of the seven menu items opens the profile.
        tap(item(menu, 5));
        assertTrue(home.fragment instanceof ProfileFragment);

        tap(home.findViewById(R.id.imgLogout));
        // Logout asks first; confirm() accepts, then the sign-in screen starts and the user id is
        // cleared.
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserPreferences.getInstance().getUserId());
    }

    @Test
    public void turningTheDeviceBeforeAMenuLoadsKeepsTheApp() {
        signIn(TEACHER, TEACHER_PASSWORD);
        for (int position = 0; position < 7; position++) {
            // The home screen is fetched again on each pass because turning the device recreates
            // it. Positions 0 to 6 cover all seven menu items, and the test only requires that no
            // pass throws.
            turnBeforeReplies(item(((TeacherHomeNew) screen.get()).findViewById(R.id.recyclerMenu), position));
            settle();
        }
    }

    @Test
    public void selectAllWaitsForTheDashboard() {
        // Every school configuration request fails here, so tapping select all leaves no fragment
        // shown.
        server.route("getSchoolConfigurationForTeacher", call -> {
            throw new IOException("down");
        });
        TeacherHomeNew home = signIn(TEACHER, TEACHER_PASSWORD);
        tap(home.findViewById(R.id.layoutSelectAll));
        assertNull(home.fragment);
    }
}
