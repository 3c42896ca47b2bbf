/*
 * Tests the director's settings screens through the UI, each opened from the settings grid by its
 * position: 0 subjects, 1 school information, 2 standards, 3 classes, 6 payment plans and 8 meals.
 * openSettingScreen taps the settings icon and the grid entry, and openSetting also waits for the
 * screen's list. update and delete drive a row's edit button or delete icon and then wait for the
 * server's toast. On the list screens row 0 is a header for creating an entry, errors show as
 * toasts or EditText errors, and a row left mid-edit must show the right entry after a delete
 * shifts the rows. Several tests read the server's store afterwards to check what was saved.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.roomorama.caldroid.CaldroidFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Adapters.SubMenuAdapter;
import obveren.com.Fragments.SettingSubjectFragment;
import obveren.com.Models.CreativeApp;
import obveren.com.director.DirectorHomeNew;

public class SettingsTest extends AppHarness {

    /** Opens the home's settings grid at the position and returns that screen. */
    static View openSettingScreen(DirectorHomeNew home, int position) {
        tap(home.findViewById(R.id.imgSetting));
        // Position 0 needs no tap: the settings icon alone opens the subjects screen, as the
        // subjects test checks.
        if (position > 0) tap(row(home.findViewById(R.id.recyclerSubMenu), position));
        return home.fragment.getView();
    }

    /** Opens the settings screen at the position and returns its list, once loaded. */
    static RecyclerView openSetting(DirectorHomeNew home, int position) {
        RecyclerView list = openSettingScreen(home, position).findViewById(R.id.recycler);
        // The list receives its adapter only after the server answers, so callers can count rows
        // once this returns.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The list's row at the position, scrolled into view as a user does. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return item(list, position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /** Waits for the icon picker dialog's grid and taps the icon at the position. */
    static void pickIcon(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView icons = dialog.findViewById(R.id.recyclerSubject);
        // The icon grid inside the latest dialog fills in after the server answers.
        waitFor(() -> icons.getAdapter() != null);
        tap(row(icons, position));
    }

    /** Edits the row's field and saves it, as the row's edit and update button does. */
    static void update(View row, int field, String text) {
        // The first tap puts the row into edit mode and the second saves the typed text; the wait
        // then ends on the updated toast.
        tap(row.findViewById(R.id.btnEdit));
        type(row, field, text);
        tap(row.findViewById(R.id.btnEdit));
        waitToast(row.getContext().getString(R.string.updated));
    }

    /** Deletes the list's row after confirming. */
    static void delete(RecyclerView list, int position) {
        tap(row(list, position).findViewById(R.id.imgDelete));
        // A delete needs confirming; the deleted toast then marks the server's reply.
        confirm();
        waitToast(list.getContext().getString(R.string.deleted));
    }

    /** Runs the looper until the server's answer shows the toast. */
    static void waitToast(String text) {
        // The toast is not reset here, so a wait for text that is already showing passes at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void turningTheDeviceBeforeASettingLoadsKeepsTheApp() {
        signIn(DIRECTOR, DIRECTOR_PASSWORD);
        // Every settings position except 7; for each one the device turns before the server
        // replies.
        for (int position : new int[] {0, 1, 2, 3, 4, 5, 6, 8}) {
            // The current home is fetched afresh on each pass, since turning the device recreates
            // the activity.
            DirectorHomeNew home = (DirectorHomeNew) screen.get();
            tap(home.findViewById(R.id.imgSetting));
            turnBeforeReplies(row(home.findViewById(R.id.recyclerSubMenu), position));
            settle();
        }
    }

    @Test
    public void subjectsAreCreatedRenamedAndDeleted() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView list = openSetting(home, 0);
        assertTrue(home.fragment instanceof SettingSubjectFragment);
        // The header row plus three saved subjects.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Painting", text(row(list, 1), R.id.etSubjectName));

        View header = row(list, 0);
        // The header checks the icon before the name: with neither, the icon toast shows; once an
        // icon is picked, the empty name gets an EditText error.
        tap(header.findViewById(R.id.btnEdit));
        assertEquals(home.getString(R.string.errorIcon), ShadowToast.getTextOfLatestToast());
        tap(header.findViewById(R.id.tvSelectIcon));
        pickIcon(0);
        tap(header.findViewById(R.id.btnEdit));
        assertEquals(home.getString(R.string.errorSubject), ((EditText) header.findViewById(R.id.etSubjectName)).getError());
        type(header, R.id.etSubjectName, "Reading");
        tap(header.findViewById(R.id.btnEdit));
        waitToast(home.getString(R.string.created));
        // A new subject is added at the end, row 4.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Reading", text(row(list, 4), R.id.etSubjectName));

        View row = row(list, 1);
        // Painting at row 1 becomes Art.
        update(row, R.id.etSubjectName, "Art");
        // A row left mid-edit that the delete shifts onto the next subject shows that subject.
        tap(row(list, 3).findViewById(R.id.btnEdit));
        type(row(list, 3), R.id.etSubjectName, "Drama");
        // Deleting row 2 moves Reading from row 4 to row 3, where Drama was typed but never saved;
        // row 3 must show Reading, not Drama.
        delete(list, 2);
        assertEquals("Reading", text(row(list, 3), R.id.etSubjectName));
        // Reopening reloads from the server: Art is kept, the deleted subject is gone, and Outdoor
        // play has moved up to row 2.
        RecyclerView again = openSetting(home, 0);
        assertEquals(4, again.getAdapter().getItemCount());
        assertEquals("Art", text(row(again, 1), R.id.etSubjectName));
        assertEquals("Outdoor play", text(row(again, 2), R.id.etSubjectName));

        // The new subject is offered where a daily report's subject is chosen.
        tap(row(home.findViewById(R.id.recyclerMenu), 1));
        tap(home.fragment.getView().findViewById(R.id.layoutSubject));
        RecyclerView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerSubject);
        waitFor(() -> subjects.getAdapter() != null);
        // The subject chooser of the daily report lists Reading at position 2.
        assertEquals("Reading", text(row(subjects, 2), R.id.tvName));
    }

    @Test
    public void standardsAreCreatedEditedAndDeleted() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView list = openSetting(home, 2);
        assertEquals("Toddlers", text(row(list, 1), R.id.etSubjectName));
        View header = row(list, 0);
        // Here the name is typed first, and the missing icon is still refused.
        type(header, R.id.etSubjectName, "Reception");
        tap(header.findViewById(R.id.btnEdit));
        assertEquals(home.getString(R.string.errorIcon), ShadowToast.getTextOfLatestToast());
        tap(header.findViewById(R.id.tvSelectIcon));
        pickIcon(3);
        tap(header.findViewById(R.id.btnEdit));
        waitToast(home.getString(R.string.created));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Reception", text(row(list, 3), R.id.etSubjectName));

        View row = row(list, 3);
        tap(row.findViewById(R.id.btnEdit));
        type(row, R.id.etSubjectName, "");
        tap(row.findViewById(R.id.btnEdit));
        // An emptied name is refused with errorTitle, where the subject screen used errorSubject.
        assertEquals(home.getString(R.string.errorTitle), ((EditText) row.findViewById(R.id.etSubjectName)).getError());
        type(row, R.id.etSubjectName, "Nursery");
        tap(row.findViewById(R.id.btnEdit));
        waitToast(home.getString(R.string.updated));
        tap(row(list, 2).findViewById(R.id.btnEdit));
        type(row(list, 2), R.id.etSubjectName, "Infants");
        // The same shift check: Infants was typed unsaved in row 2, and deleting row 1 moves
        // Nursery into row 2.
        delete(list, 1);
        assertEquals("Nursery", text(row(list, 2), R.id.etSubjectName));
        RecyclerView again = openSetting(home, 2);
        assertEquals(3, again.getAdapter().getItemCount());
        assertEquals("Nursery", text(row(again, 2), R.id.etSubjectName));
    }

    @Test
    public void classesAreCreatedEditedDeletedAndShowInTheClassStrip() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView list = openSetting(home, 3);
        View header = row(list, 0);
        Spinner standards = header.findViewById(R.id.spinner);
        // The level spinner fills from the server's standards, so the test waits until it holds
        // three entries.
        waitFor(() -> standards.getAdapter() != null && standards.getAdapter().getCount() == 3);
        tap(header.findViewById(R.id.tvSelectIcon));
        pickIcon(2);
        tap(header.findViewById(R.id.btnEdit));
        // With an icon but no level, the level toast shows; with a level and a name but no
        // password, the password field gets an error.
        assertEquals(home.getString(R.string.errorLevel), ShadowToast.getTextOfLatestToast());
        standards.setSelection(2);
        type(header, R.id.etClassName, "Bees");
        tap(header.findViewById(R.id.btnEdit));
        assertEquals(home.getString(R.string.errorPassword), ((EditText) header.findViewById(R.id.etPassword)).getError());
        type(header, R.id.etPassword, "BE");
        tap(header.findViewById(R.id.btnEdit));
        waitToast(home.getString(R.string.created));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Spinner selection 2 is shown as Preschool in the new class's row.
        assertEquals("Preschool", text(row(list, 3), R.id.etLevel));

        View row = row(list, 3);
        update(row, R.id.etClassName, "Bumblebees");
        tap(row(list, 2).findViewById(R.id.btnEdit));
        type(row(list, 2), R.id.etClassName, "Wasps");
        delete(list, 1);
        assertEquals("Bumblebees", text(row(list, 2), R.id.etClassName));

        // Menu entry 0's class strip reflects both changes: one class deleted and one created
        // leave two entries, with Bumblebees second.
        tap(row(home.findViewById(R.id.recyclerMenu), 0));
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        waitFor(() -> strip.getAdapter() instanceof SubMenuAdapter);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("Bumblebees", text(row(strip, 1), R.id.tvName));
    }

    @Test
    public void aClassNeedsALevelWhenTheLevelsFailToLoad() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        // The standards request fails after sign-in, so the spinner gets no levels, and a class
        // with an icon, a name and a password is still refused for lacking one.
        server.route("getStandards", call -> {
            throw new IOException("down");
        });
        View header = row(openSetting(home, 3), 0);
        tap(header.findViewById(R.id.tvSelectIcon));
        pickIcon(2);
        type(header, R.id.etClassName, "Bees");
        type(header, R.id.etPassword, "BE");
        tap(header.findViewById(R.id.btnEdit));
        assertEquals(home.getString(R.string.errorLevel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentPlansAreCreatedEditedAndDeleted() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView list = openSetting(home, 6);
        assertEquals("Monthly fee", text(row(list, 1), R.id.etPlan));
        View header = row(list, 0);
        type(header, R.id.etPlan, "Trips");
        type(header, R.id.etPrice, "25");
        tap(header.findViewById(R.id.btnEdit));
        // A name and a price alone are refused until a due date is picked.
        assertEquals(home.getString(R.string.errorselectDate), ShadowToast.getTextOfLatestToast());
        tap(header.findViewById(R.id.etDueDate));
        // DatePicker months are zero-based: pickDate(2025, 9, 30) is saved as 2025-10-30.
        pickDate(2025, 9, 30);
        tap(header.findViewById(R.id.btnEdit));
        waitToast(home.getString(R.string.created));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("2025-10-30", text(row(list, 3), R.id.etDueDate));

        View row = row(list, 3);
        tap(row.findViewById(R.id.btnEdit));
        type(row, R.id.etPrice, "30");
        tap(row.findViewById(R.id.etDueDate));
        // Likewise (2025, 10, 2) is saved as 2025-11-02, which the reload below confirms.
        pickDate(2025, 10, 2);
        tap(row.findViewById(R.id.btnEdit));
        waitToast(home.getString(R.string.updated));
        tap(row(list, 2).findViewById(R.id.btnEdit));
        type(row(list, 2), R.id.etPlan, "Outing");
        // Deleting row 1 shifts Trips into row 2, over the unsaved Outing typed there.
        delete(list, 1);
        assertEquals("Trips", text(row(list, 2), R.id.etPlan));
        RecyclerView again = openSetting(home, 6);
        assertEquals(3, again.getAdapter().getItemCount());
        assertEquals("30", text(row(again, 2), R.id.etPrice));
        assertEquals("2025-11-02", text(row(again, 2), R.id.etDueDate));
    }

    static void pickDate(int year, int month, int day) {
        // Answers only the latest DatePickerDialog; the caller taps the date field that opens it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void mealsAreAddedOnAPickedDayAndDeleted() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView list = openSetting(home, 8);
        // No meals exist at first.
        assertEquals(0, list.getAdapter().getItemCount());
        View screen = home.fragment.getView();
        type(screen, R.id.etMealDesc, "Vegetable soup");
        tap(screen.findViewById(R.id.btnAddMeal));
        // Adding without a date is refused with a toast.
        assertEquals(home.getString(R.string.validationSelectDate), ShadowToast.getTextOfLatestToast());

        // The calendar is a child fragment of the meals screen, and its pages and day grid are
        // built later, hence the wait.
        CaldroidFragment calendar = (CaldroidFragment) home.fragment.getChildFragmentManager().findFragmentById(R.id.framelayout_caldroid);
        waitFor(() -> calendar.getFragments() != null && calendar.getFragments().get(0).getGridView() != null);
        GridView days = calendar.getFragments().get(0).getGridView();
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int first = 0;
        while (calendar.getDatePagerAdapters().get(0).getDatetimeList().get(first).getMonth() != month) first++;
        // Clicking that cell picks the 1st of the current month, which the form shows as
        // yyyy-MM-01.
        days.performItemClick(days.getChildAt(first), first, first);
        String day = new SimpleDateFormat("yyyy-MM-01").format(new Date());
        assertEquals(day, text(screen, R.id.etDate));
        tap(screen.findViewById(R.id.btnAddMeal));
        waitToast(home.getString(R.string.successMeal));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(day, text(row(list, 0), R.id.tvDate));
        assertEquals("Vegetable soup", text(row(list, 0), R.id.tvName));

        delete(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        // The device turns while a meal is sent; the answer then finds this screen gone.
        type(screen, R.id.etMealDesc, "Fruit");
        // This time the date is typed straight into the field rather than picked from the
        // calendar.
        type(screen, R.id.etDate, day);
        turnBeforeReplies(screen.findViewById(R.id.btnAddMeal));
        // The meal still reaches the server's store, even though the screen is gone when the reply
        // arrives.
        assertTrue(server.store.find("meals", "mealTitle", "Fruit") != null);
    }

    @Test
    public void mealsCalendarLeavesWithItsScreen() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        openSetting(home, 8);
        openSetting(home, 6);
        // After switching from meals to payment plans, the activity's fragment manager finds no
        // calendar at that id.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.framelayout_caldroid));
    }

    @Test
    public void schoolSettingsAreSavedAndLoadAgain() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = openSettingScreen(home, 1);
        // The form fills after the server answers, so the test waits for a non-empty school name.
        waitFor(() -> text(screen, R.id.etSchoolName).length() > 0);
        assertEquals("anna@acorns.test", text(screen, R.id.etDirectorEmail));
        assertEquals("17:00", text(screen, R.id.etTime));
        assertTrue(((ToggleButton) screen.findViewById(R.id.toggleNurseryInfo)).isChecked());

        type(screen, R.id.etSchoolEmail, "office");
        tap(screen.findViewById(R.id.layoutSave));
        // "office" is refused as an email with an error on the field.
        assertEquals(home.getString(R.string.errorEmailValid), ((EditText) screen.findViewById(R.id.etSchoolEmail)).getError());
        type(screen, R.id.etSchoolEmail, "hello@acorns.test");
        type(screen, R.id.etSchoolName, "Big Oaks");
        tap(screen.findViewById(R.id.toggleNurseryInfo));
        tap(screen.findViewById(R.id.etTime));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 5);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // The time picker's 8:05 shows zero-padded as 08:05.
        assertEquals("08:05", text(screen, R.id.etTime));
        tap(screen.findViewById(R.id.layoutMedal2));
        android.app.AlertDialog colours = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        View hue = colours.findViewById(R.id.ambilwarna_viewHue);
        // A single ACTION_DOWN at x 1 and half the hue bar's height picks a hue in the colour
        // dialog for medal 2.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getHeight() / 2f, 0));
        tap(colours.getButton(DialogInterface.BUTTON_POSITIVE));
        // The permissions are granted first, so that the logo tap goes on to start the chooser
        // that getNextStartedActivity returns.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen.findViewById(R.id.imgSchool));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser is answered with a file Uri to logo(), as a gallery would answer.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo())));
        tap(screen.findViewById(R.id.layoutSave));
        waitToast("Saved");
        String saved = server.store.find("schools", "schoolID", "1").get("schoolLogo").getAsString();
        // The saved logo is a URL under the server's uploads path.
        assertTrue(saved, saved.startsWith(server.baseUrl + "uploads/"));
        // CreativeApp holds colour 2 for the whole app; after saving it must differ from #B0BEC5.
        String silver = CreativeApp.getInstance().getColor2();
        assertNotEquals("#B0BEC5", silver);

        View again = openSettingScreen(home, 1);
        waitFor(() -> text(again, R.id.etSchoolName).equals("Big Oaks"));
        assertEquals("hello@acorns.test", text(again, R.id.etSchoolEmail));
        assertEquals("08:05", text(again, R.id.etTime));
        assertFalse(((ToggleButton) again.findViewById(R.id.toggleNurseryInfo)).isChecked());
        assertEquals(silver, CreativeApp.getInstance().getColor2());
        // The medal swatch's background is the saved colour, parsed from its hex text.
        assertEquals(Color.parseColor(silver), ((ColorDrawable) again.findViewById(R.id.imgMedal2).getBackground()).getColor());
    }

    @Test
    public void schoolSettingsThatFailToLoadKeepTheSchoolColours() {
        // The school information fails to load, yet saving must still send a colour for medal 1.
        server.route("getSchoolInformation", call -> {
            throw new IOException("down");
        });
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = openSettingScreen(home, 1);
        tap(screen.findViewById(R.id.layoutMedal1));
        // The first colour dialog is dismissed without choosing anything.
        ShadowDialog.getLatestDialog().dismiss();
        // Fills the listed fields, which the failed load left empty, and then gives a valid email.
        for (int id : new int[]{R.id.etSchoolName, R.id.etSchoolWebSite, R.id.etSchoolContact1, R.id.etDirectorName,
                R.id.etNotes, R.id.etTime}) type(screen, id, "x");
        type(screen, R.id.etSchoolEmail, "hello@acorns.test");
        tap(screen.findViewById(R.id.layoutSave));
        waitToast("Saved");
        // The saved colour for medal 1 is #FFC107, though no colour was chosen and the settings
        // never loaded.
        assertEquals("#FFC107", server.store.find("schools", "schoolID", "1").get("colorPosition1").getAsString());
    }

    /** A small PNG in the app's files, as a gallery hands one over. */
    static File logo() {
        File file = new File(CreativeApp.getInstance().getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap is written to the app's files as PNG; the quality of 100 is
            // ignored because PNG is lossless. A write failure fails the test as an
            // AssertionError.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
