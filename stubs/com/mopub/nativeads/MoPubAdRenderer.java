// Stand-in for the MoPub SDK's native ad renderer (only named as a type here).
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
