package com.prinenia;

/**
 * Where on a page an ad is shown: its slot and its position there.
 */
public class AdPlacement {
    public final int slotId;
    public final int index;

    /**
     * Index is the ad's position within the slot; slot callbacks always use 0.
     */
    public AdPlacement(int slotId, int index) {
        this.slotId = slotId;
        this.index = index;
    }

    public int getSlotId() {
        return slotId;
    }

    public int getIndex() {
        return index;
    }
}
