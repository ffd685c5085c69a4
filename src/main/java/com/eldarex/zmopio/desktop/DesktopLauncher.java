/*
 * Starts the game in a fixed 1280×720 desktop window. It hands the game a platform whose openStore
 * opens the store page through Gdx.net.
 */
package com.eldarex.zmopio.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.eldarex.zmopio.Plataform;
import com.eldarex.zmopio.ZmopIO;

public class DesktopLauncher {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.eldarex.zmopio";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("ZmopIO");
        // At 720 pixels high, GameMap's tiles come out 720 / 14 = 51 pixels.
        config.setWindowedMode(1280, 720);
        // The screens lay themselves out once, from the window size when they open.
        config.setResizable(false);

        new Lwjgl3Application(new ZmopIO(new Plataform() {
            @Override
            public void openStore() {
                Gdx.net.openURI(STORE_URL);
            }
        }), config);
    }
}
