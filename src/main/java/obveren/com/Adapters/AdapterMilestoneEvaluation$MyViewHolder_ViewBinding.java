/*
 * Looks up the eight views of a milestone evaluation card in the source view and stores them in
 * the matching fields of AdapterMilestoneEvaluation.MyViewHolder. The constructor does all the
 * lookups, and unbind sets every field back to null. Because unbind clears its target first, it
 * may run only once per binding.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class AdapterMilestoneEvaluation$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterMilestoneEvaluation.MyViewHolder target;

  public AdapterMilestoneEvaluation$MyViewHolder_ViewBinding(AdapterMilestoneEvaluation.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and cast to the stated widget type, and the quoted field name
    // identifies the field when the view is absent.
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgGrade = Utils.findRequiredViewAsType(source, R.id.imgGrade, "field 'imgGrade'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layoutResult, "field 'layoutResult'", LinearLayout.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", ToggleButton.class);
    // The divider is kept as a plain View, so no cast is applied.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.layoutToggle = Utils.findRequiredViewAsType(source, R.id.layoutToggle, "field 'layoutToggle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterMilestoneEvaluation.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the IllegalStateException
    // above.
    this.target = null;

    target.imgAdd = null;
    target.imgDelete = null;
    target.imgGrade = null;
    target.tvDate = null;
    target.layoutResult = null;
    target.toggle = null;
    target.view = null;
    target.layoutToggle = null;
  }
}
