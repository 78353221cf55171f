/*
 * Home screen of a browser-style app. It builds a header, a search box and a four-column item
 * grid, wires a side drawer menu, and places ad views from numbered AdRegistry slots into the
 * host's AdManager. Control arrives through lifecycle callbacks, click listeners, onEvent results
 * from site-store and sign-in requests, and handleMessage, which routes host messages by their
 * what id to ad, dialog, drawer and link actions. onCreateView must run first, because its
 * initViews call creates contentController, which onViewCreated, onResume and several message
 * cases use. The search box, the launch intent and link messages all open pages through openLink.
 */
package com.prinenia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donhtirado.muse.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HomeFragment extends BaseFragment<BrowserContract> implements BrowserListener, View.OnClickListener {

    /**
     * Built in onCreateView. openLink reads its text as the search keyword, and successful store
     * or sign-in events clear it.
     */
    public SearchBox searchField;

    public RecyclerView recyclerView;

    /**
     * Reset to 0 in onViewCreated. onDestroy appends it to the analytics label, so a count of 3 is
     * sent as click_web_count3.
     */
    public int webClickCount;
    /**
     * Set by message ne and cleared by onStateChanged(0). While it is still set, onResume replays
     * onStateChanged(0), so an ne that arrived while the page was hidden takes effect when the
     * page returns.
     */
    public boolean pendingShow = false;

    /**
     * Null until setupContent runs inside onCreateView; onViewCreated, onResume and the refresh
     * messages all depend on it.
     */
    public ContentController contentController;

    public HeaderView header;

    public SubscribeHelper subscribeHelper;

    public BannerView bannerView;

    public AdManager adManager;

    /**
     * Created on the first nm message and reused after that. Messages la, lb and lq (la and lb
     * only for slot 600011) move it to progress steps 6, 7 and 8, and onDestroy cancels it.
     */
    public StatusDialog progressDialog;
    /**
     * Set when lb arrives for slot 600011. onResume consumes it once to show m8 in the sd panel.
     */
    public boolean pendingRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the host before any view exists, so that showAd and onDestroy always have the
        // same manager.
        this.adManager = host.getAdManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout holds placeholder views (title, gc) that ViewUtils.attach fills with
        // the header and search box built in code.
        View view = inflater.inflate(R.layout.a8, container, false);
        this.header = new HeaderView(getActivity());
        this.header.setId(R.id.title);
        ViewUtils.attach(view.findViewById(R.id.title), this.header);
        // Premium shows xn and hides ki in the header, and non-premium does the reverse;
        // onStateChanged(0) repeats this choice, so the two must be changed together.
        if (this.host.isPremium()) {
            this.header.findViewById(R.id.xn).setVisibility(View.VISIBLE);
            this.header.findViewById(R.id.ki).setVisibility(View.GONE);
        } else {
            this.header.findViewById(R.id.xn).setVisibility(View.GONE);
            this.header.findViewById(R.id.ki).setVisibility(View.VISIBLE);
        }
        this.searchField = new SearchBox(getActivity());
        this.searchField.setId(R.id.gc);
        this.searchField.setSingleLine(true);
        this.searchField.setIconTint(R.color.av);
        this.searchField.setTextColor(this.host.getResources().getColor(R.color.ba));
        this.searchField.setHintTextColor(this.host.getResources().getColor(R.color.bb));
        this.searchField.setTextSize(13);
        this.searchField.setBackgroundResource(R.drawable.am);
        this.searchField.setCompoundDrawablesWithIntrinsicBounds(this.host.getResources().getDrawable(R.drawable.hc), null, null, null);
        // Padding between the search icon and the text is 8dp, converted to pixels for the current
        // density.
        this.searchField.setCompoundDrawablePadding(DensityUtils.dpToPx(8));
        this.searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        this.searchField.setHint(Strings.formatString(getContext(), R.string.m5));
        this.searchField.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(8), DensityUtils.dpToPx(10), DensityUtils.dpToPx(8));
        ViewUtils.attach(view.findViewById(R.id.gc), this.searchField);
        // Go (2) or an Enter (66) key-up (1) opens the text as a keyword search in the browser.
        this.searchField.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                DeviceInfoUtil.hideKeyboard(this.host, this.searchField);
                openLink(this.searchField.getTextContext(), null, false);
            }
            // Returns true for every editor action, including ones that open nothing, so no action
            // falls through to default handling.
            return true;
        });
        // recyclerView must be assigned before initViews, because setupContent installs its layout
        // manager and adapter.
        this.recyclerView = view.findViewById(R.id.z3);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears all four AdManager roles and the registry slots this page uses, so no ad view or
        // request outlives this fragment.
        this.adManager.setPrimary(null);
        this.adManager.setBanner(null);
        this.adManager.setRewarded(null);
        this.adManager.setInterstitial(null);
        AdRegistry.get(600001).clear();
        AdRegistry.get(600003).clear();
        AdRegistry.get(600018).clear();
        AdRegistry.get(600016).clear();
        AdRegistry.get(600017).clear();
        if (null != progressDialog) {
            progressDialog.cancel();
        }
        AdRegistry.get(600011).clear();
        // Cancels the delayed mu message that the nu case in handleMessage may have posted with
        // postDelayed.
        this.host.cancel(R.id.mu);
        Analytics.track(this.host, "fun", "click", "click_web_count" + this.webClickCount);
    }

    @Override
    public void onPause() {
        super.onPause();
        // getActivity can be null once the fragment is detached, so the keyboard is hidden only
        // when an activity exists.
        if(null != getActivity()) {
            DeviceInfoUtil.hideKeyboard(getActivity());
        }
        if(null != this.searchField) {
            this.searchField.clearFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All steps share one try, so an exception in any of them (for example, contentController
        // still null) is only printed, and every step after it is skipped for this resume.
        try {
            this.searchField.setFocusable(true);
            this.searchField.setFocusableInTouchMode(true);
            if (null != this.bannerView && this.bannerView.getVisibility() == View.VISIBLE) {
                this.bannerView.setMode(3);
            }
            // Asks for the subscription screen on every resume while the host reports that one is
            // needed.
            if (this.host.needsSubscribe()) {
                showSubscribe();
            }
            // Consumed only when the view exists; otherwise the flag stays set for the next
            // resume.
            if (pendingRefresh && getView() != null) {
                pendingRefresh = false;
                ListPanel panel = getView().findViewById(R.id.sd);
                if (null != panel) {
                    panel.show(R.id.m8);
                }
            }
            // Runs on each resume. The gates inside showOverlay, ending with the 400007 slot's
            // canShow, decide whether the overlay actually appears.
            showOverlay();
            if (this.pendingShow) {
                onStateChanged(0);
            }
            contentController.refresh(R.id.m8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View menu = view.findViewById(R.id.q3);
        // A click on the drawer menu itself hides the keyboard and closes the drawer.
        menu.setOnClickListener(clickedView -> {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                DeviceInfoUtil.hideKeyboard(activity);
            }
            View fragmentView = getView();
            if (null != fragmentView) {
                DrawerLayout drawerLayout = fragmentView.findViewById(R.id.fx);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        ((DrawerLayout) view.findViewById(R.id.fx)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                ImageView imageView = drawerView.findViewById(R.id.z0);
                if (null != imageView) {
                    imageView.setImageResource(host.isDarkTheme() ? R.drawable.kb : R.drawable.kc);
                }
            }
        });
        // Each menu entry gets its label here and sends its click to onClick, which tells the
        // entries apart by view id.
        TextView settings = menu.findViewById(R.id.px);
        settings.setText(Strings.formatString(this.host, R.string.m9));
        settings.setOnClickListener(this);
        TextView open = menu.findViewById(R.id.q1);
        open.setText(Strings.formatString(this.host, R.string.md));
        open.setOnClickListener(this);
        TextView feedback = menu.findViewById(R.id.pz);
        feedback.setText(Strings.formatString(this.host, R.string.ma));
        feedback.setOnClickListener(this);
        TextView rate = menu.findViewById(R.id.q0);
        rate.setText(Strings.formatString(this.host, R.string.mb));
        rate.setOnClickListener(this);
        ImageView imageView = menu.findViewById(R.id.z0);
        imageView.setImageResource(this.host.isDarkTheme() ? R.drawable.kb : R.drawable.kc);
        TextView about = menu.findViewById(R.id.py);
        // The about entry is shown, and given a click listener, only when billing is supported.
        if (this.host.getBilling().isSupported()) {
            about.setOnClickListener(this);
            about.setVisibility(View.VISIBLE);
        } else {
            about.setVisibility(View.GONE);
        }
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            Uri uri = intent.getData();
            if (null != uri) {
                if ("".equals(uri.toString())) {
                    intent.setData(null);
                } else {
                    if ("https".equals(uri.getScheme())) {
                        openLink(null, uri.toString(), false);
                    } else if ("keyword".equals(uri.getScheme())) {
                        openLink(uri.getAuthority() + uri.getPath(), null, false);
                    }
                    // Handled once: a view created again does not open the link again.
                    intent.setData(null);
                }
            }
        }
        // The banner is hidden for non-premium users; setupContent and onStateChanged(0) apply the
        // same rule.
        this.bannerView = new BannerView(getActivity(), 1);
        ViewUtils.attach(view.findViewById(R.id.t1), this.bannerView);
        if (!this.host.isPremium()) {
            this.bannerView.setVisibility(View.GONE);
        }
        StatusBarUtils.setColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.av));
        // Runs only on a fresh creation, not on restore. If primary slot 600003 is ready, its view
        // is shown and the list refreshed. If it failed, or finishRequest returns true, an empty
        // cached primary request is installed instead. finishRequest is called only when the slot
        // is neither ready nor failed.
        if (null == savedInstanceState) {
            try {
                AdRegistry.AdSlot primarySlot = AdRegistry.get(600003);
                if (primarySlot.isReady()) {
                    showAd(600003);
                    contentController.refresh(R.id.m8);
                } else if (primarySlot.isFailed()) {
                    PageAdRequest request = new PageAdRequest(null);
                    request.setCached(true);
                    this.host.getAdManager().setPrimary(request);
                } else if (primarySlot.finishRequest()) {
                    PageAdRequest request = new PageAdRequest(null);
                    request.setCached(true);
                    this.host.getAdManager().setPrimary(request);
                }
                // Interstitial and rewarded slots are filled with web views from the ad config
                // whatever the primary slot's state.
                showAd(600016);
                showAd(600017);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.webClickCount = 0;
        // Started only after the intent link, the banner and the ads are set up.
        this.contentController.start();
    }

    @Override
    public boolean onBackPressed() {
        // Back closes an open drawer and is consumed; otherwise the base fragment decides.
        DrawerLayout drawerLayout = getView().findViewById(R.id.fx);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onEvent(Event event, RequestException e, Object data) {
        // Code 0 refreshes the list, clears search input and shows e1, and code 2 shows dz. Only
        // SiteStoreEvent events also send lx or lw to the host. Other codes and event types
        // are ignored.
        if (event instanceof SiteStoreEvent) {
            // The lx message sent to the host here is also a case in handleMessage, where it
            // notifies the adapter and clears the search input.
            Message msg = Message.obtain();
            switch (event.getCode()) {
                case 0:
                    contentController.refresh(R.id.m8);
                    msg.what = R.id.lx;
                    this.host.sendMessage(msg);
                    DeviceInfoUtil.clearInput(this.host, this.searchField);
                    Toaster.show(this.host, Strings.formatString(this.host, R.string.e1));
                    return;
                case 2:
                    msg.what = R.id.lw;
                    this.host.sendMessage(msg);
                    Toaster.show(this.host, Strings.formatString(this.host, R.string.dz));
                    return;
                default:
                    return;
            }
        } else if (event instanceof SignInEvent) {
            // Handles the same codes as a SiteStoreEvent but sends nothing to the host.
            switch (event.getCode()) {
                case 0:
                    contentController.refresh(R.id.m8);
                    DeviceInfoUtil.clearInput(this.host, this.searchField);
                    Toaster.show(this.host, Strings.formatString(this.host, R.string.e1));
                    return;
                case 2:
                    Toaster.show(this.host, Strings.formatString(this.host, R.string.dz));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 0 does anything. It clears pendingShow, shows ne in the header, ends the
        // primary slot's request, reapplies the premium-dependent banner and header visibility,
        // and reloads web slots 600016 and 600017.
        if (state == 0) {
            this.pendingShow = false;
            this.header.show(R.id.ne);
            AdRegistry.get(600003).finishRequest();
            LinearLayout linearLayout = this.bannerView;
            if (null != linearLayout) {
                linearLayout.setVisibility(this.host.isPremium() ? View.VISIBLE : View.GONE);
                this.bannerView.setMode(3);
            }
            showAd(600016);
            showAd(600017);
            if (this.host.isPremium()) {
                this.header.findViewById(R.id.xn).setVisibility(View.VISIBLE);
                this.header.findViewById(R.id.ki).setVisibility(View.GONE);
            } else {
                this.header.findViewById(R.id.xn).setVisibility(View.GONE);
                this.header.findViewById(R.id.ki).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // q1 opens main, px settings, py about, pz a feedback email and q0 the rate dialog. Every
        // click, even an unmatched id, then hides the keyboard and closes the drawer.
        if (v.getId() == R.id.q1) {
            Intent intent = new Intent(this.host, ActivityRoutes.getMainActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.host.startActivity(intent);
        } else if (v.getId() == R.id.px) {
            Intent intent = new Intent(getActivity(), ActivityRoutes.getSettingsActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.py) {
            Intent intent = new Intent(this.host, ActivityRoutes.getAboutActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.host.startActivity(intent);
        } else if (v.getId() == R.id.pz) {
            // ACTION_SENDTO with a mailto URI lets only mail apps answer. The try keeps a device
            // without one from crashing when startActivity finds no handler.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, Strings.formatString(this.host, R.string.ma));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.q0) {
            RateDialogFragment fragment = new RateDialogFragment();
            fragment.show(getChildFragmentManager(), "tag_rate_fragment");
        }
        FragmentActivity activity = getActivity();
        if (null != activity) {
            DeviceInfoUtil.hideKeyboard(activity);
        }
        DrawerLayout drawerLayout = getView().findViewById(R.id.fx);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages can arrive after the fragment is detached, and every case below touches views
        // or child fragments.
        if (!isAdded()) {
            return;
        }
        switch (msg.what) {
            // Each of these ids only passes a visible banner through hideBanner.
            case R.id.l3:
            case R.id.l4:
            case R.id.l5:
            case R.id.o0:
            case R.id.o1:
            case R.id.o3:
            case R.id.o4:
            case R.id.o5:
            case R.id.o6:
            case R.id.o7:
                hideBanner();
                break;
            // arg2 carries a slot id. Slot 600011 only advances a showing progress dialog to step
            // 6. The four page slots have their view placed and the list refreshed, with any
            // exception ignored; any other slot id returns without touching arg1.
            case R.id.la:
                if (600011 == msg.arg2) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setProgress(6);
                    }
                    break;
                }
                // only the ad slots shown on this page are handled here
                if (msg.arg2 != 600003 && msg.arg2 != 600016 && msg.arg2 != 600017 && msg.arg2 != 600018) {
                    return;
                }
                try {
                    showAd(msg.arg2);
                    contentController.refresh(R.id.m8);
                    if (this.bannerView != null && this.bannerView.getVisibility() == View.VISIBLE) {
                        this.bannerView.setMode(3);
                    }
                } catch (Exception e) {
                }
                msg.arg1 = R.id.mx;
                break;
            // For slot 600011, progress moves to step 7 and the next onResume shows m8 through
            // pendingRefresh.
            case R.id.lb:
                if (msg.arg2 == 600011) {
                    if (progressDialog != null) {
                        progressDialog.setProgress(7);
                    }
                    pendingRefresh = true;
                }
                break;
            case R.id.lq:
                if (progressDialog != null) {
                    progressDialog.setProgress(8);
                }
                break;
            // Starts a DataLoader for this fragment's slot, with this fragment passed as the
            // callback.
            case R.id.lv:
                startLoad();
                break;
            // Rebinds every grid item through notifyDataSetChanged and clears the search box.
            case R.id.lx:
                RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                DeviceInfoUtil.clearInput(this.host, this.searchField);
                break;
            // obj must be a Site, or the cast throws.
            case R.id.mg:
                showConfirmDialog((Site) msg.obj);
                break;
            case R.id.mm:
                this.contentController.refresh(R.id.m8);
                break;
            // Installs a forced banner request only when no banner is set, then refreshes the
            // list. Nothing happens before setupContent has created the controller.
            case R.id.mn:
                if (null != this.contentController) {
                    if (this.adManager.getBanner() == null) {
                        PageAdRequest request = new PageAdRequest();
                        request.setForced(true);
                        this.adManager.setBanner(request);
                    }
                    contentController.refresh(R.id.m8);
                }
                break;
            // obj is a url string, opened with an empty keyword and not counted as a click.
            case R.id.mp:
                openLink("", (String) msg.obj, false);
                break;
            case R.id.mu:
                AdRegistry.get(600003).finishRequest();
                break;
            case R.id.nb:
                AdRegistry.get(600018).finishRequest();
                break;
            // Always marks the show as pending. The state change runs now only if the page is
            // added and visible; otherwise onResume runs it later.
            case R.id.ne:
                this.pendingShow = true;
                if (isAdded() && isVisible()) {
                    onStateChanged(0);
                    contentController.refresh(R.id.m8);
                }
                msg.arg1 = R.id.mx;
                break;
            // Sent by the kj click in setupContent through the activity's dispatch.
            case R.id.ni:
                if (getView() != null) {
                    ((DrawerLayout) getView().findViewById(R.id.fx)).openDrawer(GravityCompat.START);
                }
                break;
            // After a subscription succeeds, the helper is dismissed and main restarts with extra
            // from=subscribe_success.
            case R.id.nk:
                if (this.subscribeHelper != null) {
                    this.subscribeHelper.dismiss();
                }
                Intent intent = new Intent(host, ActivityRoutes.getMainActivity());
                intent.putExtra("from", "subscribe_success");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                host.startActivity(intent);
                break;
            case R.id.nl:
                RouletteRulesFragment fragment = new RouletteRulesFragment();
                fragment.show(getChildFragmentManager(), "RouletteRulesFragment");
                break;
            // One dialog is reused. setData replaces its content on every nm, and show is called
            // only when it is hidden, so repeated messages update the dialog instead of stacking
            // new ones.
            case R.id.nm:
                if (progressDialog == null) {
                    progressDialog = new StatusDialog(getActivity(), R.style.sb);
                }
                progressDialog.setData(msg.obj);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                break;
            case R.id.nn:
                showSubscribe();
                break;
            // Only while visible. ClickThrottle on recyclerView with a 2000 ms window skips the
            // openLink of a repeat within that window, but the controller reloads every time.
            // fromClick is true, so openLink also handles slot 600004.
            case R.id.no:
                if (isVisible()) {
                    if (!ClickThrottle.isThrottled(recyclerView, 2000L)) {
                        openLink("", (String) msg.obj, true);
                    }
                    this.contentController.reload();
                }
                break;
            case R.id.nq:
                if (getView() != null) {
                    ImageView imageView = getView().findViewById(R.id.z0);
                    imageView.setImageResource(this.host.isDarkTheme() ? R.drawable.kb : R.drawable.kc);
                }
                break;
            // Reserves 600003 on this fragment's slot. If the slot is ready, active and older than
            // 3000 ms, it is cleared and mu is posted 2000 ms later, and mu ends 600003's request.
            // Otherwise this slot's request is finished. For example, 3500 ms elapsed clears the
            // slot, while 2500 ms finishes its request.
            case R.id.nu:
                AdRegistry.AdSlot currentAd = AdRegistry.get(this.slotId);
                currentAd.reserve(600003);
                if (currentAd.isReady() && currentAd.isActive() && currentAd.elapsedMillis() > 3000L) {
                    currentAd.clear();
                    host.postDelayed(R.id.mu, 2000L);
                    break;
                } else {
                    currentAd.finishRequest();
                }
                break;
            case R.id.o2:
                hideBanner();
                // arg2 carries the reason's string resource id; la and ne write arg1 themselves.
                Toaster.showResource(this.host, msg.arg2);
                break;
            default:
                return;
        }
    }

    public final void prepare() {
    }

    /**
     * Leaves visibility unchanged: a visible banner only gets setMode(3), the same call onResume
     * and la make.
     */
    public final void hideBanner() {
        if (null != this.bannerView && this.bannerView.getVisibility() == View.VISIBLE) {
            this.bannerView.setMode(3);
        }
    }

    public final void startLoad() {
        new DataLoader(this.slotId, "", "", null, this).load();
    }

    public final void showOverlay() {
        // Three gates, checked in order: an enabled ea feature, a restricted host, and slot 400007
        // refusing to show. Any one of them stops the overlay.
        if (FeatureGate.isEnabled(R.id.ea)) {
            return;
        }
        if (this.host.isRestricted()) {
            return;
        }
        AdRegistry.AdSlot currentAd = AdRegistry.get(400007);
        if (!currentAd.canShow()) {
            return;
        }
        // Throws NullPointerException when detached, and ClassCastException if the context is not
        // an AppCompatActivity.
        androidx.fragment.app.FragmentManager fragmentManager = Objects.requireNonNull(((androidx.appcompat.app.AppCompatActivity) getContext())).getSupportFragmentManager();
        androidx.fragment.app.Fragment oldFragment = fragmentManager.getPrimaryNavigationFragment();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏当前的fragment
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }
        OverlayFragment page = new OverlayFragment();
        // The overlay is added into container kc and put on the back stack under its class name,
        // so Back removes it and shows the hidden fragment again.
        transaction.add(R.id.kc, page, OverlayFragment.class.getSimpleName());
        transaction.show(page);
        transaction.addToBackStack(OverlayFragment.class.getSimpleName());
        // commitAllowingStateLoss does not throw when the activity has already saved its state.
        transaction.commitAllowingStateLoss();
        // Marked only after the commit, so canShow sees each overlay that was actually added.
        currentAd.markShown();
    }

    public final void showSubscribe() {
        // Created once and reused, so later calls show the same helper again.
        if (this.subscribeHelper == null) {
            this.subscribeHelper = new SubscribeHelper();
        }
        FragmentActivity activity = getActivity();
        if (null != activity) {
            this.subscribeHelper.show(activity);
            // The host's busy flag is cleared only when the helper was actually shown.
            this.host.setBusy(false);
        }
    }

    /**
     * Order matters: setupContent creates the adapter and controller before the session reset.
     * Slot 600004 then gets a started and finished request, which openLink's click path later
     * checks.
     */
    public final void initViews(View root) {
        this.prepare();
        this.setupContent(root);
        this.host.resetSession();
        AdRegistry.AdSlot clickSlot = AdRegistry.get(600004);
        clickSlot.startRequest();
        clickSlot.finishRequest();
    }

    public final void setupContent(View root) {
        ViewGroup.LayoutParams fullWidthParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams screenWidthParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        screenWidthParams.width = ScreenUtils.getScreenWidth();
        screenWidthParams.height = (fullWidthParams.width * 5) / 17;
        // item view type -> factory that builds its view
        Map<Integer, ItemViewFactory> registry = new HashMap<>();
        registry.put(3, new ViewFactory3());
        registry.put(5, new ViewFactory5());
        registry.put(4, new ViewFactory4());
        registry.put(2, new ViewFactory2());
        registry.put(6, new ViewFactory6());
        registry.put(8, new ViewFactory8());
        registry.put(10, new ViewFactory10());
        PlaceholderFactory placeholderFactory = new PlaceholderFactory();
        ItemAdapter itemAdapter = new ItemAdapter(registry, placeholderFactory);
        // A GridLayoutManager with 4 spans; SpanSizeProvider asks itemAdapter how many of the 4
        // spans each item takes.
        int columns = 4;
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.host, columns);
        gridLayoutManager.setSpanSizeLookup(new SpanSizeProvider(columns, itemAdapter));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(itemAdapter);
        ImageLoader imageLoader = new ImageLoader(this.host);
        ScrollHelper scrollHelper = new ScrollHelper(imageLoader, this.recyclerView);
        // The controller drives the same adapter, scroll helper and placeholder factory that the
        // grid uses.
        this.contentController = new ContentController(itemAdapter, scrollHelper, placeholderFactory);
        if (null != this.bannerView) {
            this.bannerView.setVisibility(this.host.isPremium() ? View.VISIBLE : View.GONE);
        }
        // Hides the keyboard, drops search focus and dispatches ni, which handleMessage turns into
        // opening the drawer. The cast fails if the host activity is not a ListHostActivity.
        root.findViewById(R.id.kj).setOnClickListener(view -> {
            ListHostActivity activity = (ListHostActivity) getActivity();
            if (null == activity) {
                return;
            }
            DeviceInfoUtil.hideKeyboard(activity);
            if (null != searchField) {
                searchField.clearFocus();
            }
            Message message = Message.obtain();
            message.what = R.id.ni;
            activity.dispatch(message);
        });
    }

    // finds the stored site whose host matches the given url
    public final Site findSiteByUrl(String url) {
        // Matches on the whole authority, port included: a url whose authority is m.site:8080
        // matches only a stored site whose authority is exactly m.site:8080. The first match wins.
        // Sites without an authority never match, and an empty url or no match gives null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Site matched = null;
        for (Site site : this.host.getSiteStore().getSites()) {
            Uri siteUri = Uri.parse(site.getUrl());
            String authority = siteUri.getAuthority();
            if (authority == null || authority.length() == 0 || !authority.equals(uri.getAuthority())) {
                continue;
            }
            matched = site;
            break;
        }
        return matched;
    }

    /**
     * Each call builds a new cached request, and a role is replaced only when a view exists;
     * otherwise the manager keeps its previous request. Slots 600003 and 600018 use the registry
     * view, 600016 and 600017 a web view from loadWebAd, and any other id does nothing.
     */
    public final void showAd(int slotId) {
        if (this.getActivity() == null) {
            return;
        }
        AdRegistry.AdSlot currentAd = AdRegistry.get(slotId);
        if (null == currentAd) {
            return;
        }
        PageAdRequest request = new PageAdRequest();
        request.setCached(true);
        View ad = currentAd.createView(getActivity());
        switch (slotId) {
            case 600003:
                if (null != ad) {
                    request.setView(ad);
                    this.adManager.setPrimary(request);
                }
                break;
            case 600016:
                loadWebAd(request, 600016);
                if (null != request.getView()) {
                    this.adManager.setInterstitial(request);
                }
                break;
            case 600017:
                loadWebAd(request, 600017);
                if (null != request.getView()) {
                    this.adManager.setRewarded(request);
                }
                break;
            case 600018:
                if (null != ad) {
                    request.setView(ad);
                    this.adManager.setBanner(request);
                }
                break;
            default:
                break;
        }
    }

    public final void openLink(String keyword, String url, boolean fromClick) {
        // Does nothing without an activity or with neither url nor keyword, and acts only under
        // an AppCompatActivity.
        if (getActivity() == null) {
            return;
        }
        // A keyword search passes a null url, so findSiteByUrl returns null and the search goes to
        // LinkOpener.open.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(keyword)) {
            return;
        }
        if (AppCompatActivity.class.isAssignableFrom(getActivity().getClass())) {
            Site target = findSiteByUrl(url);
            // Only a stored site whose target is "out" opens externally; everything else opens in
            // the app through LinkOpener.open.
            if (null != target && "out".equals(target.getTarget())) {
                LinkOpener.openExternal(url);
            } else {
                LinkOpener.open(getActivity(), keyword, url, 1);
            }
            if (fromClick) {
                // Only user clicks touch slot 600004. It is shown when ready and not failed, and
                // is finished when not ready.
                AdRegistry.AdSlot ad = AdRegistry.get(600004);
                if (ad.isReady()) {
                    if (ad.isFailed() == false) {
                        ad.show();
                    }
                } else {
                    ad.finishRequest();
                }
            }
        }
    }

    public final void showConfirmDialog(Site site) {
        // The dialog is built on the shown activity, which RequestContext hands out as its context.
        ChoiceDialog dialog = new ChoiceDialog(RequestContext.getInstance().getAppContext());
        dialog.setTitle(Strings.formatString(getActivity(), R.string.ej));
        dialog.setMessage(Strings.formatString(getActivity(), R.string.ei));
        dialog.setPositiveButton(view -> {
            // A TYPE_SPECIAL site only shows toast w. Any other site starts a subscribe call with
            // a new sign-in event, with this fragment passed as the listener argument. The dialog
            // is dismissed in both cases.
            if (Site.TYPE_SPECIAL.equals(site.getType())) {
                Toaster.show(view.getContext(), Strings.formatString(view.getContext(), R.string.w));
            } else {
                // The cast requires the RequestContext instance to be a BrowserContract, or it
                // throws.
                final BrowserContract context = (BrowserContract) RequestContext.getInstance();
                SignInEvent event = context.getAuth().newSignInEvent();
                context.getSubscriber().subscribe(this, event, site);
            }
            dialog.dismiss();
        });
        dialog.setNegativeButton(view -> dialog.dismiss());
        dialog.show();
    }

    public final void loadWebAd(PageAdRequest request, int slotId) {
        final AdConfig config = this.host.getAdConfigHolder().getConfig();
        AdConfigSlot configSlot = config.getSlot(slotId);
        // A missing slot is logged as a warning. A missing slot, an empty item list or a null
        // first item all return without a view, so showAd leaves the AdManager role alone.
        if (configSlot == null) {
            ErrorReporter.warn("no exist %s in ad config.", slotId);
            return;
        }
        List<AdConfigItem> items = configSlot.getItems();
        if (null == items || items.isEmpty()) {
            return;
        }
        // Only the first configured item is used, even when the slot lists several.
        AdConfigItem configItem = items.get(0);
        if (null == configItem) {
            return;
        }
        final WebView webView = WebAdFactory.create(this.host, configItem.getId(), slotId, configItem.getExtra());
        // Loading starts before the view goes into the request, so the page can load while the ad
        // waits to be shown.
        webView.loadUrl(configItem.getUrl());
        request.setView(webView);
    }
}
