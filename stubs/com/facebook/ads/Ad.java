// Stand-in for the Audience Network SDK's ad (only named as a type here).
package com.facebook.ads;

public interface Ad {
}
