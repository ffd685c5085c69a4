package com.eldarex.zmopio;

/**
 * What the platform that starts the game hands in.
 */
public interface Plataform {
    void openStore();
}
