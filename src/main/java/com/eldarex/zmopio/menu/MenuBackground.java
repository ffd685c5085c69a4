/*
 * Fills the menu with a tiled grid that drifts down and left, wrapping every tile length so it
 * looks endless.
 */
package com.eldarex.zmopio.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eldarex.zmopio.BaseScreen;

public class MenuBackground {
    //tile
    private TextureRegion textureTile;
    private int tileSize;
    private int repeatX, repeatY;
    private float movedX, movedY;
    private float xSpeed, ySpeed;

    public MenuBackground(MainMenuScreen screen) {
        this(screen, screen.textureBackgroundTile);
    }

    public MenuBackground(BaseScreen screen, TextureRegion texture) {
        //texture
        textureTile = texture;

        //repeat tile
        tileSize = screen.getHeight() / 20; // 100 / 20 = 5% of height
        // Two extra tiles per axis cover the edges while the grid is shifted.
        repeatX = screen.getWidth() / tileSize + 2;
        repeatY = screen.getHeight() / tileSize + 2;

        //speed of moving
        float VAR_SPEED = 9.f; //9%
        xSpeed = -screen.getHeight() * VAR_SPEED / 100.f;
        ySpeed = -screen.getHeight() * VAR_SPEED / 100.f;
    }

    //update logic
    public void onUpdate(float delta) {

        // Speeds are negative and Java's % keeps the dividend's sign, so the offset stays between
        // minus one tile and zero; at 720 px high, with a 36 px tile and -64.8 px/s, it wraps
        // about every 0.56 s.
        movedX = (movedX + xSpeed * delta) % tileSize;
        movedY = (movedY + ySpeed * delta) % tileSize;
    }

    public void onDraw(Batch batch) {
        for(int i = 0; i <= repeatY; i++) {
            for(int u = 0; u <= repeatX; u++) {
                batch.draw(textureTile, movedX + (tileSize * u), movedY + (tileSize * i), tileSize, tileSize);
            }
        }
    }
}
