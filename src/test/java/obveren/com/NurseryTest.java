/*
 * Drives the nursery log screen through the app's UI against the test server, as a director or a
 * teacher, and checks what the form sends and what the history shows. The helpers build on each
 * other: open reaches the screen and waits for a three-item catalogue, pickChild selects the first
 * child, and logDay chains pickDate, addOption, typeMessage and send to record one day. Most steps
 * swap adapters after the server answers, so each helper keeps the current adapter and waits until
 * a different object replaces it; reloading wraps that for the history list. The fields home,
 * screen, items and history are set by open, or by a test directly, and are read by every later
 * helper.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Fragments.EditDialog;
import obveren.com.director.DirectorHomeNew;
import stubserver.StubServer;

/**
 * Robolectric runs each test with a 960dp by 600dp landscape device configuration, so resources
 * for that size and orientation are chosen.
 */
@Config(qualifiers = "w960dp-h600dp-land")
public class NurseryTest extends AppHarness {

    Activity home;
    View screen;
    /**
     * items is the catalogue of loggable items offered by the form; history is the picked child's
     * saved days, which the tests show newest first.
     */
    RecyclerView items, history;

    /** Signs in and opens the nursery log from the home's menu (director 7, teacher 6). */
    void open(String user, String password) {
        home = signIn(user, password);
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        // The strip needs its first adapter before it is kept as before, so the director's wait
        // below can only end on the adapter the nursery screen installs.
        waitFor(() -> strip.getAdapter() != null);
        RecyclerView.Adapter before = strip.getAdapter();
        // A DirectorHomeNew is treated as the director's home; any other home is taken as the
        // teacher's.
        tap(item(menu, home instanceof DirectorHomeNew ? 7 : 6));
        screen = home.findViewById(R.id.main_layout);
        items = screen.findViewById(R.id.recyclerNurseryNewItems);
        history = screen.findViewById(R.id.recyclerNurseryHistory);
        // The catalogue counts as ready only with three items; the rows 0 to 2 that the tests pass
        // to addOption rely on that count.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);
        // The teacher's home skips this wait; only for the director does the test expect the strip
        // to receive a new adapter.
        if (home instanceof DirectorHomeNew) waitFor(() -> strip.getAdapter() != before);
    }

    /** Picks Zoe Park, the first child of the Sunflowers (the teacher's class). */
    void pickChild() {
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        if (home instanceof DirectorHomeNew) {
            RecyclerView.Adapter classes = strip.getAdapter();
            // Long-pressing strip entry 1 makes the strip show a different adapter, the list of
            // that class's children that the next tap picks from.
            item(strip, 1).performLongClick();
            waitFor(() -> strip.getAdapter() != classes);
        }
        // Tapping a child reloads the history, so the tap runs inside reloading and tvTo is read
        // only after the new history adapter arrives.
        reloading(() -> tap(item(strip, 0)));
        assertEquals("Zoe Park", text(screen, R.id.tvTo));
    }

    /** Runs the action and waits until the history shows again. */
    void reloading(Runnable action) {
        // The check is by identity: the wait ends only when a different adapter object is set, so
        // a reload that refreshed the existing adapter would not satisfy it.
        RecyclerView.Adapter before = history.getAdapter();
        action.run();
        waitFor(() -> history.getAdapter() != before);
    }

