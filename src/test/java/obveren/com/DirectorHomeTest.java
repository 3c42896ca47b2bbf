/*
 * Robolectric tests of the director's home screen covering the side menu, the class strip,
 * long-pressing a class to see its children, the settings list, surviving rotation at every menu
 * entry, and going from the dashboard through home to logout. They check both which fragment the
 * home shows and which adapter the strip holds, since both change when the user switches views.
 * The name and long-press helpers read strip rows and send touch events.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import iglookids.com.director.R;
import obveren.com.Adapters.SettingAdapter;
import obveren.com.Fragments.AddEventFragment;
import obveren.com.Fragments.CheckInFragment;
import obveren.com.Fragments.SettingSubjectFragment;
import obveren.com.Fragments.StandardFragment;
import obveren.com.director.DirectorDashboard;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.LoginActivity;
import obveren.com.helperclasses.UserPreferences;

public class DirectorHomeTest extends AppHarness {

    static String name(RecyclerView list, int position) {
        // Reads the tvName text of the strip or list row at the position.
        return ((TextView) item(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    /** Holds a finger on the view past the long-press time and lifts it, as a user does. */
    static void longPress(View view) {
        // The press is held for twice the long-press timeout on the main looper so the long-press
        // callback fires before the finger is lifted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(2 * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menusClassStripAndSettings() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        waitFor(() -> strip.getAdapter() != null);
        // The menu has eight entries, the home opens on CheckInFragment, and the strip lists the
        // director's two classes.
        assertEquals(8, menu.getAdapter().getItemCount());
        assertTrue(home.fragment instanceof CheckInFragment);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("Sunflowers", name(strip, 1));

        tap(item(menu, 3));
        assertTrue(home.fragment instanceof AddEventFragment);

        RecyclerView.Adapter classes = strip.getAdapter();
        View sunflowers = item(strip, 1);
        beforeReplies(() -> longPress(sunflowers));
        waitFor(() -> strip.getAdapter() != classes);
        // The long press opens the class's children and selects no class.
        assertEquals(View.GONE, sunflowers.findViewById(R.id.imgCheck).getVisibility());
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("Zoe Park", name(strip, 0));
        // Select all marks both children with a visible check.
        tap(home.findViewById(R.id.layoutSelectAll));
        for (int i = 0; i < 2; i++)
            assertEquals(View.VISIBLE, item(strip, i).findViewById(R.id.imgCheck).getVisibility());

        // View class goes back to the class list under a fresh adapter.
        tap(home.findViewById(R.id.layoutViewClass));
        assertNotSame(classes, strip.getAdapter());
        assertEquals("Ladybirds", name(strip, 0));

        tap(home.findViewById(R.id.imgSetting));
        assertTrue(strip.getAdapter() instanceof SettingAdapter);
        // Settings fill the strip with nine entries, and select all is hidden there because
        // nothing can be chosen.
        assertEquals(9, strip.getAdapter().getItemCount());
        assertTrue(home.fragment instanceof SettingSubjectFragment);
        assertEquals(View.GONE, home.findViewById(R.id.layoutSelectAll).getVisibility());
        tap(item(strip, 2));
        assertTrue(home.fragment instanceof StandardFragment);
    }

    @Test
    public void turningTheDeviceBeforeAMenuLoadsKeepsTheApp() {
        signIn(DIRECTOR, DIRECTOR_PASSWORD);
        // At each of the eight menu positions, the device is turned before the menu's replies
        // arrive, and again before the replies to the strip tap; the test passes if the app never
        // crashes.
        for (int position = 0; position < 8; position++) {
            // The activity is read again after each turn, since rotation replaces it.
            DirectorHomeNew home = (DirectorHomeNew) screen.get();
            turnBeforeReplies(item(home.findViewById(R.id.recyclerMenu), position));
            home = (DirectorHomeNew) screen.get();
            tap(item(home.findViewById(R.id.recyclerMenu), position));
            turnBeforeReplies(item(home.findViewById(R.id.recyclerSubMenu), 1));
            settle();
        }
    }

    @Test
    public void dashboardOpensHomeAtSettingsHomeReturnsAndLogoutReturnsToSignIn() {
        DirectorDashboard dashboard = next(typeSignIn(DIRECTOR, DIRECTOR_PASSWORD));
        tap(dashboard.findViewById(R.id.layoutSetting));
        DirectorHomeNew home = next(dashboard);
        assertTrue(((RecyclerView) home.findViewById(R.id.recyclerSubMenu)).getAdapter() instanceof SettingAdapter);
        assertTrue(home.fragment instanceof SettingSubjectFragment);

        // Home finishes this activity and returns to the dashboard, which stays open.
        tap(home.findViewById(R.id.imgHome));
        assertTrue(home.isFinishing());
        assertFalse(dashboard.isFinishing());

        // Logout needs confirmation; it then starts the sign-in screen and clears the stored user
        // id.
        tap(home.findViewById(R.id.tvLogout));
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserPreferences.getInstance().getUserId());
    }
}
