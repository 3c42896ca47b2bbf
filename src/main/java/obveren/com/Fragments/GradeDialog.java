/*
 * Shows three medal choices for one milestone level, posts the chosen grade and hands the saved
 * result back to the caller. newInstance fills the fields, and onCreateView binds the views;
 * setValues then preselects any earlier grade and tints the medals. The three setRb methods record
 * the choice in grade. apiSaveMarks posts that choice, passes the level and the updated result to
 * the listener, and dismisses the dialog. The progress bar doubles as a busy flag: while it is
 * visible, every click handler returns, so a save in flight cannot be changed, repeated or closed.
 */
package obveren.com.Fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.HashMap;
import java.util.Map;

import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackMarkEvaluation;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.EvaluationResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.ApiCalls;

import retrofit2.Response;

/**
 * Dialog for picking a gold, silver or bronze grade for one milestone level and posting it. Its
 * inputs are set by newInstance for that dialog alone; one that the system recreates (the device
 * turned, the app restored) has none, as its host rebuilds the screen it graded, and closes.
 */
public class GradeDialog extends DialogFragment {
    /**
     * Earlier evaluation for this level, or null; a successful save replaces it with this level's
     * data from the response.
     */
    ListResponse result;
    MilestoneMenuFragmentNew fragment;
    CallBackMarkEvaluation listener;
    /**
     * Zero-based level index: 0, 1 and 2 select the first, second and third evaluation fields of
     * the response, and the server receives level + 1.
     */
    int level;
    ListResponse subject;
    RadioButton rbGold;
    RadioButton rbSilver;
    RadioButton rbBronze;
    ProgressBar progressBar;
    ImageView imgMedal1;
    ImageView imgMedal2;
    ImageView imgMedal3;
    /**
     * Stays null until a grade is picked or read from result; apiSaveMarks refuses to post while
     * it is null.
     */
    String grade;

    public static GradeDialog newInstance(ListResponse result, MilestoneMenuFragmentNew milestoneMenuFragmentNew, int level, ListResponse subject, CallBackMarkEvaluation callBackMarkEvaluation) {
        GradeDialog dialog = new GradeDialog();
        dialog.result = result;
        dialog.fragment = milestoneMenuFragmentNew;
        dialog.level = level;
        dialog.subject = subject;
        dialog.listener = callBackMarkEvaluation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the fields from newInstance, nothing is inflated or bound, so setValues and the
        // click handlers never run against null views.
        if (fragment == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.dialog_grade, container);
        ButterKnife.bind(this, v);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setValues();
        return v;
    }

    private void setValues() {
        if (result != null) {
            grade = result.getMarks();
            // Surrounding spaces in the stored mark are ignored; a value other than the three
            // names checks no button but has still been copied into grade.
            switch (grade.trim()) {
                case "gold":
                    rbGold.setChecked(true);
                    break;
                case "silver":
                    rbSilver.setChecked(true);
                    break;
                case "bronze":
                    rbBronze.setChecked(true);
                    break;
            }
        }
        // Color.parseColor throws on a string it cannot parse, so the three app colours must be
        // valid colour strings such as #RRGGBB.
        imgMedal1.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().color1));
        imgMedal2.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().color2));
        imgMedal3.setBackgroundColor(Color.parseColor(CreativeApp.getInstance().color3));

    }

    void setRbGold() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        setMedalStatus(rbGold);
        grade = "gold";
    }

    void setRbSilver() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        setMedalStatus(rbSilver);
        grade = "silver";
    }

    void setRbBronze() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        setMedalStatus(rbBronze);
        grade = "bronze";
    }

    /**
     * All three buttons are unchecked before one is checked, so exactly one shows as selected.
     */
    void setMedalStatus(RadioButton type) {
        rbGold.setChecked(false);
        rbSilver.setChecked(false);
        rbBronze.setChecked(false);
        type.setChecked(true);
    }

    void close() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        getDialog().dismiss();
    }

    void apiSaveMarks(final TextView textView) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        if (grade == null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectGrade), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing the button text and showing the progress bar mark the dialog busy; onFailure
        // undoes both so the user can submit again.
        textView.setText("");
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> postFields = new HashMap<>();
        postFields.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        postFields.put("schoolID", CreativeApp.getInstance().getSchoolId());
        postFields.put("classID", fragment.postClassId);
        postFields.put("childID", fragment.postChildId);
        postFields.put("mileStoneID", subject.getMilestoneID());
        // Example: level 1 is posted as "2".
        postFields.put("level", (level + 1) + "");
        postFields.put("grade", grade);
        postFields.put("userType", CreativeApp.getInstance().getUserType());
        ApiCalls apiCalls = new ApiCalls(getActivity());
        apiCalls.apiSaveMilestoneEvaluation(postFields, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                // The host activity may be gone by the time the reply arrives; returning early
                // avoids touching a detached fragment.
                if (getActivity() == null) return;
                EvaluationResponse postResponse = (EvaluationResponse) response.body();
                ((BaseActivity) getActivity()).hideProgressBar();
                if (postResponse.getData() != null) {
                    ListResponse listResponse = postResponse.getData();
                    // Copies the response's per-level comments and status into a single
                    // ListResponse; for example, level 1 takes the Ev2 comments and Ev2 status.
                    // Any other level, or a reply without data, leaves result as it was.
                    switch (level) {
                        case 0:
                            result = new ListResponse(listResponse.getMilestoneID(), listResponse.getEvaluationID(), listResponse.getEv1Comments(), listResponse.getCreateDate(), listResponse.isEv1status());
                            break;
                        case 1:
                            result = new ListResponse(listResponse.getMilestoneID(), listResponse.getEvaluationID(), listResponse.getEv2Comments(), listResponse.getCreateDate(), listResponse.isEv2status());
                            break;
                        case 2:
                            result = new ListResponse(listResponse.getMilestoneID(), listResponse.getEvaluationID(), listResponse.getEv3Comments(), listResponse.getCreateDate(), listResponse.isEv3status());
                            break;
                    }
                }
                // The listener gets the same zero-based level the dialog was opened with.
                listener.onMarkEvaluation(level, result);
                getDialog().dismiss();
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() == null) return;
                textView.setText(getActivity().getString(R.string.submit));
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onRetryYes() {
                // Runs the whole save again with the same submit button, through the same busy and
                // grade checks.
                apiSaveMarks(textView);
            }

            @Override
            public void onRetryNo() {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window size and background are set here, once the dialog window exists: full width,
            // the height of the content, and a transparent frame so only the layout's own
            // background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }
}
