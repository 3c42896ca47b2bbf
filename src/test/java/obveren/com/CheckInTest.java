/*
 * Drives the attendance screens end to end against the seeded backend. A director pages through
 * the check-in grid of stored days; a teacher marks a child, sends the report and sees it
 * reloaded, and the director then finds it in today's column. The helpers read a day mark by the
 * drawable it was built from, and they detect a reload when the list receives a new adapter.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;

/**
 * Every test runs on a 960 by 600 dp landscape screen, so resources qualified for that size and
 * orientation are the ones inflated.
 */
@Config(qualifiers = "w960dp-h600dp-land")
public class CheckInTest extends AppHarness {

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The mark the grid shows for the child's day: true for the green check, false for the red cross. */
    static boolean present(RecyclerView students, int child, int day) {
        // Each student row carries its own nested list of day marks; item waits until both the row
        // and the day's mark are bound.
        RecyclerView marks = item(students, child).findViewById(R.id.recycler);
        ImageView mark = item(marks, day).findViewById(R.id.img);
        // Only the green check counts as present; any other drawable, the red cross included,
        // reads as false.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.check_green;
    }

    /** Taps the view and waits until the list shows a new adapter. */
    static void tapAndReload(View view, RecyclerView list) {
        RecyclerView.Adapter before = list.getAdapter();
        tap(view);
        // If the list kept its old adapter, this wait would end in waitFor's timeout after 15
        // seconds.
        waitFor(() -> list.getAdapter() != before);
    }

    /** A dimmed arrow at the end of the pages: its tap asks for nothing. */
    static void assertIgnored(View arrow, RecyclerView list) {
        assertEquals(0.5f, arrow.getAlpha(), 0);
        RecyclerView.Adapter shown = list.getAdapter();
        tap(arrow);
        // The same adapter object after the tap shows that no reload was asked for.
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void directorGridShowsTheStoredDaysAPageAtATime() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        RecyclerView days = home.findViewById(R.id.recyclerDay);
        RecyclerView students = home.findViewById(R.id.recyclerStudent);
        View left = home.findViewById(R.id.imgArrowLeft), right = home.findViewById(R.id.imgArrowRight);
        // The class strip fills in after a call to the server, so its adapter is awaited before
        // any item is read.
        waitFor(() -> strip.getAdapter() != null);

        tapAndReload(item(strip, 0), students);
        // Tapping the first class loads its grid; the first page holds ten days, starting at Mon.
        // 15/09.
        assertEquals(10, days.getAdapter().getItemCount());
        assertEquals("Mon. 15/09", ((TextView) item(days, 0)).getText().toString());
        assertEquals("Mia Clark", text(item(students, 0), R.id.tvName));
        assertEquals("1", text(item(students, 0), R.id.tvAbsent));
        assertEquals("2", text(item(students, 1), R.id.tvAbsent));
        // The first child misses day 0; the second is there on day 0 and missing on day 3.
        assertTrue(!present(students, 0, 0) && present(students, 1, 0) && !present(students, 1, 3));
        assertIgnored(left, students);

        tapAndReload(right, students);
        assertEquals(1, days.getAdapter().getItemCount());
        // The right arrow moves to older days: the second page holds a single day, Mon. 01/09, and
        // it is the last page.
        assertEquals("Mon. 01/09", ((TextView) item(days, 0)).getText().toString());
        assertIgnored(right, students);
        tapAndReload(left, students);
        assertEquals(10, days.getAdapter().getItemCount());
        tapAndReload(right, students);

        // Nothing selected clears the grid without asking the server.
        tap(item(strip, 0));
        assertEquals(0, students.getAdapter().getItemCount());
        // Once the grid is empty, the right arrow is hidden, not dimmed.
        assertEquals(View.GONE, right.getVisibility());

        RecyclerView.Adapter classes = strip.getAdapter();
        item(strip, 1).performLongClick();
        // A long press on the second entry swaps the strip's adapter; the wait keeps the next tap
        // from landing on the old entries.
        waitFor(() -> strip.getAdapter() != classes);
        tapAndReload(item(strip, 1), students);
        assertEquals(1, students.getAdapter().getItemCount());
        assertEquals("Sam Ortiz", text(item(students, 0), R.id.tvName));
        // That class has one student, Sam Ortiz, and three stored days: present on day 0 and
        // missing on day 1.
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals("1", text(item(students, 0), R.id.tvAbsent));
        assertTrue(present(students, 0, 0) && !present(students, 0, 1));
    }

    @Test
    public void teacherCheckInIsSavedAndShownToTheDirector() {
        TeacherHomeNew teacher = signIn(TEACHER, TEACHER_PASSWORD);
        RecyclerView menu = teacher.findViewById(R.id.recyclerMenu);
        RecyclerView strip = teacher.findViewById(R.id.recyclerSubMenu);
        RecyclerView children = teacher.findViewById(R.id.recycler);
        waitFor(() -> children.getAdapter() != null);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.sendReport).getVisibility());
        ToggleButton zoe = item(children, 0).findViewById(R.id.toggle);
        // Both children start unchecked, so the tap below is the only check-in.
        assertTrue(!zoe.isChecked() && !((ToggleButton) item(children, 1).findViewById(R.id.toggle)).isChecked());
        tap(zoe);
        // Checking Zoe shows the check beside the first strip entry before anything is sent.
        assertEquals(View.VISIBLE, item(strip, 0).findViewById(R.id.imgCheck).getVisibility());
        tap(teacher.findViewById(R.id.sendReport));
        waitFor(() -> teacher.getString(R.string.successReport).equals(ShadowToast.getTextOfLatestToast()));

        // The sent fragment is kept so that its replacement can be recognised by identity.
        Fragment sent = teacher.fragment;
        tap(item(menu, 0));
        // Tapping the first menu builds a new fragment; its view and its list's adapter appear
        // later, and each is awaited in turn.
        waitFor(() -> teacher.fragment != sent && teacher.fragment.getView() != null
                && ((RecyclerView) teacher.fragment.getView().findViewById(R.id.recycler)).getAdapter() != null);
        RecyclerView reloaded = teacher.fragment.getView().findViewById(R.id.recycler);
        assertTrue(((ToggleButton) item(reloaded, 0).findViewById(R.id.toggle)).isChecked());
        assertTrue(!((ToggleButton) item(reloaded, 1).findViewById(R.id.toggle)).isChecked());
        assertEquals(View.VISIBLE, item(strip, 0).findViewById(R.id.imgCheck).getVisibility());
        // After the reload, the first strip entry still shows its check and the second does not,
        // so the state came back from the server.
        assertEquals(View.GONE, item(strip, 1).findViewById(R.id.imgCheck).getVisibility());

        tap(teacher.findViewById(R.id.imgLogout));
        confirm();
        DirectorHomeNew director = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView classes = director.findViewById(R.id.recyclerSubMenu);
        RecyclerView grid = director.findViewById(R.id.recyclerStudent);
        waitFor(() -> classes.getAdapter() != null);
        tapAndReload(item(classes, 1), grid);
        // Today's header is built with the same pattern and the default locale, so the newest
        // column, at position 0, must be today's.
        String today = new SimpleDateFormat("EEE. dd/MM").format(new Date());
        assertEquals(today, ((TextView) item(director.findViewById(R.id.recyclerDay), 0)).getText().toString());
        // The first child shows today's check and the second today's cross.
        assertTrue(present(grid, 0, 0) && !present(grid, 1, 0));
        assertEquals("2", text(item(grid, 1), R.id.tvAbsent));
    }
}
