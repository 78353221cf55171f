package com.prinenia;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Creates and fills a SignalBundle for a request.
 *
 */
public final class SignalsProducer implements SignalSource<SignalBundle> {

    public final SignalCollector signalProvider;
    public final Context context;
    public final String appId;
    public final NetworkConfig executor;

    public SignalsProducer(
            @Nullable SignalCollector signalProvider, Context context,
            String appId, NetworkConfig executor) {
        this.signalProvider = signalProvider;
        this.context = context;
        this.appId = appId;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<SignalBundle> getSignals() {
        return executor.submit(() -> {
            final JSONObject bundle = new JSONObject();
            if (SignalsProducer.this.signalProvider != null) {
                SignalsProducer.this.signalProvider.collectSignals(SignalsProducer.this.context, SignalsProducer.this.appId, bundle);
            }
            return new SignalBundle(bundle);
        });
    }
}
