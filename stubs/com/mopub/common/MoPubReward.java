// Stand-in for the MoPub SDK's reward (only named as a type here; none is ever granted).
package com.mopub.common;

public class MoPubReward {
}
