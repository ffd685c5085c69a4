/*
 * Checks that the game opens on the main menu and that the menu's Back key, or Escape, asks the
 * app to exit.
 */
package com.eldarex.zmopio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.eldarex.zmopio.menu.MainMenuScreen;
import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.*;

public class ZmopIOTest extends GdxTest {
    @Test
    public void opensOnTheMainMenu() {
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        game.render();
    }

    @Test
    public void backKeyOnTheMenuExits() {
        screen().keyUp(Input.Keys.BACK);
        verify(Gdx.app).exit();
        // Escape is the back key on a desktop.
        screen().keyUp(Input.Keys.ESCAPE);
        // Setup clears the earlier calls, so the two counted exits are this test's Back and
        // Escape.
        verify(Gdx.app, times(2)).exit();
    }
}
