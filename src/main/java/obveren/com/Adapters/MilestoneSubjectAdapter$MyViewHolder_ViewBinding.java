/*
 * Binds the fields of a MilestoneSubjectAdapter row holder to views inside an inflated row, and
 * later clears them. The constructor looks up each view by id under the given root. unbind nulls
 * the same eight fields. Because every lookup is optional, one holder class can serve row layouts
 * that contain different subsets of these views.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import iglookids.com.director.R;

public class MilestoneSubjectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MilestoneSubjectAdapter.MyViewHolder target;

  @UiThread
  public MilestoneSubjectAdapter$MyViewHolder_ViewBinding(MilestoneSubjectAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is optional, so a field stays null when the inflated layout has no view with
    // that id rather than failing. This is why the holder's constructor checks imgCross for null.
    target.expandableText = Utils.findOptionalViewAsType(source, R.id.expandableText, "field 'expandableText'", ExpandableTextView.class);
    target.etTitle = Utils.findOptionalViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.layoutDelete = Utils.findOptionalViewAsType(source, R.id.layoutDelete, "field 'layoutDelete'", RelativeLayout.class);
    target.btnAdd = Utils.findOptionalViewAsType(source, R.id.btnAdd, "field 'btnAdd'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgSubject = Utils.findOptionalViewAsType(source, R.id.imgSubject, "field 'imgSubject'", ImageView.class);
    target.imgCross = Utils.findOptionalViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MilestoneSubjectAdapter.MyViewHolder target = this.target;
    // The target reference is dropped on the first call, so a second unbind finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableText = null;
    target.etTitle = null;
    target.imgDelete = null;
    target.layoutDelete = null;
    target.btnAdd = null;
    target.tvTitle = null;
    target.imgSubject = null;
    target.imgCross = null;
  }
}