    /**
     * Taps the start date field, sets the date in the DatePickerDialog it opens and confirms it.
     * DatePicker months are zero-based, so pickDate(2024, 4, 14) appears in the history as
     * 14/05/2024.
     */
    void pickDate(int year, int month, int day) {
        tap(screen.findViewById(R.id.etStarts));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the add popup of the catalogue's row, picks the option (1-3, 0 for none), types the time and taps add. */
    void addOption(int row, int option, String typed) {
        // row scrolls the catalogue row into view first, because a RecyclerView only creates views
        // for positions on screen.
        tap(row(items, row).findViewById(R.id.itemNurseryNewAdd));
        View popup = popup().getContentView();
        // The option number indexes the three layouts at option - 1, so option 2 taps lyOption2;
        // option 0 taps nothing and leaves the option unchosen for the validation test.
        if (option > 0) tap(popup.findViewById(new int[]{R.id.lyOption1, R.id.lyOption2, R.id.lyOption3}[option - 1]));
        ((EditText) popup.findViewById(R.id.etTime)).setText(typed);
        tap(popup.findViewById(R.id.buttonAddNew));
    }

    static PopupWindow popup() {
        // Robolectric's application shadow keeps the most recently shown PopupWindow, which is how
        // the helpers reach the add popup without a reference from the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    void typeMessage(String message) {
        tap(screen.findViewById(R.id.etMessage));
        // Tapping the message field opens an EditDialog fragment tagged "Edit"; the text goes into
        // the dialog's own etMessage, and tvDone carries it back into the form's message field.
        EditDialog dialog = (EditDialog) home.getFragmentManager().findFragmentByTag("Edit");
        ((EditText) dialog.getView().findViewById(R.id.etMessage)).setText(message);
        tap(dialog.getView().findViewById(R.id.tvDone));
    }

    void send() {
        // The catalogue adapter is kept because a successful send installs a new one; waiting for
        // both lists means the next step starts on the reloaded form.
        RecyclerView.Adapter catalogue = items.getAdapter();
        reloading(() -> tap(screen.findViewById(R.id.imgSend)));
        waitFor(() -> items.getAdapter() != catalogue);
        assertEquals("Sent successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Logs a day for the picked child: one option of one catalogue row, at the typed time, and a message. */
    void logDay(int year, int month, int day, int row, int option, String time, String message) {
        // The date pick runs inside reloading because choosing a date reloads the history and, for
        // a day already saved, loads that day into the form.
        reloading(() -> pickDate(year, month, day));
        addOption(row, option, time);
        typeMessage(message);
        send();
    }

    /** The list's row, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return item(list, position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The item, option and time that the history's day shows in its row of items. */
    String shown(int day, int row) {
        // Each history row holds a nested rvNurseryItems list; the entry at the given row is read
        // and its title, option and time are joined with spaces, for example "Sleep Nap 08:30".
        View entry = item((RecyclerView) row(history, day).findViewById(R.id.rvNurseryItems), row);
        return text(entry, R.id.itemNurseryNewTitle) + " " + text(entry, R.id.tvToAddOption1) + " "
                + text(entry, R.id.tvTimeToAddOption1);
    }

    /** Notes the update flag of each day that the app sends, which the server then saves. */
    @SuppressWarnings("unchecked")
    List<String> updateFlags() throws ReflectiveOperationException {
        // Reflection reads the server's private routes map to fetch the handler already registered
        // for apiAddNurseryStudentOptions, so that the new route can still delegate to it.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Handler save = ((Map<String, StubServer.Handler>) routes.get(server)).get("apiAddNurseryStudentOptions");
        List<String> flags = new ArrayList<>();
        // The replacement records each call's isUpdate value and then lets the original handler
        // save it; the returned list fills as the app sends days, so it must be installed before
        // any send.
        server.route("apiAddNurseryStudentOptions", call -> {
            flags.add(call.get("isUpdate"));
            return save.handle(call);
        });
        return flags;
    }

    @Test
    public void directorLogsDaysNewestFirstAndUpdatesOne() throws ReflectiveOperationException {
        // Installed before sign-in, so every save made during the test is recorded in order.
        List<String> updates = updateFlags();
        open(DIRECTOR, DIRECTOR_PASSWORD);
        pickChild();
        reloading(() -> pickDate(2024, 4, 14));
        addOption(0, 1, "0830");
        // Before sending, catalogue row 0 already shows the added option: option 1 of that row is
        // Nap, and the typed 0830 shows as 08:30.
        assertEquals("Nap 08:30", text(row(items, 0), R.id.tvToAddOption1) + " " + text(row(items, 0), R.id.tvTimeToAddOption1));
        typeMessage("Slept well");
        send();
        // A successful send clears the date field.
        assertEquals("", text(screen, R.id.etStarts));
        assertEquals("14/05/2024", text(row(history, 0), R.id.tvHistoryDate));
        assertEquals("Slept well", text(row(history, 0), R.id.etMessage));
        assertEquals("Sleep Nap 08:30", shown(0, 0));

        // Row 1, option 1 on 20 May; that day becomes history row 0 and pushes 14 May to row 1,
        // because the history lists newest first.
        logDay(2024, 4, 20, 1, 1, "1200", "Good lunch");
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("20/05/2024", text(row(history, 0), R.id.tvHistoryDate));
        assertEquals("14/05/2024", text(row(history, 1), R.id.tvHistoryDate));

        // Picking the day again loads it into the form; the saved nap is removed and a change added.
        reloading(() -> pickDate(2024, 4, 14));
        assertEquals("Slept well", text(screen, R.id.etMessage));
        assertEquals("Nap", text(row(items, 0), R.id.tvToAddOption1));
        // The delete icon removes the nap loaded from the saved day; its option text turns
        // INVISIBLE, not GONE.
        tap(row(items, 0).findViewById(R.id.ivToAddDelete1));
        assertEquals(View.INVISIBLE, row(items, 0).findViewById(R.id.tvToAddOption1).getVisibility());
        // Option 2 of row 2 at 10:15 takes the nap's place, so after sending, the 14 May day
        // (history row 1) holds only this one entry.
        addOption(2, 2, "1015");
        typeMessage("Slept, then dry");
        send();
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("Slept, then dry", text(row(history, 1), R.id.etMessage));
        assertEquals(1, ((RecyclerView) row(history, 1).findViewById(R.id.rvNurseryItems)).getAdapter().getItemCount());
        assertEquals("Diaper Dry 10:15", shown(1, 0));

        // A day with no entry, picked after one with an entry, is sent as a new day.
        reloading(() -> pickDate(2024, 4, 14));
        logDay(2024, 4, 21, 0, 1, "0900", "Short nap");
        // Four saves in order: 14 and 20 May are new, the edit of 14 May is sent as an update, and
        // 21 May, picked right after 14 May was loaded, is still sent as new.
        assertEquals(Arrays.asList("false", "false", "true", "false"), updates);
    }

    @Test
    public void childHistoryShowsWhenTheCatalogueFails() {
        // Every catalogue request fails with an IOException; open waits for a three-item
        // catalogue, so its steps are repeated here without that wait.
        server.route("getNurseryItems", call -> {
            throw new IOException("Catalogue unavailable");
        });
        home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        waitFor(() -> strip.getAdapter() != null);
        RecyclerView.Adapter before = strip.getAdapter();
        tap(item(home.findViewById(R.id.recyclerMenu), 7));
        // With the catalogue failing, the swap of the class strip is the sign that the nursery
        // screen has opened.
        waitFor(() -> strip.getAdapter() != before);
        screen = home.findViewById(R.id.main_layout);
        history = screen.findViewById(R.id.recyclerNurseryHistory);
        pickChild();
        // The history still receives an adapter, which pickChild waited for, and the child has no
        // saved days.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void formAsksForOptionTimeDateAndChild() {
        // An item that offers no option asks for one too.
        server.store.list("nurseryItems").get(2).getAsJsonObject().add("options", JsonNull.INSTANCE);
        open(DIRECTOR, DIRECTOR_PASSWORD);
        addOption(2, 0, "0900");
        assertEquals("Merci de choisir une option.", ShadowToast.getTextOfLatestToast());
        // A refused add leaves the popup open, so it is closed by hand before trying to send a
        // form with no items.
        tap(popup().getContentView().findViewById(R.id.popupClose));
        tap(screen.findViewById(R.id.imgSend));
        assertEquals("Merci de sélectionner au moins un élément.", ShadowToast.getTextOfLatestToast());

        // Row 0 with an empty time and no option: the time is checked before the option, so the
        // time toast shows.
        addOption(0, 0, "");
        assertEquals("Merci de saisir l'heure", ShadowToast.getTextOfLatestToast());
        // Kept because the following taps keep working in this same popup.
        PopupWindow popup = popup();
        ((EditText) popup.getContentView().findViewById(R.id.etTime)).setText("0900");
        tap(popup.getContentView().findViewById(R.id.buttonAddNew));
        assertEquals("Merci de choisir une option.", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // Tapping the chosen option again unselects it.
        tap(popup.getContentView().findViewById(R.id.lyOption2));
        tap(popup.getContentView().findViewById(R.id.lyOption2));
        // With the option selected and then unselected, add is refused again and the popup stays
        // open.
        tap(popup.getContentView().findViewById(R.id.buttonAddNew));
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.lyOption2));
        tap(popup.getContentView().findViewById(R.id.buttonAddNew));
        // Selected once, add closes the popup and catalogue row 0 shows Quiet rest at 09:00.
        assertFalse(popup.isShowing());
        assertEquals("Quiet rest 09:00", text(row(items, 0), R.id.tvToAddOption1) + " " + text(row(items, 0), R.id.tvTimeToAddOption1));

        // Sending checks the date before the child: without a date the date toast shows, and with
        // one the child toast shows.
        tap(screen.findViewById(R.id.imgSend));
        assertEquals("Merci de choisir la date.", ShadowToast.getTextOfLatestToast());
        pickDate(2024, 4, 14);
        tap(screen.findViewById(R.id.imgSend));
        assertEquals("Merci de choisir un élève.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachHistoryDayShowsOnlyItsOwnEntries() {
        // The newest day has three naps, the nine days before it one each.
        for (int day = 1; day <= 10; day++)
            for (int nap = 0; nap < (day == 10 ? 3 : 1); nap++) {
                JsonObject record = new JsonObject();
                // heure is built as "1" + the nap index, so the three naps of 10 May are at 10:00,
                // 11:00 and 12:00, and every other day's single nap is at 10:00.
                for (String[] field : new String[][]{{"id", server.store.newId()}, {"studentId", "3"},
                        {"date", String.format("2024-05-%02d", day)}, {"valide", "0"}, {"itemId", "1"}, {"itemName", "Sleep"},
                        {"optionId", "1"}, {"optionName", "Nap"}, {"iconPath", "images/option_nap.png"},
                        {"heure", "1" + nap + ":00:00"}, {"message", "Slept"}})
                    record.addProperty(field[0], field[1]);
                // The records are written straight into the server's store, so the history loads
                // them without any logging through the UI.
                server.store.list("nurseryRecords").add(record);
            }
        open(DIRECTOR, DIRECTOR_PASSWORD);
        pickChild();
        // Only the newest day, 10 May at history row 0, has three entries and so a visible third
        // slot; each of the nine older days has one, so their third slot stays INVISIBLE and no
        // row shows another day's entries.
        assertEquals(View.VISIBLE, row(history, 0).findViewById(R.id.tvToAddOption3).getVisibility());
        for (int day = 1; day < 10; day++)
            assertEquals(View.INVISIBLE, row(history, day).findViewById(R.id.tvToAddOption3).getVisibility());
    }

    @Test
    public void directorValidatesThenDeletesADay() {
        open(DIRECTOR, DIRECTOR_PASSWORD);
        pickChild();
        logDay(2024, 4, 14, 0, 1, "0830", "Slept well");
        // A newly logged day starts unvalidated.
        assertFalse(((ToggleButton) row(history, 0).findViewById(R.id.switchValide)).isChecked());
        // Toggling the switch reloads the history, so the checked state is read from the new row.
        reloading(() -> tap(row(history, 0).findViewById(R.id.switchValide)));
        assertEquals("Modifié avec succès", ShadowToast.getTextOfLatestToast());
        assertTrue(((ToggleButton) row(history, 0).findViewById(R.id.switchValide)).isChecked());

        tap(row(history, 0).findViewById(R.id.imgDelete));
        // Delete asks for confirmation in an AlertDialog; its positive button deletes the day and
        // reloads the history, which is then empty.
        reloading(() -> tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("Supprimé avec succès", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void teacherLogsADayButNeitherValidatesNorDeletes() {
        open(TEACHER, TEACHER_PASSWORD);
        pickChild();
        // Row 1, option 2 at 12:30, shown in the history as Meals, Ate some, 12:30.
        logDay(2024, 4, 14, 1, 2, "1230", "Ate a little");
        assertEquals("Meals Ate some 12:30", shown(0, 0));
        // The teacher's day is saved, but its validation switch is disabled and its delete icon
        // hidden.
        assertFalse(row(history, 0).findViewById(R.id.switchValide).isEnabled());
        assertEquals(View.INVISIBLE, row(history, 0).findViewById(R.id.imgDelete).getVisibility());
    }
}
