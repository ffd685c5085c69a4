/*
 * Lazily creates one shared wrapper around an AssetManager and loads each requested texture, font
 * or sound synchronously on its first request, blocking until that one file is ready. Later
 * requests for the same path and type return the object already held.
 */
package com.eldarex.zmopio;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loads each file once, on its first request, and keeps it for the rest of the run.
 */
public class Assets {
    private static Assets instance;

    private AssetManager manager = new AssetManager();

    public static Assets getManager() {
        if(instance == null) {
            instance = new Assets();
        }
        return instance;
    }

    /**
     * Blocks the calling thread until this single asset is loaded. The parameter only counts on
     * the first load, since a later call finds the asset loaded and skips load.
     */
    private <T> T get(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
        if(!manager.isLoaded(path, type)) {
            manager.load(path, type, parameter);
            manager.finishLoadingAsset(path);
        }
        return manager.get(path, type);
    }

    /**
     * Each call wraps the shared cached texture in a new region, so changing one caller's region
     * leaves the others as they are.
     */
    public TextureRegion getTextureRegion(String path) {
        return new TextureRegion(get(path, Texture.class, null));
    }

    public BitmapFont getBitmapFont(String path) {
        // Fonts are drawn scaled, so they are filtered smoothly.
        BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        return get(path, BitmapFont.class, parameter);
    }

    public Sound getSound(String path) {
        return get(path, Sound.class, null);
    }
}
