/*
 * Finds each view of a StandardAdapter row by its id inside the given root view and stores it in
 * the matching holder field, and unbind later sets those fields back to null. The fields are
 * filled in two ways: findOptionalViewAsType leaves a field null when the layout has no such id,
 * while findRequiredViewAsType throws when imgSubject or btnEdit is missing.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class StandardAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private StandardAdapter.MyViewHolder target;

    public StandardAdapter$MyViewHolder_ViewBinding(StandardAdapter.MyViewHolder target, View source) {
        this.target = target;

        // tvName, tvSelectIcon, etSubjectName and imgDelete are looked up as optional, so a layout
        // without one of these ids still binds.
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvSelectIcon = Utils.findOptionalViewAsType(source, R.id.tvSelectIcon, "field 'tvSelectIcon'", TextView.class);
        target.etSubjectName = Utils.findOptionalViewAsType(source, R.id.etSubjectName, "field 'etSubjectName'", EditText.class);
        target.imgSubject = Utils.findRequiredViewAsType(source, R.id.imgSubject, "field 'imgSubject'", ImageView.class);
        target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
    }

    @Override
    public void unbind() {
        StandardAdapter.MyViewHolder target = this.target;
        // The first unbind sets target to null, so any later unbind on the same binding throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSelectIcon = null;
        target.etSubjectName = null;
        target.imgSubject = null;
        target.imgDelete = null;
        target.btnEdit = null;
    }
}
