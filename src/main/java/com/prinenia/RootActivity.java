package com.prinenia;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.donhtirado.muse.R;

/** The stand-alone browser screen: the page to open is its intent data, or the extra direct_url. */
public class RootActivity extends HandlerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host);
        // Only on first creation: after a restore the fragment manager re-adds the browser, and
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            // A page the app opens (LinkOpener: a keyword, or a site to keep) is the browser's
            // argument; a link from outside is read from this intent by the browser itself.
            Intent intent = getIntent();
            Fragment browser = intent.hasExtra(LinkOpener.EXTRA_KEYWORD)
                    ? BrowserFragment.newInstance(intent.getStringExtra(LinkOpener.EXTRA_KEYWORD), intent.getDataString())
                    : new BrowserFragment();
            // commitNow, so the browser is in place before onBackPressed looks it up.
            getSupportFragmentManager().beginTransaction().add(R.id.kc, browser).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.kc);
        // The browser gets back first; only when it declines does the default handling run.
        if (top instanceof BaseFragment && ((BaseFragment<?>) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
