/*
 * Connects the view fields of TeacherCreateChildPhotoShowFullImage to its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form accepts any root view. Each lookup throws if the id is missing or the view has
 * another type, and the error message names the field. unbind nulls all eight fields and may run
 * only once.
 */
package obveren.com.director;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherCreateChildPhotoShowFullImage_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private TeacherCreateChildPhotoShowFullImage target;

  public TeacherCreateChildPhotoShowFullImage_ViewBinding(
      TeacherCreateChildPhotoShowFullImage target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherCreateChildPhotoShowFullImage_ViewBinding(
      TeacherCreateChildPhotoShowFullImage target, View source) {
    this.target = target;

    // Finds and casts in one step; the quoted string identifies the field in the exception if the
    // id is absent or the type is wrong.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.bottomLinearLayout, "field 'mBottomLinearLayout'", RelativeLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.imagetitletextview, "field 'mTextViewTitle'", TextView.class);
    target.mButtonSave = Utils.findRequiredViewAsType(source, R.id.fragment_teacher_child_show_full_image_button_save_image, "field 'mButtonSave'", Button.class);
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.fragment_teacher_child_show_full_image_button_cancel_image, "field 'mButtonCancel'", Button.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.fragment_teacher_child_show_full_image_imageview_child, "field 'imgUser'", ImageView.class);
    target.etImageName = Utils.findRequiredViewAsType(source, R.id.fragment_teacher_child_show_full_image_edittext_name_of_child, "field 'etImageName'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    TeacherCreateChildPhotoShowFullImage target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated call fails on the check above even though the
    // local copy is still used below.
    this.target = null;

    target.mMainLayout = null;
    target.mBottomLinearLayout = null;
    target.mTextViewTitle = null;
    target.mButtonSave = null;
    target.mButtonCancel = null;
    target.imgUser = null;
    target.etImageName = null;
    target.videoView = null;
  }
}
