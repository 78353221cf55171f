/*
 * Supplies the fragment's presenter and list controller, each built from the hosting activity.
 */
package com.prinenia;

public class PresenterFragment extends BasePresenterFragment {
    public PresenterFragment() {
    }

    @Override
    public ActivityPresenter createPresenter() {
        // The cast requires the host activity to be a HostActivity.
        return new ActivityPresenter((HostActivity)this.getActivity());
    }

    @Override
    public ListController createDelegate() {
        return new ListController((ListHostActivity)this.getActivity());
    }
}
