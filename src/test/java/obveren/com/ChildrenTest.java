/*
 * Drives the children and guardian screens end to end against the seeded backend, as director and
 * as teacher. Each test checks both what the screens show and what the server's store holds
 * afterwards. Sign-in and the settings or profile menu lead to a form or a class strip. The
 * helpers pick spinner items, answer the photo picker with a cache file, fill and add a guardian
 * row, and open a class or a child profile, each waiting until the screen has loaded what it
 * fetched. Guardian lists keep their entry row at position 0, so saved guardians start at position
 * 1.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Adapters.SubMenuAdapter;
import obveren.com.Fragments.ProfileFragment;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;

public class ChildrenTest extends AppHarness {

    /** Picks the spinner's item once it is loaded, again if a late reload resets it. */
    static void choose(Spinner spinner, int position) {
        // A selection can be undone when the spinner's list arrives again later, so the loop
        // repeats the whole wait-and-select until the position holds.
        do {
            settle();
            // The list must reach past the position: choosing position 2 needs at least three
            // items.
            waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
            spinner.setSelection(position);
            // The extra idle lets the selection listener, which the spinner posts through the main
            // looper, run and start any dependent load before settle waits for it.
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            settle();
        } while (spinner.getSelectedItemPosition() != position);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A file that the picker stand-in hands back as the chosen photo. */
    static File photo(String name) throws IOException {
        // The file is written to the app's cache directory with the name's bytes as content, so
        // every photo is a real, non-empty file under the name the test chose.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /** Answers the photo picker that the screen opened with the file. */
    static void pick(Activity host, File file) {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file));
        // The request is the last activity started for a result, so pick must follow the tap that
        // opened the picker, or there is nothing to answer.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        // The chosen file goes back as a one-item Uri list under the extra "intent_path", with
        // RESULT_OK.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", uris));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text already
        // satisfies the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static DirectorHomeNew openSetting(int position) {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        // After the settings icon, the strip's entry at position opens a settings page; the tests
        // use 4 for the add-child form and 5 for the move form.
        tap(home.findViewById(R.id.imgSetting));
        tap(item(home.findViewById(R.id.recyclerSubMenu), position));
        return home;
    }

    /** Opens the profile menu's class strip at the class, which is to show that many students. */
    static RecyclerView openClass(DirectorHomeNew home, int position, int students) {
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        // Menu entry 2 opens the profile page; skipping the tap when it is already shown lets a
        // test open a second class on the same screen.
        if (!(home.fragment instanceof ProfileFragment)) tap(item(home.findViewById(R.id.recyclerMenu), 2));
        waitFor(() -> strip.getAdapter() instanceof SubMenuAdapter);
        settle();
        RecyclerView.Adapter classes = strip.getAdapter();
        item(strip, position).performLongClick();
        // A long press replaces the class entries with that class's students; the count check
        // fails at once if the class holds a different number.
        waitFor(() -> strip.getAdapter() != classes);
        assertEquals(students, strip.getAdapter().getItemCount());
        return strip;
    }

    /** Taps the student in the strip and waits for the profile's details, hidden until then. */
    static View openProfile(Fragment page, RecyclerView strip, int position) {
        // The details view is fetched before the tap and reused, so the wait below watches the
        // same view that the caller gets.
        View profile = page.getView().findViewById(R.id.layoutParent);
        tap(item(strip, position));
        // A class selection past position 0 is taken as the sign that the child's details, class
        // included, were filled in.
        waitFor(() -> profile.getVisibility() == View.VISIBLE
                && ((Spinner) profile.findViewById(R.id.spinnerClass)).getSelectedItemPosition() > 0);
        return profile;
    }

    /** Fills a guardian list's header, with a photo when one is named, and adds the guardian. */
    static void addGuardian(Activity host, RecyclerView list, String name, String email, int type, String photo)
            throws IOException {
        // Row 0 is the entry row; its fields take the new guardian, and the add button then saves
        // it into the list.
        View header = item(list, 0);
        type(header, R.id.etFullName, name);
        type(header, R.id.etPhoneNum, "0101 555 200");
        type(header, R.id.etEmail, email);
        // type is the guardian-type spinner position; the tests use 1 to 3.
        choose(header.findViewById(R.id.spinner), type);
        if (photo != null) {
            tap(header.findViewById(R.id.imgChild));
            pick(host, photo(photo));
        }
        tap(header.findViewById(R.id.btnAdd));
    }

    @Test
    public void addChildWithGuardiansShowsInItsClass() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DirectorHomeNew home = openSetting(4);
        View form = home.fragment.getView();
        // The standard comes first; choose then waits for the class spinner to fill before picking
        // class position 1.
        choose(form.findViewById(R.id.spinnerStandard), 1);
        choose(form.findViewById(R.id.spinnerClass), 1);
        type(form, R.id.etFirstName, "Ivy");
        type(form, R.id.etLastName, "Lee");
        type(form, R.id.etChildPlan, "Full day");
        type(form, R.id.etMealPlan, "Standard");
        type(form, R.id.etTransportPlan, "Parents");
        tap(form.findViewById(R.id.tvBirthDate));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 2022, 0, 9 is 9 January 2022, shown as 2022-01-09.
        date.updateDate(2022, 0, 9);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2022-01-09", text(form, R.id.tvBirthDate));
        tap(form.findViewById(R.id.etNotes));
        Dialog notes = ShadowDialog.getLatestDialog();
        // The notes dialog's field is found through its window's decor view; after tvDone the text
        // appears in etNotes, as the profile check later shows.
        type(notes.getWindow().getDecorView(), R.id.etMessage, "Pollen allergy");
        tap(notes.findViewById(R.id.tvDone));
        tap(form.findViewById(R.id.imgChild));
        pick(home, photo("ivy.png"));

        RecyclerView guardians = form.findViewById(R.id.recycler);
        addGuardian(home, guardians, "Ann Lee", "ann@mail.test", 2, "ann.png");
        addGuardian(home, guardians, "Bob Lee", "bob@mail.test", 1, "bob.png");
        addGuardian(home, guardians, "Cat Lee", "cat@mail.test", 3, "cat.png");
        // Newest first: Cat, Bob, Ann; Bob leaves the list with his photo.
        assertEquals("Bob Lee", text(item(guardians, 2), R.id.etFullName));
        // With the entry row at 0, Cat is at 1, Bob at 2 and Ann at 3; deleting Bob leaves three
        // rows.
        tap(item(guardians, 2).findViewById(R.id.imgDelete));
        confirm();
        assertEquals(3, guardians.getAdapter().getItemCount());
        ViewGroup column = (ViewGroup) guardians.getParent();
        // The submit button is the last child of the column that holds the guardian list.
        tap(column.getChildAt(column.getChildCount() - 1));
        waitForToast("Created");
        // The form is replaced once the child is created, so the wait ends on a new view.
        waitFor(() -> home.fragment.getView() != form);

        JsonObject child = server.store.find("children", "studentName", "Ivy Lee");
        assertEquals("2022-01-09", child.get("studentDOB").getAsString());
        // The server stores each upload under a name ending in an underscore and the picked file's
        // name.
        assertTrue(child.get("studentPic").getAsString().endsWith("_ivy.png"));
        String id = child.get("studentID").getAsString();
        // Only Ann and Cat are saved, because Bob was deleted before the form was sent.
        assertEquals(2, server.store.where("guardians", "studentID", id).size());
        assertTrue(server.store.find("guardians", "guardianName", "Ann Lee").get("guardianImage").getAsString().endsWith("_ann.png"));
        assertTrue(server.store.find("guardians", "guardianName", "Cat Lee").get("guardianImage").getAsString().endsWith("_cat.png"));

        // The child is among the Ladybirds' students, and its profile lists its guardians.
        RecyclerView strip = openClass(home, 0, 3);
        // The Ladybirds now hold three students, with the new child last, at position 2.
        assertEquals("Ivy Lee", text(item(strip, 2), R.id.tvName));
        View profile = openProfile(home.fragment, strip, 2);
        assertEquals("Pollen allergy", text(profile, R.id.etNotes));
        RecyclerView profileGuardians = profile.findViewById(R.id.recycler);
        // Three rows: the entry row and the two saved guardians, with Cat at position 1 because
        // the newest comes first.
        assertEquals(3, profileGuardians.getAdapter().getItemCount());
        assertEquals("Cat Lee", text(item(profileGuardians, 1), R.id.etFullName));
    }

    @Test
    public void addChildRefusesIncompleteForms() throws IOException {
        DirectorHomeNew home = openSetting(4);
        View form = home.fragment.getView();
        RecyclerView guardians = form.findViewById(R.id.recycler);
        ViewGroup column = (ViewGroup) guardians.getParent();
        View add = column.getChildAt(column.getChildCount() - 1);
        type(form, R.id.etFirstName, "Ivy");
        type(form, R.id.etLastName, "Lee");
        tap(add);
        // The first refusal names the birth date, although the standard, the class and the plans
        // are still empty.
        assertEquals("Choose the date of birth", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.tvBirthDate));
        // Accepting the picker's preset date is enough to pass that check.
        tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(add);
        assertEquals("Select a standard", ShadowToast.getTextOfLatestToast());
        choose(form.findViewById(R.id.spinnerStandard), 1);
        choose(form.findViewById(R.id.spinnerClass), 1);
        // Each plan field and the notes get one character, so only the guardian list is left
        // missing.
        for (int id : new int[]{R.id.etChildPlan, R.id.etMealPlan, R.id.etTransportPlan, R.id.etNotes}) type(form, id, "x");
        tap(add);
        assertEquals("Add at least one guardian", ShadowToast.getTextOfLatestToast());

        View header = item(guardians, 0);
        type(header, R.id.etFullName, "Ann Lee");
        type(header, R.id.etPhoneNum, "0101 555 200");
        type(header, R.id.etEmail, "ann.mail.test");
        tap(header.findViewById(R.id.btnAdd));
        // An email without an at sign is flagged on the field itself rather than by a toast.
        assertEquals("Enter a valid email", ((EditText) header.findViewById(R.id.etEmail)).getError().toString());
        type(header, R.id.etEmail, "ann@mail.test");
        tap(header.findViewById(R.id.btnAdd));
        assertEquals("Select the guardian type", ShadowToast.getTextOfLatestToast());
        addGuardian(home, guardians, "Ann Lee", "ann@mail.test", 2, null);
        addGuardian(home, guardians, "Ann Ross", "ann@mail.test", 2, null);
        assertEquals(2, guardians.getAdapter().getItemCount());
        // The second guardian reuses Ann's email, so the list stays at two rows, the entry row
        // plus Ann, and the error lands on the entry row's email.
        assertEquals("This email is already used", ((EditText) item(guardians, 0).findViewById(R.id.etEmail)).getError().toString());
    }

    @Test
    public void moveChildrenToAnotherClass() {
        DirectorHomeNew home = openSetting(5);
        View form = home.fragment.getView();
        tap(form.findViewById(R.id.tvKids));
        // With no source class chosen, there is no kids list to open, so the tap only shows this
        // toast.
        assertEquals("Select a class", ShadowToast.getTextOfLatestToast());
        choose(form.findViewById(R.id.spinnerLevel), 1);
        choose(form.findViewById(R.id.spinnerClass), 1);
        tap(form.findViewById(R.id.btnMove));
        assertEquals("Select kids", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.tvKids));
        Dialog kids = ShadowDialog.getLatestDialog();
        RecyclerView list = kids.findViewById(R.id.recyclerSubject);
        waitFor(() -> list.getAdapter() != null);
        // The chosen class lists two children; the second is Leo Grant.
        assertEquals(2, list.getAdapter().getItemCount());
        tap(item(list, 1));
        tap(kids.findViewById(R.id.btnOk));
        assertEquals("Leo Grant", text(form, R.id.tvKids));
        // The target level is position 2 of its spinner, and choose waits for its class list
        // before picking class position 1.
        choose(form.findViewById(R.id.spinnerToLevel), 2);
        choose(form.findViewById(R.id.spinnerToClass), 1);
        tap(form.findViewById(R.id.btnMove));
        waitForToast("Children moved");

        // The second class grows from two students to three, with Leo first; the check below finds
        // the first class down from two to one.
        RecyclerView strip = openClass(home, 1, 3);
        assertEquals("Leo Grant", text(item(strip, 0), R.id.tvName));
        // layoutViewClass brings back the class entries, so openClass can long-press another class
        // on the same screen.
        tap(home.findViewById(R.id.layoutViewClass));
        openClass(home, 0, 1);
    }

    @Test
    public void kidsWaitForTheFromClasses() {
        // Every getClasses call fails with an IOException, so no class list ever loads.
        server.route("getClasses", call -> {
            throw new IOException("down");
        });
        View form = openSetting(5).fragment.getView();
        choose(form.findViewById(R.id.spinnerLevel), 1);
        tap(form.findViewById(R.id.tvKids));
        // With a level chosen but no classes loaded, the kids tap gives the same refusal as when
        // no class is chosen.
        assertEquals("Select a class", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void childProfileEditsAndDeletes() throws IOException {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView strip = openClass(home, 0, 2);
        View profile = openProfile(home.fragment, strip, 0);
        assertEquals("Mia Clark", text(profile, R.id.etFirstName));
        assertEquals("2022-03-14", text(profile, R.id.tvBirthDate));
        assertEquals("Ladybirds", ((Spinner) profile.findViewById(R.id.spinnerClass)).getSelectedItem());
        type(profile, R.id.etFirstName, "Mia Ross");
        type(profile, R.id.etMealPlan, "Vegan");
        tap(profile.findViewById(R.id.imgChild));
        pick(home, photo("mia.png"));
        // Save sends the edits and the new photo together; the store check below finds the photo.
        tap(profile.findViewById(R.id.tvSave));
        waitForToast("Updated");
        assertTrue(server.store.find("children", "studentID", "1").get("studentPic").getAsString().endsWith("_mia.png"));

        // After saving, the details hide and the strip reloads, still with two students.
        waitFor(() -> profile.getVisibility() == View.GONE && strip.getAdapter().getItemCount() == 2);
        openProfile(home.fragment, strip, 0);
        // Reopening reads the record back, so the edited name and meal plan come from the server.
        assertEquals("Mia Ross", text(profile, R.id.etFirstName));
        assertEquals("Vegan", text(profile, R.id.etMealPlan));
        tap(profile.findViewById(R.id.tvDelete));
        confirm();
        waitForToast("Deleted");
        // Deletion hides the details and leaves the class with one student.
        assertEquals(View.GONE, profile.getVisibility());
        openClass(home, 0, 1);
    }

    @Test
    public void profileUpdateWithNoClassListIsRefused() {
        // The Preschool level is gone, so Zoe's level is not preselected and her classes never load.
        server.store.remove("standards", "standardID", "2");
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView strip = openClass(home, 1, 2);
        View profile = home.fragment.getView().findViewById(R.id.layoutParent);
        // openProfile is not used here, because it waits for a class selection that never comes in
        // this test.
        tap(item(strip, 0));
        waitFor(() -> profile.getVisibility() == View.VISIBLE);
        tap(profile.findViewById(R.id.tvSave));
        waitForToast(home.getString(R.string.failed));
        // The failed save leaves Zoe's classID at "3".
        assertEquals("3", server.store.find("children", "studentID", "3").get("classID").getAsString());
    }

    @Test
    public void teacherEditsAChildProfile() {
        TeacherHomeNew home = signIn(TEACHER, TEACHER_PASSWORD);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        // For a teacher, menu entry 5 opens the profile page, and the strip lists the children.
        tap(item(home.findViewById(R.id.recyclerMenu), 5));
        View profile = openProfile(home.fragment, strip, 0);
        assertEquals("Zoe Park", text(profile, R.id.etFirstName));
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.tvDelete).getVisibility());
        type(profile, R.id.etTransportPlan, "School bus");
        tap(profile.findViewById(R.id.tvSave));
        waitForToast("Updated");
        // Saving rebuilds the page, so its details view differs from the one held here.
        waitFor(() -> home.fragment.getView() != null && home.fragment.getView().findViewById(R.id.layoutParent) != profile);
        assertEquals("School bus", server.store.find("children", "studentID", "3").get("studentTransportPlan").getAsString());
    }

    @Test
    public void guardiansAreAddedEditedDeletedAndSentTheirCode() throws IOException {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView strip = openClass(home, 0, 2);
        View profile = openProfile(home.fragment, strip, 0);
        RecyclerView guardians = profile.findViewById(R.id.recycler);
        RecyclerView.Adapter before = guardians.getAdapter();
        addGuardian(home, guardians, "Noah Clark", "noah@mail.test", 1, "noah.png");
        // Adding reloads the list from the server, which shows up as a new adapter.
        waitFor(() -> guardians.getAdapter() != before);
        assertEquals(3, guardians.getAdapter().getItemCount());
        // Rows are the entry row, Emma at 1 and Noah at 2, so the profile lists saved guardians
        // oldest first.
        assertEquals("Noah Clark", text(item(guardians, 2), R.id.etFullName));
        assertTrue(server.store.find("guardians", "guardianName", "Noah Clark").get("guardianImage").getAsString().endsWith("_noah.png"));

        View emma = item(guardians, 1);
        TextView edit = emma.findViewById(R.id.btnAdd);
        tap(edit);
        // On a saved row the add button toggles editing: its first tap relabels it Update, and the
        // second tap saves.
        assertEquals("Update", edit.getText().toString());
        type(emma, R.id.etFullName, "Emma Ross");
        RecyclerView.Adapter added = guardians.getAdapter();
        tap(edit);
        waitFor(() -> guardians.getAdapter() != added);
        emma = item(guardians, 1);
        assertEquals("Emma Ross", text(emma, R.id.etFullName));

        ImageView lock = emma.findViewById(R.id.imgUnlock);
        // A red lock tint marks a guardian whose code has not been sent; sending turns it green.
        assertEquals(ContextCompat.getColor(home, R.color.red), ImageViewCompat.getImageTintList(lock).getDefaultColor());
        tap(emma.findViewById(R.id.layoutSendCode));
        waitForToast("Code sent");
        assertEquals(ContextCompat.getColor(home, R.color.green), ImageViewCompat.getImageTintList(lock).getDefaultColor());
        RecyclerView.Adapter sent = guardians.getAdapter();
        // Tapping the student again fetches the profile afresh, and the lock stays green, so the
        // sent state is stored.
        tap(item(strip, 0));
        waitFor(() -> guardians.getAdapter() != sent);
        lock = item(guardians, 1).findViewById(R.id.imgUnlock);
        assertEquals(ContextCompat.getColor(home, R.color.green), ImageViewCompat.getImageTintList(lock).getDefaultColor());

        addGuardian(home, guardians, "Ava Clark", "ava@mail.test", 2, null);
        // Ava makes four rows: the entry row, Emma, Noah and Ava.
        waitFor(() -> guardians.getAdapter().getItemCount() == 4);
        tap(item(guardians, 2).findViewById(R.id.btnAdd));
        type(item(guardians, 2), R.id.etFullName, "Noah Clarke");
        // Noah's row is left mid-edit with an unsaved name when Emma, above it, is deleted.
        tap(item(guardians, 1).findViewById(R.id.imgDelete));
        confirm();
        waitForToast("Deleted");
        assertEquals(3, guardians.getAdapter().getItemCount());
        assertEquals(null, server.store.find("guardians", "guardianName", "Emma Ross"));
        // Noah's row, left mid-edit, now shows Ava, who moved up into it.
        assertEquals("Ava Clark", text(item(guardians, 2), R.id.etFullName));
    }
}
