/*
 * Binds a PrivilegesFragment's layout views to its fields and click handlers, then releases them
 * again. The constructor looks up each required view by resource id under the given root and casts
 * it to the field's widget type. For the six clickable views it also keeps a reference here, so
 * their listeners can be removed later. unbind nulls the fragment's view fields and detaches every
 * listener; it is meant to run once, and a second call throws.
 */
package obveren.com.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class PrivilegesFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PrivilegesFragment target;
  /**
   * Views that received click listeners, held only so unbind can clear them; the three medal
   * layouts and the save layout are referenced here and not on the fragment.
   */
  private View viewEtTime;
  private View viewImgSchool;
  private View viewLayoutMedal1;
  private View viewLayoutMedal2;
  private View viewLayoutMedal3;
  private View viewLayoutSave;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type fails during
   * construction instead of leaving a null field for later code to trip on.
   */
  public PrivilegesFragment_ViewBinding(PrivilegesFragment target, View source) {
    this.target = target;

    View view;
    // etTime is both a field and a click target, so one lookup feeds the cast, the stored
    // reference and the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.etTime, "field 'etTime' and method 'selectTime'");
    target.etTime = Utils.castView(view, R.id.etTime, "field 'etTime'", EditText.class);
    viewEtTime = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not call selectTime twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    // These views are fields only, with no listener, so findRequiredViewAsType does the lookup and
    // cast in one step.
    target.etSchoolEmail = Utils.findRequiredViewAsType(source, R.id.etSchoolEmail, "field 'etSchoolEmail'", EditText.class);
    target.etSchoolWebSite = Utils.findRequiredViewAsType(source, R.id.etSchoolWebSite, "field 'etSchoolWebSite'", EditText.class);
    target.etSchoolContact1 = Utils.findRequiredViewAsType(source, R.id.etSchoolContact1, "field 'etSchoolContact1'", EditText.class);
    target.etSchoolContact2 = Utils.findRequiredViewAsType(source, R.id.etSchoolContact2, "field 'etSchoolContact2'", EditText.class);
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.etSchoolName, "field 'etSchoolName'", EditText.class);
    target.etDirectorEmail = Utils.findRequiredViewAsType(source, R.id.etDirectorEmail, "field 'etDirectorEmail'", EditText.class);
    target.etDirectorName = Utils.findRequiredViewAsType(source, R.id.etDirectorName, "field 'etDirectorName'", EditText.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgSchool, "field 'imgSchool' and method 'ImageChooser'");
    target.imgSchool = Utils.castView(view, R.id.imgSchool, "field 'imgSchool'", ImageView.class);
    viewImgSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ImageChooser();
      }
    });
    target.imgMedal1 = Utils.findRequiredViewAsType(source, R.id.imgMedal1, "field 'imgMedal1'", ImageView.class);
    target.imgMedal2 = Utils.findRequiredViewAsType(source, R.id.imgMedal2, "field 'imgMedal2'", ImageView.class);
    target.imgMedal3 = Utils.findRequiredViewAsType(source, R.id.imgMedal3, "field 'imgMedal3'", ImageView.class);
    target.toggleReport = Utils.findRequiredViewAsType(source, R.id.toggleReport, "field 'toggleReport'", ToggleButton.class);
    target.toggleEvent = Utils.findRequiredViewAsType(source, R.id.toggleEvent, "field 'toggleEvent'", ToggleButton.class);
    target.togglePhoto = Utils.findRequiredViewAsType(source, R.id.togglePhoto, "field 'togglePhoto'", ToggleButton.class);
    target.toggleCheckIn = Utils.findRequiredViewAsType(source, R.id.toggleCheckIn, "field 'toggleCheckIn'", ToggleButton.class);
    target.toggleGuardianInfo = Utils.findRequiredViewAsType(source, R.id.toggleGuardianInfo, "field 'toggleGuardianInfo'", ToggleButton.class);
    target.toggleEvaluationInfo = Utils.findRequiredViewAsType(source, R.id.toggleEvaluationInfo, "field 'toggleEvaluationInfo'", ToggleButton.class);
    // The field toggleNurseryEnable is filled from the id toggleNurseryInfo; renaming either side
    // must keep this pairing.
    target.toggleNurseryEnable = Utils.findRequiredViewAsType(source, R.id.toggleNurseryInfo, "field 'toggleNurseryEnable'", ToggleButton.class);
    // The medal layouts get no field, only a click handler, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.layoutMedal1, "method 'openColorPicker1'");
    viewLayoutMedal1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColorPicker1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMedal2, "method 'openColorPicker2'");
    viewLayoutMedal2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColorPicker2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMedal3, "method 'openColorPicker3'");
    viewLayoutMedal3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openColorPicker3();
      }
    });
    // The save layout triggers savePrivileges, which reads the fields bound above.
    view = Utils.findRequiredView(source, R.id.layoutSave, "method 'savePrivileges'");
    viewLayoutSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePrivileges();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a second
    // call finds null and throws.
    PrivilegesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment drop its references to the view hierarchy once its views
    // are gone.
    target.etTime = null;
    target.etSchoolEmail = null;
    target.etSchoolWebSite = null;
    target.etSchoolContact1 = null;
    target.etSchoolContact2 = null;
    target.etSchoolName = null;
    target.etDirectorEmail = null;
    target.etDirectorName = null;
    target.etNotes = null;
    target.imgSchool = null;
    target.imgMedal1 = null;
    target.imgMedal2 = null;
    target.imgMedal3 = null;
    target.toggleReport = null;
    target.toggleEvent = null;
    target.togglePhoto = null;
    target.toggleCheckIn = null;
    target.toggleGuardianInfo = null;
    target.toggleEvaluationInfo = null;
    target.toggleNurseryEnable = null;

    // Each listener is an anonymous class capturing the fragment, so removing it breaks the
    // view-to-fragment reference; the stored views are then released too.
    viewEtTime.setOnClickListener(null);
    viewEtTime = null;
    viewImgSchool.setOnClickListener(null);
    viewImgSchool = null;
    viewLayoutMedal1.setOnClickListener(null);
    viewLayoutMedal1 = null;
    viewLayoutMedal2.setOnClickListener(null);
    viewLayoutMedal2 = null;
    viewLayoutMedal3.setOnClickListener(null);
    viewLayoutMedal3 = null;
    viewLayoutSave.setOnClickListener(null);
    viewLayoutSave = null;
  }
}
