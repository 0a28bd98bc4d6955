package com.ralvemex.lib.ads;

/**
 * The base of the per-placement ad units. A controller destroys a unit once its show has closed.
 */
public abstract class AdsBaseUnit {

    /**
     * Frees what the unit holds; by default there is nothing to free.
     */
    public void destroy() {
    }
}
