/*
 * Binds MealFragment to its layout. The list, the meal image, the delete area and the two text
 * fields are found by id and stored, and the add button calls addMeal through a debounced
 * listener. unbind clears those fields and the button's listener, and throws if called a second
 * time.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class MealFragment_ViewBinding implements Unbinder {
    private MealFragment target;
    private View view7f080046;

    public MealFragment_ViewBinding(final MealFragment target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.imgMeal = Utils.findRequiredViewAsType(source, R.id.imgMeal, "field 'imgMeal'", ImageView.class);
        target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layoutDelete, "field 'layoutDelete'", RelativeLayout.class);
        // The etDate and etMealDesc ids land in fields named selectedDateEditText and
        // inputMealDescription; a missing view, or one of the wrong type, throws here.
        target.selectedDateEditText = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'selectedDateEditText'", EditText.class);
        target.inputMealDescription = Utils.findRequiredViewAsType(source, R.id.etMealDesc, "field 'inputMealDescription'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnAddMeal, "method 'addMeal'");
        view7f080046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMeal();
            }
        });
    }

    @Override
    public void unbind() {
        MealFragment target = this.target;
        // target is nulled first, which is what makes a repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.imgMeal = null;
        target.layoutDelete = null;
        target.selectedDateEditText = null;
        target.inputMealDescription = null;

        view7f080046.setOnClickListener(null);
        view7f080046 = null;
    }
}
