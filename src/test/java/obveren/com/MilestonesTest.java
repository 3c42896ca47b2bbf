/*
 * Drives the milestone catalogue in settings and the grading of a child's milestones, on a
 * landscape tablet configuration. catalogueLevelsAndSubjects walks standards, level-1 milestones,
 * level-2 groups and their subjects, creating and deleting entries, checking the server store,
 * then backs out with layoutBack. The grading tests expand a level-1 group in an
 * ExpandableListView, open its first level 2, and grade evaluation slots through the dialog
 * fragment tagged "Grade". Helpers scroll items into view, wait for counts and fragments, and
 * answer a file picker with a small PNG. Waits come before assertions, because replies arrive
 * after each tap.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Fragments.MilestoneMenuFragmentNew;
import obveren.com.Fragments.MilestoneSettingFragment;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;

/** On the tablet screen that the app's grids are laid out for. */
@Config(qualifiers = "w960dp-h600dp-land")
public class MilestonesTest extends AppHarness {

    static String title(View card) {
        return ((TextView) card.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** The list's item, scrolled into view as a user does. */
    static View at(RecyclerView list, int position) {
        // Scrolling first makes sure the row at that position is bound before it is looked up.
        list.scrollToPosition(position);
        return item(list, position);
    }

    static void waitForCount(RecyclerView list, int count) {
        // Checks for a null adapter as well, because grids get a new adapter when they reload.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** A view of the dialog fragment that the screen shows under the tag. */
    static View dialogView(Activity host, String tag, int id) {
        // Dialog fragments are added after the tap, so the lookup waits until the tag is present.
        waitFor(() -> host.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) host.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    /** The row of the expandable list at the flat position, once the list shows it. */
    static View row(ExpandableListView list, int position) {
        // getChildAt counts the rows shown from the top. After group g expands, its first child is
        // at g + 1, which openLevel2 relies on.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** Taps a level-1 group of the child's levels, then its first level 2, and returns the subject grid. */
    static RecyclerView openLevel2(Activity home, int group) {
        ExpandableListView levels = home.findViewById(R.id.expandableList);
        waitFor(() -> levels.getExpandableListAdapter() != null && levels.getExpandableListAdapter().getGroupCount() > 0);
        // performItemClick expands the group as a tap would; the group index serves as both the
        // flat position and the id.
        levels.performItemClick(row(levels, group), group, group);
        waitFor(() -> levels.isGroupExpanded(group));
        tap(row(levels, group + 1));
        return home.findViewById(R.id.recycler);
    }

    /** The evaluation slot of the subject card, a fresh view each time the grid reloads. */
    static View slot(RecyclerView subjects, int subject, int level) {
        // level is zero-based inside the card's own grid: slot 1 is the second evaluation, which
        // the store keeps in ev2 fields (see directorGradesTogglesAndDeletes).
        return item(item(subjects, subject).findViewById(R.id.recycler), level);
    }

    static void grade(Activity home, View slot, int medal) {
        tap(slot.findViewById(R.id.imgAdd));
        // medal is the view id of a grade choice in the dialog, such as R.id.layoutGold.
        tap(dialogView(home, "Grade", medal));
        tap(dialogView(home, "Grade", R.id.btnSubmit));
        // The dialog fragment is removed only after the grade is handled, so waiting for its
        // absence orders the caller's next step after the reply.
        waitFor(() -> home.getFragmentManager().findFragmentByTag("Grade") == null);
    }

    @Test
    public void catalogueLevelsAndSubjects() throws IOException {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        tap(home.findViewById(R.id.imgSetting));
        // Position 7 of the settings strip opens MilestoneSettingFragment.
        tap(item(home.findViewById(R.id.recyclerSubMenu), 7));
        assertTrue(home.fragment instanceof MilestoneSettingFragment);
        RecyclerView grid = home.findViewById(R.id.recycler);
        View header = home.findViewById(R.id.layout);
        waitForCount(grid, 2);
        // The header is hidden at the top level and shown once a level is opened.
        assertEquals(View.GONE, header.getVisibility());
        assertEquals("Toddlers", title(item(grid, 0)));

        // Level 1: the standard's milestones under the create form.
        tap(item(grid, 0));
        // Three rows: the create form at position 0, then two milestones, so data rows start at
        // position 1.
        waitForCount(grid, 3);
        assertEquals("Milestones for Toddlers", ((TextView) home.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals("Communication", title(at(grid, 2)));
        View form = item(grid, 0);
        tap(form.findViewById(R.id.btnAdd));
        // Adding without a title sets an error on the title field.
        assertEquals(home.getString(R.string.errorTitle), ((EditText) form.findViewById(R.id.etTitle)).getError().toString());
        tap(form.findViewById(R.id.imgSubject));
        // Choosing row 5 of the subject chooser is stored as iconID "6", as checked below.
        tap(item(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerSubject), 5));
        ((EditText) form.findViewById(R.id.etTitle)).setText("Creative arts");
        ((EditText) form.findViewById(R.id.etDesc)).setText("Painting and music");
        tap(form.findViewById(R.id.btnAdd));
        waitForCount(grid, 4);
        assertEquals("Creative arts", title(at(grid, 3)));
        assertEquals("6", server.store.find("milestones", "levelTitle", "Creative arts").get("iconID").getAsString());
        // Deleting the row at position 2 moves the new milestone up from 3 to 2.
        tap(at(grid, 2).findViewById(R.id.imgDelete));
        confirm();
        waitForCount(grid, 3);
        assertEquals("Creative arts", title(at(grid, 2)));

        // Level 2 of "Physical development", then a new one and its subjects.
        tap(at(grid, 1));
        // The level-2 list holds the create form plus one existing group.
        waitForCount(grid, 2);
        assertEquals("Moving and handling", title(at(grid, 1)));
        ((EditText) item(grid, 0).findViewById(R.id.etTitle)).setText("Fine motor");
        tap(item(grid, 0).findViewById(R.id.btnAdd));
        waitForCount(grid, 3);
        tap(at(grid, 2));
        waitForCount(grid, 1);
        assertEquals("Milestones for Fine motor", ((TextView) home.findViewById(R.id.tvHeader)).getText().toString());

        View subjectForm = item(grid, 0);
        tap(subjectForm.findViewById(R.id.btnAdd));
        assertEquals(home.getString(R.string.errorSubject), ShadowToast.getTextOfLatestToast());
        // The subject title opens the dialog fragment tagged "Edit" instead of taking text in
        // place.
        tap(subjectForm.findViewById(R.id.etTitle));
        ((EditText) dialogView(home, "Edit", R.id.etMessage)).setText("Threads beads");
        tap(dialogView(home, "Edit", R.id.tvDone));
        tap(subjectForm.findViewById(R.id.imgSubject));
        // The image comes from a picker answered by pick, and the store records it under the
        // server's uploads path.
        pick(home, "beads.png");
        tap(item(grid, 0).findViewById(R.id.btnAdd));
        waitForCount(grid, 2);
        assertEquals("Threads beads", ((TextView) at(grid, 1).findViewById(R.id.expandable_text)).getText().toString());
        String image = server.store.find("milestones", "levelTitle", "Threads beads").get("subject_image").getAsString();
        assertTrue(image, image.startsWith(server.baseUrl + "uploads/"));
        tap(at(grid, 1).findViewById(R.id.imgDelete));
        confirm();
        waitForCount(grid, 1);

        // Back up each level: the level-2 list holds the level made above.
        tap(home.findViewById(R.id.layoutBack));
        // Each layoutBack goes up one level: first the level-2 list of three rows with the group
        // made above, then the level-1 list, then the standards.
        waitForCount(grid, 3);
        assertEquals("Fine motor", title(at(grid, 2)));
        tap(at(grid, 2).findViewById(R.id.imgDelete));
        confirm();
        waitForCount(grid, 2);
        tap(home.findViewById(R.id.layoutBack));
        waitForCount(grid, 3);
        tap(home.findViewById(R.id.layoutBack));
        waitForCount(grid, 2);
        assertEquals(View.GONE, header.getVisibility());
    }

    /** Hands the picker's answer, a small image file, to the screen that opened it. */
    static void pick(Activity host, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        // The preceding tap must have started the picker for a result; its request is answered
        // with RESULT_OK and the Uri list under "intent_path".
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", uris));
    }

    @Test
    public void directorGradesTogglesAndDeletes() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        waitFor(() -> strip.getAdapter() != null);
        RecyclerView.Adapter first = strip.getAdapter();
        tap(item(home.findViewById(R.id.recyclerMenu), 6));
        assertTrue(home.fragment instanceof MilestoneMenuFragmentNew);
        // Opening the milestone menu swaps the strip's adapter for the class list, and a long
        // press on a class swaps it again for that class's children. The waits compare adapter
        // identities to see each swap.
        waitFor(() -> strip.getAdapter() != first);
        RecyclerView.Adapter classes = strip.getAdapter();
        item(strip, 0).performLongClick();
        waitFor(() -> strip.getAdapter() != classes);
        tap(item(strip, 0));
        RecyclerView subjects = openLevel2(home, 0);
        waitForCount(subjects, 2);
        assertEquals("Walks up stairs", title(item(subjects, 0)));
        // Each subject card shows three evaluation slots.
        assertEquals(3, ((RecyclerView) item(subjects, 0).findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, slot(subjects, 0, 1).findViewById(R.id.layoutResult).getVisibility());

        tap(slot(subjects, 0, 1).findViewById(R.id.imgAdd));
        tap(dialogView(home, "Grade", R.id.btnSubmit));
        // Submitting without choosing a grade is refused with a toast, and the dialog stays.
        assertEquals(home.getString(R.string.validationSelectGrade), ShadowToast.getTextOfLatestToast());
        tap(dialogView(home, "Grade", R.id.layoutBronze));
        tap(dialogView(home, "Grade", R.id.btnSubmit));
        waitFor(() -> home.getFragmentManager().findFragmentByTag("Grade") == null);
        assertEquals(View.VISIBLE, slot(subjects, 0, 1).findViewById(R.id.layoutResult).getVisibility());
        // A director's grade starts switched on.
        assertTrue(((ToggleButton) slot(subjects, 0, 1).findViewById(R.id.toggle)).isChecked());
        grade(home, slot(subjects, 0, 1), R.id.layoutGold);
        tap(slot(subjects, 0, 1).findViewById(R.id.layoutToggle));
        waitFor(() -> !((ToggleButton) slot(subjects, 0, 1).findViewById(R.id.toggle)).isChecked());
        grade(home, slot(subjects, 0, 2), R.id.layoutSilver);
        // Deleting the grade of slot 2 hides its result after the confirmation.
        tap(slot(subjects, 0, 2).findViewById(R.id.imgDelete));
        confirm();
        waitFor(() -> slot(subjects, 0, 2).findViewById(R.id.layoutResult).getVisibility() == View.GONE);

        // The child's evaluations load again: level 2 graded gold and off, level 3 empty.
        RecyclerView.Adapter before = subjects.getAdapter();
        // Tapping row 1, the level 2 opened above, reloads the child's evaluations into a new
        // adapter.
        tap(row(home.findViewById(R.id.expandableList), 1));
        waitFor(() -> subjects.getAdapter() != before && subjects.getAdapter() != null);
        assertEquals(View.GONE, slot(subjects, 0, 0).findViewById(R.id.layoutResult).getVisibility());
        assertEquals(View.VISIBLE, slot(subjects, 0, 1).findViewById(R.id.layoutResult).getVisibility());
        assertFalse(((ToggleButton) slot(subjects, 0, 1).findViewById(R.id.toggle)).isChecked());
        // Bronze was replaced by gold, and slot 1 is stored in the ev2 fields.
        assertEquals("gold", server.store.find("evaluations", "childID", "1").get("ev2Comments").getAsString());
        assertEquals(View.GONE, slot(subjects, 0, 2).findViewById(R.id.layoutResult).getVisibility());
        assertEquals(View.GONE, slot(subjects, 1, 1).findViewById(R.id.layoutResult).getVisibility());
    }

    @Test
    public void teacherGradesButCannotSwitchOrDelete() {
        TeacherHomeNew home = signIn(TEACHER, TEACHER_PASSWORD);
        tap(item(home.findViewById(R.id.recyclerMenu), 2));
        assertTrue(home.fragment instanceof MilestoneMenuFragmentNew);
        tap(item(home.findViewById(R.id.recyclerSubMenu), 0));
        RecyclerView subjects = openLevel2(home, 0);
        waitForCount(subjects, 1);
        assertEquals("Knows letter sounds", title(item(subjects, 0)));
        grade(home, slot(subjects, 0, 0), R.id.layoutSilver);
        assertEquals(View.VISIBLE, slot(subjects, 0, 0).findViewById(R.id.layoutResult).getVisibility());
        ToggleButton toggle = slot(subjects, 0, 0).findViewById(R.id.toggle);
        // A teacher's grade starts switched off, and the delete icon is gone.
        assertFalse(toggle.isChecked());
        assertEquals(View.GONE, slot(subjects, 0, 0).findViewById(R.id.imgDelete).getVisibility());
        tap(slot(subjects, 0, 0).findViewById(R.id.layoutToggle));
        assertFalse(toggle.isChecked());
        // The tap on layoutToggle changes nothing, and the store keeps the first evaluation's
        // ev1status false.
        assertFalse(server.store.find("evaluations", "childID", "3").get("ev1status").getAsBoolean());

        // Back closes the grade dialog before its answer arrives; the answer then finds it gone.
        tap(slot(subjects, 0, 1).findViewById(R.id.imgAdd));
        tap(dialogView(home, "Grade", R.id.layoutGold));
        View submit = dialogView(home, "Grade", R.id.btnSubmit);
        beforeReplies(() -> {
            submit.performClick();
            ((DialogFragment) home.getFragmentManager().findFragmentByTag("Grade")).getDialog().onBackPressed();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        });
        assertEquals(null, home.getFragmentManager().findFragmentByTag("Grade"));
    }
}
