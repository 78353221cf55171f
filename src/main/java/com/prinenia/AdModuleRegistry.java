package com.prinenia;

/** Finds the ad module of an id. */
public interface AdModuleRegistry {

    /**
     * What it returns for an unknown id is left to the implementation.
     */
    AdModuleHolder find(String id);
}
