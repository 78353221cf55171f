/*
 * Checks the Binder proxy classes by pointing each one at Remote, a local Binder that records
 * every transaction it receives. A proxy call arrives in onTransact, which enforces the interface
 * token and then decodes the arguments with the current reader, recording "code:args". Tests swap
 * the reader before each call because each call writes different arguments. They then compare the
 * recorded list with the expected codes and values.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzasl;
import com.google.android.gms.internal.ads.zzaxw;
import com.google.android.gms.internal.ads.zzve;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {

    /** The remote side: checks the interface token, then reads the call's arguments. */
    private static class Remote extends Binder {
        /**
         * The interface token each proxy must write first; enforceInterface throws on a mismatch,
         * so a proxy using the wrong descriptor fails the call.
         */
        final String descriptor;
        final List<String> calls = new ArrayList<>();
        /**
         * The default reader reads nothing, so a call without arguments records "code:".
         */
        Function<Parcel, String> reader = data -> "";

        Remote(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(descriptor);
            calls.add(code + ":" + reader.apply(data));
            // The empty exception header lets the proxy's reading of the reply pass.
            reply.writeNoException();
            return true;
        }
    }

    /**
     * Reads count strings in parcel order, joined by commas; for example, two strings "key" and
     * "value" give "key,value".
     */
    private static String strings(Parcel data, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(i == 0 ? "" : ",").append(data.readString());
        }
        return text.toString();
    }

    @Test
    public void callbackProxiesSendEachCallWithItsCode() {
        Remote remote = new Remote("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
        NativeCallbackProxy natives = new NativeCallbackProxy(remote);
        Binder result = new Binder();
        // Within one process the binder read back is the same object that was written, so identity
        // shows onSuccess passed the supplier's binder.
        remote.reader = data -> String.valueOf(data.readStrongBinder() == result);
        natives.onSuccess(() -> result);
        remote.reader = data -> strings(data, 1);
        natives.onError("timeout");
        // Together with the null case below ("4:0"), the expected "1,3" shows a leading 1 or 0
        // that tells whether an object follows, then its value.
        remote.reader = data -> data.readInt() + "," + data.readInt();
        natives.onFailure(new zzve(3));
        assertEquals(List.of("1:true", "2:timeout", "3:1,3"), remote.calls);

        remote = new Remote("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
        RtbInterstitialCallbackClient interstitial = new RtbInterstitialCallbackClient(remote);
        // The new Remote starts with the default reader, so this call records "2:".
        interstitial.onSuccess();
        remote.reader = data -> strings(data, 1);
        interstitial.onFailure("no fill");
        remote.reader = data -> String.valueOf(data.readInt());
        interstitial.onFailure((zzve) null);
        assertEquals(List.of("2:", "3:no fill", "4:0"), remote.calls);

        remote = new Remote("com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
        // A null binder reads back as null and prints as "null", ahead of the two strings.
        remote.reader = data -> data.readStrongBinder() + "," + strings(data, 2);
        new RewardedAdSkuListenerProxy(remote).onRewardedSku(null, "sku", "token");
        assertEquals(List.of("2:null,sku,token"), remote.calls);

        remote = new Remote("com.google.android.gms.ads.internal.signals.ISignalCallback");
        SignalCallbackProxy signals = new SignalCallbackProxy(remote);
        remote.reader = data -> strings(data, 2);
        signals.sendPair("key", "value");
        remote.reader = data -> strings(data, 1);
        signals.sendSingle("one");
        remote.reader = data -> strings(data, 2) + "," + data.readInt();
        // Only the first int after the strings is read, and the expected 1 shows that a bundle
        // followed.
        signals.sendEventWithBundle("a", "b", Bundle.EMPTY);
        assertEquals(List.of("1:key,value", "2:one", "3:a,b,1"), remote.calls);
    }

    @Test
    public void signalGeneratorWritesWrappersParcelsAndUris() {
        Remote remote = new Remote("com.google.android.gms.ads.internal.signals.ISignalGenerator");
        SignalGeneratorProxy generator = new SignalGeneratorProxy(remote);
        ObjectWrapper wrapper = ObjectWrapper.wrap("view");
        Remote callbackRemote = new Remote("callback");
        SignalCallbackProxy callback = new SignalCallbackProxy(callbackRemote);

        // The wrapper binder, then an int for the zzaxw argument, then the callback's Remote
        // binder are read in that order.
        remote.reader = data -> (data.readStrongBinder() == wrapper) + "," + data.readInt() + ","
                + (data.readStrongBinder() == callbackRemote);
        generator.generateSignals(wrapper, new zzaxw(), callback);
        remote.reader = data -> String.valueOf(data.readStrongBinder() == wrapper);
        generator.requestSignals(wrapper);
        // The Uri list comes first as a typed list, then the wrapper; the null callback reads back
        // as a null binder.
        remote.reader = data -> data.createTypedArrayList(Uri.CREATOR) + "," + (data.readStrongBinder() == wrapper)
                + "," + data.readStrongBinder();
        List<Uri> uris = List.of(Uri.parse("https://example.com/a"));
        generator.generateSignalsForUris(uris, wrapper, null);
        generator.generateAdSignalsForUris(uris, wrapper, null);
        remote.reader = data -> data.readInt() + "," + data.readInt();
        generator.generateSignalsWithRequest(new zzasl());
        // With a request the first int is 1, with null it is 0; the second int read is 0 in both
        // cases.
        generator.generateSignalsWithRequest(null);
        assertEquals(List.of("1:true,1,true", "2:true", "5:[https://example.com/a],true,null",
                "6:[https://example.com/a],true,null", "7:1,0", "7:0,0"), remote.calls);
    }
}
