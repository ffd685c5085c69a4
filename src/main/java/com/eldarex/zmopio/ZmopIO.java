/*
 * Creates the SpriteBatch and ShapeRenderer that the screens draw with, then opens the main menu.
 * goToMenu and goToGame switch screens by building a new screen each time.
 */
package com.eldarex.zmopio;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.eldarex.zmopio.game.GameScreen;
import com.eldarex.zmopio.menu.MainMenuScreen;

public class ZmopIO extends Game {
    public Plataform plataform;

    //shared by every screen
    public SpriteBatch batch;
    public ShapeRenderer shape;

    public ZmopIO(Plataform plataform) {
        this.plataform = plataform;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        shape = new ShapeRenderer();
        goToMenu();
    }

    public void goToMenu() {
        setScreen(new MainMenuScreen(this));
    }

    /**
     * Each call builds a fresh game screen from the chosen colour, weapon, character index and
     * name. setScreen hides the old screen but does not dispose it.
     */
    public void goToGame(Color color, int weapon, int character, String name) {
        setScreen(new GameScreen(this, color, weapon, character, name));
    }

    @Override
    public void dispose() {
        // super runs first, so the current screen is hidden before the batch and renderer it drew
        // with are freed.
        super.dispose();
        batch.dispose();
        shape.dispose();
    }
}
