/*
 * Full-screen dialog that edits the text of another EditText. newInstance() stores that field, and
 * onCreateView copies its text into the dialog's own etMessage with the cursor at the end and the
 * keyboard shown. done() writes the edited text back and closes the dialog; no other path in this
 * class writes back.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import iglookids.com.director.R;

import obveren.com.helperclasses.Utils;

public class EditDialog extends DialogFragment {
    @BindView(R.id.etMessage)
    EditText etMessage;
    /**
     * Set only by newInstance(), for that dialog alone. A dialog that the system recreates (the
     * device turned, the app restored) has none, as its host rebuilds the screen it edited.
     */
    EditText etMessageParent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no field to write back to, the dialog closes and shows nothing meanwhile.
        if (etMessageParent == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_edit, container);
        ButterKnife.bind(this, view);
        // ALWAYS_VISIBLE makes the soft keyboard open as soon as the dialog window takes focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etMessage.setText(etMessageParent.getText().toString());
        // The cursor goes to the end of the copied text, for example index 5 for "Hello", so
        // typing continues after it.
        etMessage.setSelection(etMessage.getText().toString().length());
        etMessage.requestFocus();
        return view;
    }

    @OnClick(R.id.tvDone)
    void done() {
        // The keyboard is hidden before the dialog closes, while etMessage is still attached to
        // its window.
        Utils.hideKeyboard(getActivity(), etMessage);
        etMessageParent.setText(etMessage.getText().toString());
        getDialog().dismiss();
    }

    /**
     * The caller's EditText is kept as a live reference and written to directly; nothing is put in
     * a Bundle, so a recreated dialog does not have it.
     */
    public static EditDialog newInstance(EditText et) {
        EditDialog frag = new EditDialog();
        frag.etMessageParent = et;
        return frag;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions makes the window fill the screen, and the
            // transparent background leaves only the layout's own drawing visible.
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
