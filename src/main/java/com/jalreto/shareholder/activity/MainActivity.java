/*
 * Hosts TabsFragment directly in the window's content view.
 */
package com.jalreto.shareholder.activity;

import android.os.Bundle;

import com.jalreto.BeeFramework.activity.BaseActivity;
import com.jalreto.shareholder.fragment.TabsFragment;

/**
 * Launcher: shows TabsFragment, whose toolbar layout holds fragment_container and the four tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreation the fragment manager restores the existing
        // TabsFragment, and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TabsFragment())
                    .commit();
        }
    }
}
