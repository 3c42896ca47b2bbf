/*
 * Drives the sign-in screen under Robolectric through helpers inherited from AppHarness. Each test
 * types credentials or taps views, waits with waitFor for the asynchronous reply, and then checks
 * three kinds of result: the next started activity, the toast or field error, and the values left
 * in CreativeApp and UserPreferences. The director test has two halves, and the second half relies
 * on what the first half stored.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.DashboardResponse;
import obveren.com.director.DirectorDashboard;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.LoginActivity;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.UserPreferences;

public class SignInTest extends AppHarness {

    @Test
    public void directorSignsInToTheDashboardAndStaysSignedIn() {
        LoginActivity login = typeSignIn(DIRECTOR, DIRECTOR_PASSWORD);
        // Starting the next screen follows an asynchronous reply, so it is polled.
        // peekNextStartedActivity leaves the intent in place, so the call on the next line still
        // returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(DirectorDashboard.class.getName(), intent.getComponent().getClassName());
        // The sign-in reply travels to the dashboard as a parcelable extra. The fixture for the
        // director gives eight menu icons.
        DashboardResponse dashboard = intent.getParcelableExtra(DirectorHomeNew.DASHBOARD_DATA);
        assertEquals(8, dashboard.getData().getMenuIcons().size());
        assertEquals("1", CreativeApp.getInstance().getSchoolId());
        assertEquals("director", UserPreferences.getInstance().getUserType());
        // The sign-in screen finishes itself, so going back does not return to it.
        assertTrue(login.isFinishing());

        // This fresh sign-in screen gets no typing, yet it still opens the dashboard. That only
        // happens if the first half left the director signed in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(DirectorDashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherSignsInToTheirHome() {
        LoginActivity login = typeSignIn(TEACHER, TEACHER_PASSWORD);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(TeacherHomeNew.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", UserPreferences.getInstance().getUserId());
        assertEquals("Tom Hale", CreativeApp.getInstance().getUserName());
    }

    @Test
    public void refusedSignInStaysAndSaysWhy() {
        LoginActivity login = typeSignIn("", "x");
        // There is no waitFor here, so the empty-field check must set the field error
        // synchronously.
        assertEquals(login.getString(R.string.errorUserName), ((EditText) login.findViewById(R.id.etUserName)).getError());
        login = typeSignIn(DIRECTOR, "");
        assertEquals(login.getString(R.string.errorPassword), ((EditText) login.findViewById(R.id.etPassword)).getError());

        // The director's name with the teacher's password is refused after a reply. No screen
        // starts, and the stored user id stays the empty string.
        login = typeSignIn(DIRECTOR, TEACHER_PASSWORD);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", UserPreferences.getInstance().getUserId());
    }

    @Test
    public void forgotPasswordSendsTheEmailTypedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tvForgotPassword));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(android.R.id.edit);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // With no email typed, the positive button sets the field error and leaves the dialog
        // open.
        assertEquals(login.getString(R.string.errorEmail), email.getError());
        assertTrue(dialog.isShowing());

        email.setText("anna@acorns.test");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A new password was sent to anna@acorns.test", ShadowToast.getTextOfLatestToast());

        tap(login.findViewById(R.id.tvForgotPassword));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("nobody@acorns.test");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The first toast is still the latest one, so a non-null check would pass at once. Waiting
        // on the new prefix makes sure the second reply has arrived.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("No account"));
        assertEquals("No account uses nobody@acorns.test", ShadowToast.getTextOfLatestToast());
    }
}
