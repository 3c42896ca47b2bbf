/*
 * Binds GradeDialog to its layout. The constructor fills the three radio buttons, the progress bar
 * and the three medal images by id. It then routes taps on the gold, silver and bronze rows to the
 * matching setRb method, the cross to close, and the submit button to apiSaveMarks. Each tapped
 * view is kept so unbind can remove its listener. unbind clears the dialog's fields, may run only
 * once, and throws on a second call.
 */
package obveren.com.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class GradeDialog_ViewBinding implements Unbinder {
    private GradeDialog target;
    private View view7f080130;
    private View view7f080140;
    private View view7f080124;
    private View view7f0800e7;
    private View view7f080058;

    public GradeDialog_ViewBinding(final GradeDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another class, naming the field
        // in the message.
        target.rbGold = Utils.findRequiredViewAsType(source, R.id.rbGold, "field 'rbGold'", RadioButton.class);
        target.rbSilver = Utils.findRequiredViewAsType(source, R.id.rbSilver, "field 'rbSilver'", RadioButton.class);
        target.rbBronze = Utils.findRequiredViewAsType(source, R.id.rbBronze, "field 'rbBronze'", RadioButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.imgMedal1 = Utils.findRequiredViewAsType(source, R.id.imgMedal1, "field 'imgMedal1'", ImageView.class);
        target.imgMedal2 = Utils.findRequiredViewAsType(source, R.id.imgMedal2, "field 'imgMedal2'", ImageView.class);
        target.imgMedal3 = Utils.findRequiredViewAsType(source, R.id.imgMedal3, "field 'imgMedal3'", ImageView.class);
        // Taps land on the layoutGold view, not on rbGold; setRbGold then checks the button in
        // code.
        view = Utils.findRequiredView(source, R.id.layoutGold, "method 'setRbGold'");
        view7f080130 = view;
        // Debounced listeners drop rapid repeat taps, which adds to the progress-bar check that
        // blocks a second submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRbGold();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutSilver, "method 'setRbSilver'");
        view7f080140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRbSilver();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutBronze, "method 'setRbBronze'");
        view7f080124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRbBronze();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCross, "method 'close'");
        view7f0800e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'apiSaveMarks'");
        view7f080058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view itself is passed as the TextView whose text apiSaveMarks clears
                // during the save; castParam throws if btnSubmit is not a TextView.
                target.apiSaveMarks(Utils.castParam(p0, "doClick", 0, "apiSaveMarks", 0, TextView.class));
            }
        });
    }

    @Override
    public void unbind() {
        GradeDialog target = this.target;
        // Clearing target first makes a repeated unbind throw rather than clear the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbGold = null;
        target.rbSilver = null;
        target.rbBronze = null;
        target.progressBar = null;
        target.imgMedal1 = null;
        target.imgMedal2 = null;
        target.imgMedal3 = null;

        view7f080130.setOnClickListener(null);
        view7f080130 = null;
        view7f080140.setOnClickListener(null);
        view7f080140 = null;
        view7f080124.setOnClickListener(null);
        view7f080124 = null;
        view7f0800e7.setOnClickListener(null);
        view7f0800e7 = null;
        view7f080058.setOnClickListener(null);
        view7f080058 = null;
    }
}
