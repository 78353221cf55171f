/*
 * Binder interface with one callback that takes a SkuCallback and two strings.
 */
package com.prinenia;

import android.os.IInterface;

public interface RewardedAdSkuListener extends IInterface {

    void onRewardedSku(SkuCallback skuCallback, String first, String second);
}
