package obveren.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import iglookids.com.director.R;
import obveren.com.director.DirectorDashboard;
import obveren.com.director.LoginActivity;
import obveren.com.helperclasses.RestClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * Base of the app's tests: runs the stand-in backend (stubs/server, seeded afresh) in the test's
 * process for each test, and signs in from the launcher as a user does. The seeded accounts are
 * below; the main looper runs only while a test waits for something to happen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    public static final String DIRECTOR = "director", DIRECTOR_PASSWORD = "acorn-director";
    public static final String TEACHER = "teacher", TEACHER_PASSWORD = "acorn-teacher";

    protected StubServer server;

    /** The screen that next() built last, to turn the device on (recreate it). */
    static ActivityController<? extends Activity> screen;

    @Before
    public void startServer() throws IOException {
        server = StubServer.startAtSetting();
    }

    @After
    public void stopServer() {
        // Lets the app's calls answer and runs what they and the last tap posted, so that none
        // lands in the next test: ButterKnife's click guard is static and would stay shut.
        Dispatcher calls = client().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        server.stop();
    }

    /**
     * Waits until the app's calls to the server have answered and no progress dialog covers the
     * screen (the app's is not cancelable, so a user waits too).
     */
    public static void settle() {
        Dispatcher calls = client().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The HTTP client inside the app's Retrofit service (RestClient). */
    static OkHttpClient client() {
        try {
            Object handler = Proxy.getInvocationHandler(RestClient.get());
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            return (OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view once no progress dialog covers it, lets the main looper run what the tap
     * posted, and waits for the screen to settle, as a user does before the next step.
     */
    public static void tap(View view) {
        settle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /**
     * Runs the main looper, while the app's calls to the server complete, until the condition
     * holds. The looper's clock moves on with each round, so delayed work (Picasso's) runs too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps while the server holds back its answers (its handlers wait for the store), so
     * that a step can leave a screen before a reply arrives; then lets the replies land. The steps
     * click and idle the looper themselves: tap() would wait for the held replies.
     */
    public void beforeReplies(Runnable steps) {
        synchronized (server.store) {
            steps.run();
        }
        Dispatcher calls = client().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Taps the view and turns the device before the server answers what the tap asked. */
    public void turnBeforeReplies(View view) {
        beforeReplies(() -> {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            rotate();
        });
    }

    /** Turns the device: recreates the screen that next() built last, and returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate() {
        return (T) screen.recreate().get();
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Opens the launcher, types the user name and password, and taps sign-in. */
    public static LoginActivity typeSignIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Activities started before (a logout's sign-in screen) are not this sign-in's answer.
        while (shadowOf(login).getNextStartedActivity() != null) ;
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        tap(login.findViewById(R.id.btnLogin));
        return login;
    }

    /**
     * Signs in from the launcher and returns the screen it opens; from the director's dashboard,
     * the home that its first menu (check-in) opens.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T signIn(String user, String password) {
        Activity home = next(typeSignIn(user, password));
        if (!(home instanceof DirectorDashboard)) return (T) home;
        tap(item(home.findViewById(R.id.recyclerMenu), 0));
        return next(home);
    }

    /** Waits until the activity starts another, then builds that one from its intent and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            settle();
            return (T) screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of a list's item, once the list shows it. */
    public static View item(final RecyclerView list, final int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
