package com.prinenia;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Creates and fills a SignalBundle for a request.
 *
 */
public final class SignalsProducer implements SignalSource<SignalBundle> {

    public final SignalCollector signalCollector;
    public final Context context;
    public final String appId;
    public final ListeningExecutor executor;

    public SignalsProducer(
            @Nullable SignalCollector signalCollector, Context context,
            String appId, ListeningExecutor executor) {
        this.signalCollector = signalCollector;
        this.context = context;
        this.appId = appId;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<SignalBundle> getSignals() {
        return executor.submit(() -> {
            final JSONObject bundle = new JSONObject();
            if (SignalsProducer.this.signalCollector != null) {
                SignalsProducer.this.signalCollector.collectSignals(SignalsProducer.this.context, SignalsProducer.this.appId, bundle);
            }
            return new SignalBundle(bundle);
        });
    }
}
