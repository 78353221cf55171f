package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.android.gms.ads.internal.util.zzf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ProviderFactoriesTest {

    /** An instance of an interface whose methods answer null. */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("equals") ? proxy == args[0] : null);
    }

    @Test
    public void factoriesBuildTheirObjectsFromTheirProviders() {
        RewardedAdEventDispatcher dispatcher = new RewardedAdEventDispatcher(Collections.emptySet());
        AdClock clock = stub(AdClock.class);
        AdConfigSource configSource = stub(AdConfigSource.class);
        AdEventComponent component = (AdEventComponent) new AdEventComponentFactory(() -> clock, () -> dispatcher,
                () -> null, () -> null, () -> null, () -> null, () -> configSource).get();
        assertSame(clock, component.clock);
        assertSame(dispatcher, component.dispatcher);
        assertSame(configSource, component.config);

        AdAdapter adapter = stub(AdAdapter.class);
        AdInfoProvider info = stub(AdInfoProvider.class);
        MediationAdWrapper wrapper = (MediationAdWrapper) ConfigFactory.create(() -> "Adapter", () -> adapter,
                () -> info).get();
        assertEquals("Adapter", wrapper.getMediationAdapterClassName());
        assertSame(adapter, wrapper.adapter);
        assertSame(info, wrapper.adInfo);

        NetworkConfig executor = stub(NetworkConfig.class);
        ServiceClientFactory clients = new ServiceClientFactory(() -> executor, () -> null);
        ServiceClient client = (ServiceClient) clients.get();
        assertSame(executor, client.executor);
        assertNotSame(client, clients.get());

        ConfigStore store = stub(ConfigStore.class);
        EventDispatcher events = stub(EventDispatcher.class);
        ProvidedPair pair = (ProvidedPair) new ProvidedPairFactory(() -> store, () -> events).get();
        assertSame(store, pair.configStore);
        assertSame(events, pair.eventDispatcher);

        AdContext context = stub(AdContext.class);
        SdkInfo sdk = (SdkInfo) new SdkInfoFactory(() -> context, () -> executor, () -> "sdk").get();
        assertSame(context, sdk.context);
        assertSame(executor, sdk.executor);
        assertEquals("sdk", sdk.sdkName);

        Object value = new Object();
        assertSame(value, RepositoryProvider.create(() -> value).get());
        assertNull(RepositoryProvider.create(() -> null).get());

        AdModuleResult result = new AdModuleResult();
        zzf util = new zzf();
        AdModuleHolder holder = new AdModuleHolder(result, util);
        assertSame(result, AdModuleResultFactory.create(null, () -> holder).get());
        assertSame(util, UtilFactory.create(null, () -> holder).get());
        AdModuleRegistry registry = id -> id.equals("banner") ? holder : null;
        assertSame(holder, ProviderFactory.create(null, () -> registry, () -> "banner").get());
    }

    @Test
    public void listenerSetFactoriesBuildDispatchingSets() {
        AppEventSource source = stub(AppEventSource.class);
        Executor executor = Runnable::run;
        Set<?> listeners = (Set<?>) ListenerSetFactory.create(null, () -> source, () -> executor).get();
        ValueExecutorPair<?> only = (ValueExecutorPair<?>) listeners.iterator().next();
        assertEquals(1, listeners.size());
        assertSame(source, only.value);
        assertSame(executor, only.executor);

        List<Object> reached = new ArrayList<>();
        ValueListener listener = stub(ValueListener.class);
        MultiBindingSet bindings = (MultiBindingSet) MultiBindingSetFactory.create(
                () -> Collections.singleton(new ValueExecutorPair<>(listener, executor))).get();
        bindings.dispatch(reached::add);
        EventSink sink = stub(EventSink.class);
        SinkGroup sinks = (SinkGroup) ElementSetProvider.create(
                () -> Collections.singleton(new ValueExecutorPair<>(sink, executor))).get();
        sinks.dispatch(reached::add);
        assertEquals(List.of(listener, sink), reached);
    }

    @Test
    public void singletonHoldersHandBackOneInstanceThatBuildsAnew() {
        assertSame(FactoryProvider.getInstance(), FactoryProvider.getInstance());
        assertSame(ObjectSupplier.getInstance(), ObjectSupplier.getInstance());
        assertNotSame(FactoryProvider.getInstance().get(), FactoryProvider.getInstance().get());
        assertNotSame(ObjectSupplier.getInstance().get(), ObjectSupplier.getInstance().get());
    }

    @Test
    public void suppliersHandOnAFixedOrAProvidedValue() {
        Object value = new Object();
        assertSame(value, InstanceSupplier.of(value).get());
        assertNull(InstanceSupplier.ofNullable(null).get());
        assertSame(value, InstanceSupplier.ofNullable(value).get());
        try {
            InstanceSupplier.of(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("instance cannot be null", e.getMessage());
        }

        String[] current = {"first"};
        ProviderSupplier supplier = ProviderSupplier.create(() -> current[0]);
        assertEquals("first", supplier.get());
        current[0] = "second";
        assertEquals("second", supplier.get());
    }

    @Test
    public void aProvidesMethodMayNotAnswerNull() {
        AdModuleHolder empty = new AdModuleHolder(null, null);
        List<Provider2<?>> factories = List.of(AdModuleResultFactory.create(null, () -> empty),
                UtilFactory.create(null, () -> empty),
                ProviderFactory.create(null, () -> id -> null, () -> "banner"));
        for (Provider2<?> factory : factories) {
            try {
                factory.get();
                fail(factory.getClass().getSimpleName());
            } catch (NullPointerException e) {
                assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
            }
        }
    }
}
