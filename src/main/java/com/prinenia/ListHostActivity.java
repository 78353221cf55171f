/*
 * A base activity that inflates fragment_host and routes the back key to fragments before the
 * default handling. dispatch hands messages to the application's sendMessage.
 */
package com.prinenia;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.donhtirado.muse.R;

import java.util.List;

/** Hosts fragments in its container kc; back goes to the shown fragment first. */
public abstract class ListHostActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host);
    }

    /** Sends the message on the app's bus. */
    public void dispatch(Message msg) {
        ServiceLocator.getApplication().sendMessage(msg);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks the fragment manager's list from the end, so the last visible BaseFragment in it
        // is asked first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                // A true answer means the fragment has handled back, so the activity does nothing
                // more.
                if (((BaseFragment<?>) fragment).onBackPressed()) {
                    return;
                }
                // Only one visible BaseFragment is asked. If it declines, the default back
                // handling runs without trying the others.
                break;
            }
        }
        super.onBackPressed();
    }
}
