package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ListenerDispatcherTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Runnable> queued = new ArrayList<>();
    private final Executor later = queued::add;
    private final Executor direct = Runnable::run;

    private TaskEventListener taskListener(String name) {
        return new TaskEventListener() {
            @Override
            public void onStarted() {
                calls.add(name + " started");
            }

            @Override
            public void onFinished() {
                calls.add(name + " finished");
            }
        };
    }

    @Test
    public void broadcasterCallsEveryListenerOnItsOwnExecutor() {
        Set<ValueExecutorPair<TaskEventListener>> listeners = new LinkedHashSet<>();
        listeners.add(ValueExecutorPair.create(taskListener("direct"), direct));
        listeners.add(ValueExecutorPair.create(taskListener("later"), later));
        ListenerBroadcaster broadcaster = new ListenerBroadcaster(listeners);

        broadcaster.notifyStarted();
        broadcaster.notifyFinished();
        assertEquals(List.of("direct started", "direct finished"), calls);
        assertEquals(2, queued.size());
        queued.forEach(Runnable::run);
        assertEquals(List.of("direct started", "direct finished", "later started", "later finished"), calls);
    }

    @Test
    public void rewardedDispatcherForwardsEachEventAndTheReward() {
        RewardData reward = new RewardData() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 10;
            }
        };
        RewardedAdListener listener = new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                calls.add("closed");
            }

            @Override
            public void onAdLeftApplication() {
                calls.add("left");
            }

            @Override
            public void onAdOpened() {
                calls.add("opened");
            }

            @Override
            public void onRewardedVideoCompleted() {
                calls.add("completed");
            }

            @Override
            public void onRewardedVideoStarted() {
                calls.add("started");
            }

            @Override
            public void onRewarded(RewardData item, String type, String data) {
                calls.add(item.getAmount() + " " + item.getType() + " " + type + " " + data);
            }
        };
        Set<ValueExecutorPair<RewardedAdListener>> listeners = new LinkedHashSet<>();
        listeners.add(ValueExecutorPair.create(listener, later));
        RewardedAdEventDispatcher dispatcher = new RewardedAdEventDispatcher(listeners);

        dispatcher.notifyAdOpened();
        dispatcher.notifyRewardedVideoStarted();
        dispatcher.notifyRewardedVideoCompleted();
        dispatcher.dispatchEvent(reward, "rewarded", "custom");
        dispatcher.notifyAdLeftApplication();
        dispatcher.notifyAdClosed();
        assertTrue(calls.isEmpty());
        queued.forEach(Runnable::run);
        assertEquals(List.of("opened", "started", "completed", "10 coins rewarded custom", "left", "closed"), calls);
    }
}
