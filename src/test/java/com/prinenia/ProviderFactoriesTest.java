/*
 * Exercises the small provider factories. Each factory is handed lambdas as providers, and its
 * get() result is checked to hold, by identity, the object that one of those providers returned.
 * The tests also cover the listener-set factories that pair a value with an executor, the
 * singleton holders, the fixed and live suppliers, and the null check on get() that the
 * module-backed factories share. The CallRecorder field makes the interface instances the
 * factories need; these are only compared by identity or handed on.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.android.gms.ads.internal.util.zzf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ProviderFactoriesTest {

    /**
     * of(Class) yields an instance of the given interface; no test here calls its methods, so only
     * its identity matters.
     */
    private final CallRecorder stubs = new CallRecorder();

    @Test
    public void factoriesBuildTheirObjectsFromTheirProviders() {
        RewardedAdEventDispatcher dispatcher = new RewardedAdEventDispatcher(Collections.emptySet());
        AdConfigSource configSource = stubs.of(AdConfigSource.class);
        // Providers not under test answer null; only the second (dispatcher) and seventh (config)
        // providers are checked to reach the component.
        AdEventComponent component = (AdEventComponent) new AdEventComponentFactory(() -> null, () -> dispatcher,
                () -> null, () -> null, () -> null, () -> null, () -> configSource).get();
        assertSame(dispatcher, component.dispatcher);
        assertSame(configSource, component.config);

        AdAdapter adapter = stubs.of(AdAdapter.class);
        // The name provider answers "Adapter" and the last provider null; the wrapper must keep
        // the adapter from the second provider.
        MediationAdWrapper wrapper = (MediationAdWrapper) ConfigFactory.create(() -> "Adapter", () -> adapter,
                () -> null).get();
        assertSame(adapter, wrapper.adapter);

        ListeningExecutor executor = stubs.of(ListeningExecutor.class);
        assertSame(executor, ((ServiceClient) new ServiceClientFactory(() -> executor, () -> null).get()).executor);

        EventDispatcher events = stubs.of(EventDispatcher.class);
        assertSame(events, ((ProvidedPair) new ProvidedPairFactory(() -> null, () -> events).get()).eventDispatcher);
        // The third provider's string becomes the sdk name.
        assertEquals("sdk", ((SdkInfo) new SdkInfoFactory(() -> null, () -> executor, () -> "sdk").get()).sdkName);

        Object value = new Object();
        // RepositoryProvider passes its provider's value through, null included, unlike the
        // module-backed factories tested at the end.
        assertSame(value, RepositoryProvider.create(() -> value).get());
        assertNull(RepositoryProvider.create(() -> null).get());

        AdModuleHolder holder = new AdModuleHolder(new AdModuleResult(), new zzf());
        assertSame(holder.moduleResult, AdModuleResultFactory.create(null, () -> holder).get());
        assertSame(holder.util, UtilFactory.create(null, () -> holder).get());
        // The registry answers the holder only for the id "banner"; ProviderFactory looks up the
        // id from its third provider in the registry from its second.
        AdModuleRegistry registry = id -> id.equals("banner") ? holder : null;
        assertSame(holder, ProviderFactory.create(null, () -> registry, () -> "banner").get());
    }

    @Test
    public void listenerSetFactoriesBuildDispatchingSets() {
        AppEventSource source = stubs.of(AppEventSource.class);
        // Runs each task at once on the calling thread, so what dispatch hands on is visible right
        // after the call.
        Executor executor = Runnable::run;
        Set<?> listeners = (Set<?>) ListenerSetFactory.create(null, () -> source, () -> executor).get();
        // With one element, the first item from the iterator is the only pair.
        ValueExecutorPair<?> only = (ValueExecutorPair<?>) listeners.iterator().next();
        assertEquals(1, listeners.size());
        assertSame(source, only.value);
        assertSame(executor, only.executor);

        // Collects what each dispatch hands to its consumer; each set holds one pair, so the list
        // must end up holding the listener and then the sink.
        List<Object> reached = new ArrayList<>();
        ValueListener listener = stubs.of(ValueListener.class);
        ((MultiBindingSet) MultiBindingSetFactory.create(
                () -> Collections.singleton(new ValueExecutorPair<>(listener, executor))).get()).dispatch(reached::add);
        EventSink sink = stubs.of(EventSink.class);
        ((SinkGroup) ElementSetProvider.create(
                () -> Collections.singleton(new ValueExecutorPair<>(sink, executor))).get()).dispatch(reached::add);
        assertEquals(List.of(listener, sink), reached);
    }

    @Test
    public void singletonHoldersHandBackOneInstanceThatBuildsAnew() {
        assertSame(FactoryProvider.getInstance(), FactoryProvider.getInstance());
        assertSame(ObjectSupplier.getInstance(), ObjectSupplier.getInstance());
        // The holder is one instance, but each get() builds a fresh object.
        assertNotSame(FactoryProvider.getInstance().get(), FactoryProvider.getInstance().get());
        assertNotSame(ObjectSupplier.getInstance().get(), ObjectSupplier.getInstance().get());
    }

    @Test
    public void suppliersHandOnAFixedOrAProvidedValue() {
        Object value = new Object();
        assertSame(value, InstanceSupplier.of(value).get());
        assertNull(InstanceSupplier.ofNullable(null).get());
        try {
            // of rejects null with this message, while ofNullable above accepts it.
            InstanceSupplier.of(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("instance cannot be null", e.getMessage());
        }
        // A one-element array lets the lambda read a value that changes after the supplier is
        // made; the second get shows the provider is asked again on each call.
        String[] current = {"first"};
        ProviderSupplier supplier = ProviderSupplier.create(() -> current[0]);
        assertEquals("first", supplier.get());
        current[0] = "second";
        assertEquals("second", supplier.get());
    }

    @Test
    public void aProvidesMethodMayNotAnswerNull() {
        // Both parts are null, so the result and util factories have nothing to return, and the
        // registry lambda below answers null for any id.
        AdModuleHolder empty = new AdModuleHolder(null, null);
        for (TypedProvider<?> factory : List.<TypedProvider<?>>of(AdModuleResultFactory.create(null, () -> empty),
                UtilFactory.create(null, () -> empty), ProviderFactory.create(null, () -> id -> null, () -> "x"))) {
            try {
                factory.get();
                // The factory's class name in the failure shows which one did not throw.
                fail(factory.getClass().getSimpleName());
            } catch (NullPointerException e) {
                assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
            }
        }
    }
}
