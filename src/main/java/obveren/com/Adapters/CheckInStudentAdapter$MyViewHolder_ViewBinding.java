/*
 * Binds the five view fields of CheckInStudentAdapter.MyViewHolder: name, absence count, child
 * picture, nested list and container layout. Every lookup is required, so the constructor throws
 * if the row layout lacks any of these ids or holds one with another view type. unbind drops the
 * holder reference and nulls each field. Calling unbind again throws IllegalStateException because
 * the reference is already null.
 */
package obveren.com.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

public class CheckInStudentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CheckInStudentAdapter.MyViewHolder target;

  public CheckInStudentAdapter$MyViewHolder_ViewBinding(CheckInStudentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAbsent = Utils.findRequiredViewAsType(source, R.id.tvAbsent, "field 'tvAbsent'", TextView.class);
    target.imgChild = Utils.findRequiredViewAsType(source, R.id.imgChild, "field 'imgChild'", CircleImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckInStudentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAbsent = null;
    target.imgChild = null;
    target.recycler = null;
    target.layout = null;
  }
}
