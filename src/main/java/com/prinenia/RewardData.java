package com.prinenia;

/** A reward: its type and amount. */
public interface RewardData {

    /**
     * The reward's type, handed on as is by RewardItemAdapter.
     */
    String getType();

    int getAmount();
}
