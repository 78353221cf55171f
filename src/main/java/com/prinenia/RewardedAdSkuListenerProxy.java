/*
 * Binder client for a rewarded-ad SKU listener. onRewardedSku writes the callback interface and
 * then the two strings into a parcel and sends it as transaction code 2. The receiving side must
 * read the values in that same order.
 */
package com.prinenia;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdSkuListenerProxy extends BaseBinderProxy implements RewardedAdSkuListener {
    public RewardedAdSkuListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
    }

    @Override
    public final void onRewardedSku(SkuCallback skuCallback, String first, String second) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeInterface(parcel, skuCallback);
        parcel.writeString(first);
        parcel.writeString(second);
        sendTransaction(2, parcel);
    }
}
