/*
 * Builds listener sets in which one listener runs on a direct executor and one on an executor that
 * only queues its tasks. It then checks that ListenerBroadcaster and RewardedAdEventDispatcher
 * call each listener through its own executor, in the order the events were sent. CallRecorder
 * records the calls as strings for comparison.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ListenerDispatcherTest {

    private final CallRecorder direct = new CallRecorder();
    private final CallRecorder later = new CallRecorder();
    /**
     * Tasks given to the second executor wait here until the test runs them.
     */
    private final List<Runnable> queued = new ArrayList<>();

    private <T> Set<ValueExecutorPair<T>> listeners(Class<T> type) {
        // LinkedHashSet keeps insertion order, so the direct listener comes first in the set.
        Set<ValueExecutorPair<T>> listeners = new LinkedHashSet<>();
        // Runnable::run calls the listener at once, on the calling thread.
        listeners.add(ValueExecutorPair.create(direct.of(type), Runnable::run));
        listeners.add(ValueExecutorPair.create(later.of(type), queued::add));
        return listeners;
    }

    @Test
    public void broadcasterCallsEveryListenerOnItsOwnExecutor() {
        ListenerBroadcaster broadcaster = new ListenerBroadcaster(listeners(TaskEventListener.class));
        broadcaster.notifyStarted();
        broadcaster.notifyFinished();
        assertEquals(List.of("onStarted", "onFinished"), direct.calls);
        // Nothing reaches the queued listener before its queue is drained.
        assertEquals(List.of(), later.calls);
        queued.forEach(Runnable::run);
        assertEquals(List.of("onStarted", "onFinished"), later.calls);
    }

    @Test
    public void rewardedDispatcherForwardsEachEventAndTheReward() {
        RewardedAdEventDispatcher dispatcher = new RewardedAdEventDispatcher(listeners(RewardedAdListener.class));
        dispatcher.notifyAdOpened();
        dispatcher.notifyRewardedVideoStarted();
        dispatcher.notifyRewardedVideoCompleted();
        // The reward is a RewardData recorder, so the recorded entry names the reward and both
        // strings.
        dispatcher.dispatchEvent(direct.of(RewardData.class), "rewarded", "custom");
        dispatcher.notifyAdLeftApplication();
        dispatcher.notifyAdClosed();
        // Draining once at the end still gives the queued listener every event in the order sent.
        queued.forEach(Runnable::run);
        List<String> expected = List.of("onAdOpened", "onRewardedVideoStarted", "onRewardedVideoCompleted",
                "onRewarded[RewardData, rewarded, custom]", "onAdLeftApplication", "onAdClosed");
        assertEquals(expected, direct.calls);
        assertEquals(expected, later.calls);
    }
}
