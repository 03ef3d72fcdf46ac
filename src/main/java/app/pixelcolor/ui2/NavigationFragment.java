/*
 * Base fragment that wraps NavController navigation behind one guard. A call goes through only
 * when there is a current destination and that destination defines an action with the given id.
 * Otherwise the call is ignored, which avoids the exception navigate throws for an unknown action.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.NavHostFragment;

public class NavigationFragment extends Fragment {
    // Navigates only when the current destination knows the given action
    public final void navigateTo(int destinationId, Bundle bundle) {
        NavController navController = NavHostFragment.findNavController(this);
        // The id must be an action of the current destination. A bare destination id fails this
        // lookup, and nothing happens.
        if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getAction(destinationId) != null) {
            if (bundle != null) {
                navController.navigate(destinationId, bundle, null);
            } else {
                navController.navigate(destinationId, null, null);
            }
        }
    }

    /**
     * Same guard; the NavOptions are passed through unchanged, null included.
     */
    public final void navigateWithOptions(int destinationId, Bundle bundle, NavOptions navOptions) {
        NavController navController = NavHostFragment.findNavController(this);
        if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getAction(destinationId) != null) {
            navController.navigate(destinationId, bundle, navOptions);
        }
    }

    /** The same guard, navigating with shared-element extras (the editors' Task classes). */
    public final void navigateWithOptions(int destinationId, Bundle bundle, Navigator.Extras extras) {
        NavController navController = NavHostFragment.findNavController(this);
        if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getAction(destinationId) != null) {
            navController.navigate(destinationId, bundle, null, extras);
        }
    }
}
