/*
 * Launches the main activity, checks that all four toolbar tabs are visible, then taps the fourth
 * tab and confirms that the profile fragment is on screen.
 */
package com.jalreto.shareholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalreto.shareholder.activity.MainActivity;
import com.jalreto.shareholder.fragment.E0_ProfileFragment;

import org.junit.Test;

public class LaunchTest extends AppTest {
    @Test
    public void launcherShowsTabsAndFourthTabShowsProfile() {
        MainActivity activity = launch();
        for (int id : new int[] {R.id.toolbar_tabone, R.id.toolbar_tabtwo, R.id.toolbar_tabthree, R.id.toolbar_tabfour}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        activity.findViewById(R.id.toolbar_tabfour).performClick();
        // The profile list need not exist right after the tap, so the test polls until the view
        // can be found before it searches the fragment manager.
        waitFor(() -> activity.findViewById(R.id.profile_list) != null);
        E0_ProfileFragment profile = null;
        // Scans every attached fragment; if more than one were a profile fragment, the last one
        // found would be the one checked.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof E0_ProfileFragment) {
                profile = (E0_ProfileFragment) f;
            }
        }
        assertTrue(profile.isVisible());
    }
}
