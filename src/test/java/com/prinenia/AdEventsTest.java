/*
 * Drives AdRegistry.SlotCallback for slot 600017 and unit unit-1 and checks the app messages it
 * sends. setUp registers a HandlerFragment on the application that turns each message into a name
 * followed by its arg2. Each test then asserts the exact sequence of names.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {
    final List<String> seen = new ArrayList<>();
    AdRegistry.SlotCallback callback;

    @Before
    public void setUp() {
        MuseApplication app = (MuseApplication) RuntimeEnvironment.getApplication();
        app.register(new HandlerFragment() {
            @Override
            public void handleMessage(Message msg) {
                // Log messages share one what and are told apart by arg1; their obj is the label
                // that gets logged.
                String name = msg.what == ViewIds.msg_ad_controller_onShowed ? "showed"
                        : msg.what == ViewIds.msg_ad_controller_onClosed ? "closed"
                        : msg.what == ViewIds.msg_ad_controller_onReward ? "reward"
                        : msg.what == ViewIds.msg_ad_controller_onClicked ? "clicked"
                        : msg.what == ViewIds.msg_ad_ga_record && msg.arg1 == StringIds.GA_record_ad_on_show ? "log show " + msg.obj
                        : msg.what == ViewIds.msg_ad_ga_record && msg.arg1 == StringIds.GA_record_ad_on_click ? "log click " + msg.obj
                        : "other";
                // arg2 is the slot id on slot messages and 0 on log messages.
                seen.add(name + " " + msg.arg2);
            }
        });
        callback = new AdRegistry.SlotCallback(600017, "unit-1", new AdRegistry.Entry());
    }

    @Test
    public void rewardedAdEventsBecomeAppMessagesForTheirSlotAndAreLogged() {
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(null);
        callback.onRewardedAdClosed();
        callback.onAdClicked(AdType.BANNER);
        // Each event is logged before its app message, and the log label names the ad type and
        // unit: REWARDED for the opened ad and BANNER for the click.
        assertEquals(Arrays.asList("log show DBE=/REWARDED/unit-1 0", "showed 600017", "reward 600017",
                "closed 600017", "log click DBE=/BANNER/unit-1 0", "clicked 600017"), seen);
    }

    @Test
    public void unityRewardsOnlyUnskippedFinishesOfAConfiguredPlacement() {
        PlacementChecker.register("p-1");
        callback.onUnityAdsFinish("p-1", UnityAds.FinishState.SKIPPED);
        callback.onUnityAdsFinish("p-1", UnityAds.FinishState.COMPLETED);
        callback.onUnityAdsFinish("p-2", UnityAds.FinishState.COMPLETED);
        // For registered p-1, a skip only closes while a completion rewards and then closes;
        // unregistered p-2 only closes.
        assertEquals(Arrays.asList("closed 600017", "reward 600017", "closed 600017", "closed 600017"), seen);
    }
}
