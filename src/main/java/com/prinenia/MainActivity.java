package com.prinenia;

import android.content.Intent;
import android.os.Bundle;

import com.donhtirado.muse.R;

/**
 * The launcher: the home screen, with deep links (https, keyword) in its intent. A download
 * notification opens it with show_style, which shows the list screen.
 */
public class MainActivity extends ListHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first create. After recreation, the fragment manager restores the fragments
        // itself.
        if (savedInstanceState == null) {
            HomeFragment home = new HomeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.kc, home, HomeFragment.class.getSimpleName())
                    .setPrimaryNavigationFragment(home)
                    .commitNow();
            // Checked only on a first create, after home is in place.
            showList(getIntent());
        }
    }

    public final void showList(Intent intent) {
        // A missing or zero show_style keeps the home screen.
        if (intent == null || intent.getIntExtra("show_style", 0) == 0) {
            return;
        }
        // Put on the back stack, so back returns to home. The commit runs asynchronously.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.kc, new PresenterFragment(), PresenterFragment.class.getSimpleName())
                .addToBackStack(PresenterFragment.class.getSimpleName())
                .commit();
    }
}
