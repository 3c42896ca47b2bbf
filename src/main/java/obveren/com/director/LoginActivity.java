/*
 * Checks the typed credentials and sends them with the app's auth key. On success it writes every
 * session field to UserPreferences before calling openHome. onCreate also calls openHome directly
 * when a user id is already stored, so a stored session skips the form. openHome copies the stored
 * fields into CreativeApp and branches on the user type: a teacher goes to TeacherHomeNew at once,
 * and any other type waits for the dashboard request. Each network call shows the shared progress
 * dialog first and hides it in both of its callbacks.
 */
package obveren.com.director;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import obveren.com.Models.CreativeApp;
import obveren.com.Responses.DashboardResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.UserResponse;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: signs a director or a teacher in, keeps the session in UserPreferences and opens
 * the user's home. With a session already stored it goes straight on. "Forgot password" sends the
 * e-mail typed in to the server and shows its answer.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Bound in onCreate and read only by login.
     */
    EditText etUserName;
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tvForgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });
        // Runs after the listeners are set, so the form still works if the dashboard request fails
        // and the screen does not finish. Any non-empty stored user id counts as a session.
        if (!TextUtils.isEmpty(UserPreferences.getInstance().getUserId())) {
            openHome();
        }
    }

    void login() {
        // The user name is trimmed but the password is not, so spaces in a password are kept.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The user name is checked first, and each check returns, so with both fields empty only
        // the user name error shows.
        if (userName.isEmpty()) {
            etUserName.setError(getString(R.string.errorUserName));
            return;
        }
        if (password.isEmpty()) {
            etPassword.setError(getString(R.string.errorPassword));
            return;
        }
        // Hidden first thing in both callbacks, so the dialog never outlives the request.
        showProgressbar();
        RestClient.get().login(CreativeApp.getInstance().AUTH_KEY, userName, password).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                hideProgressBar();
                // There are three outcomes. No body (a non-2xx status or an unreadable reply)
                // shows the generic server error. A body with status false shows the server's
                // message. Only status true reads the nested session data.
                if (response.body() == null) {
                    Toast.makeText(LoginActivity.this, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                } else if (!response.body().isSuccess()) {
                    Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Each field is written to preferences before openHome, which reads the
                    // session back from there rather than from this reply.
                    UserResponse user = response.body().getData();
                    UserPreferences preferences = UserPreferences.getInstance();
                    preferences.setUserId(user.getUserID());
                    preferences.setUserType(user.getUserType());
                    preferences.setUserName(user.getUserName());
                    preferences.setUserIcon(user.getUserIcon());
                    preferences.setSchoolId(user.getSchoolID());
                    preferences.setSchoolName(user.getSchoolName());
                    preferences.setSchoolLogo(user.getSchoolLogo());
                    preferences.setSchoolLang(user.getSchoolLang());
                    openHome();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                hideProgressBar();
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the stored session into CreativeApp, then opens the teacher's home, or loads the
     * director's dashboard answer and opens DirectorDashboard with it.
     */
    void openHome() {
        UserPreferences preferences = UserPreferences.getInstance();
        CreativeApp app = CreativeApp.getInstance();
        app.setUserType(preferences.getUserType());
        app.setUserId(preferences.getUserId());
        app.setUserIcon(preferences.getUserIcon());
        app.setUserName(preferences.getUserName());
        app.setSchoolId(preferences.getSchoolId());
        app.setSchoolLogo(preferences.getSchoolLogo());
        app.setSchoolLang(preferences.getSchoolLang());
        app.setSchoolName(preferences.getSchoolName());
        // The comparison ignores case, and every type other than teacher takes the director path.
        if (preferences.getUserType().equalsIgnoreCase("teacher")) {
            startActivity(new Intent(this, TeacherHomeNew.class));
            // finish removes the sign-in screen, so Back from the home does not return to it.
            finish();
            return;
        }
        showProgressbar();
        // Uses the school id just copied into CreativeApp.
        RestClient.get().getDashboard(app.AUTH_KEY, app.getSchoolId()).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                hideProgressBar();
                // Both the body and its data must be present, because DirectorDashboard reads
                // getData().getMenuIcons() as soon as it opens.
                if (response.body() != null && response.body().getData() != null) {
                    Intent intent = new Intent(LoginActivity.this, DirectorDashboard.class);
                    // The whole reply goes in as a Parcelable extra under DirectorHomeNew's key,
                    // which DirectorDashboard reads back.
                    intent.putExtra(DirectorHomeNew.DASHBOARD_DATA, response.body());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                hideProgressBar();
                // On a failed call, such as no connection, the toast shows the throwable's own
                // message, and the user stays on this screen.
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for the account's e-mail; an empty one shows its error and keeps the dialog open.
     */
    void forgotPassword() {
        final EditText etEmail = new EditText(this);
        etEmail.setId(android.R.id.edit);
        etEmail.setHint(R.string.email);
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The null positive listener is replaced after show, so pressing Submit does not close the
        // dialog by itself and the empty check can keep it open.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.forgotPassword)
                .setView(etEmail)
                .setPositiveButton(R.string.submit, null)
                .show();
        // getButton returns the button only once the dialog is shown, so the listener has to be
        // attached here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString().trim();
                if (email.isEmpty()) {
                    etEmail.setError(getString(R.string.errorEmail));
                    return;
                }
                // The dialog closes before the request starts, and the answer arrives as a toast.
                dialog.dismiss();
                sendPassword(email);
            }
        });
    }

    private void sendPassword(String email) {
        showProgressbar();
        RestClient.get().forgetPassword(CreativeApp.getInstance().AUTH_KEY, email).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                hideProgressBar();
                // Any body shows its message, whether or not the request succeeded; only a missing
                // body falls back to the generic server error.
                Toast.makeText(LoginActivity.this, response.body() != null ? response.body().getMessage()
                        : CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                hideProgressBar();
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
