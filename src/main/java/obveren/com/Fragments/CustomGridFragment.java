package obveren.com.Fragments;

import com.roomorama.caldroid.CaldroidFragment;

/**
 * The month calendar that MealFragment embeds to pick a meal's date. MealFragment sets its
 * arguments (theme, month, year, cell shape) and listener; the grid itself is Caldroid's.
 */
public class CustomGridFragment extends CaldroidFragment {
}
