/*
 * Drives the main menu by tapping fixed places and checks what it draws, the choices it stores in
 * the config preferences, and the goToGame calls it makes. A new menu from goToMenu must bring
 * back the stored name, colour, character and weapon. Sound mocks set on the menu record clicks,
 * and the Plataform mock records store openings from the rate button and the rate dialog.
 */
package com.eldarex.zmopio.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.eldarex.zmopio.GdxTest;
import com.eldarex.zmopio.game.GameScreen;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

// Places at 1280x720, y up: name field (604, 396), colour (828, 396), character (378, 237),
// weapon (914, 237), Play (640, 234), sound (71, 71), rate (1209, 71), dialog YES (491, 245) and
// NO (789, 245).
public class MainMenuScreenTest extends GdxTest {
    private MainMenuScreen menu() {
        return (MainMenuScreen) game.getScreen();
    }

    private Preferences prefs() {
        return Gdx.app.getPreferences("config");
    }

    /**
     * Images are matched by texture among vertex-array draws, which is how these sprites reach the
     * batch.
     */
    private void verifyDrawn(SpriteBatch batch, String image) {
        verify(batch, atLeastOnce()).draw(eq(texture("imgs/" + image + ".png")), any(float[].class), anyInt(), anyInt());
    }

    @Test
    public void showsAllItsParts() {
        MainMenuScreen menu = menu();
        SpriteBatch batch = drawFrame();
        // The background tile is drawn at least 20 times to cover the screen.
        verify(batch, atLeast(20)).draw(eq(menu.textureBackgroundTile), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        verify(batch).draw(eq(menu.textureTextField), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        for(String image : new String[] {"logo", "char2", "weapon", "buttonPlay", "buttonSoundEnable", "buttonRate"}) {
            verifyDrawn(batch, image);
        }
        // A line joins the character and weapon places.
        verify(game.shape).line(378, 237, 914, 237);
        verify(game.shape, times(4)).arc(anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
    }

    @Test
    public void nameIsTypedUpTo16AndKeptForTheNextStart() {
        tap(604, 396);
        // Past the 16-character limit the text is "Bob the very lon"; Backspace makes it "Bob the
        // very lo", and Enter closes the field, so the 'x' is ignored.
        for(char c : "Bob the very long name".toCharArray()) {
            screen().keyTyped(c);
        }
        screen().keyDown(Input.Keys.BACKSPACE);
        screen().keyDown(Input.Keys.ENTER);
        screen().keyTyped('x');
        tap(640, 234);
        // The new menu reads the name back from the preferences, so both Play taps send it.
        game.goToMenu();
        tap(640, 234);
        verify(game, times(2)).goToGame(any(), anyInt(), anyInt(), eq("Bob the very lo"));
    }

    @Test
    public void colourTapsCycleWrapAndTint() {
        for(int i = 0; i < 9; i++) {
            tap(828, 396);
        }
        // After nine taps the stored index is 0, and the test expects brown to be drawn and played
        // with.
        assertEquals(0, prefs().getInteger("color_index"));
        drawFrame();
        verify(game.shape, atLeast(2)).setColor(Color.BROWN);
        tap(640, 234);
        verify(game).goToGame(eq(Color.BROWN), anyInt(), anyInt(), any());
    }

    @Test
    public void weaponAndCharacterCycleAndAreRestored() {
        for(int i = 0; i < 6; i++) {
            tap(914, 237);
        }
        tap(378, 237);
        tap(378, 237);
        // Six taps on the weapon store 1 and two on the character store 2.
        assertEquals(1, prefs().getInteger("weapon_index"));
        assertEquals(2, prefs().getInteger("char_index"));
        // A fresh menu restores both indices, which Play then passes on.
        game.goToMenu();
        tap(640, 234);
        verify(game).goToGame(any(), eq(1), eq(2), eq(""));
    }

    @Test
    public void playClicksAndOpensTheGameUnlessSlidOff() {
        Sound click = menu().soundClick = mock(Sound.class);
        screen().touchDown(640, 720 - 234, 0, 0);
        screen().touchDragged(640, 100, 0);
        // A press dragged off Play and released elsewhere does not start the game.
        screen().touchUp(640, 100, 0, 0);
        verify(game, never()).goToGame(any(), anyInt(), anyInt(), any());

        tap(640, 234);
        verify(click).play(1f);
        // With empty preferences Play sends this green, indices 0 and an empty name.
        verify(game).goToGame(new Color(0.25f, 0.69f, 0.20f, 1), 0, 0, "");
        assertTrue(game.getScreen() instanceof GameScreen);
    }

    @Test
    public void soundButtonTogglesAndSavesItsState() {
        Sound click = menu().soundClick = mock(Sound.class);
        // Sliding off the button cancels the press.
        screen().touchDown(71, 720 - 71, 0, 0);
        screen().touchDragged(300, 720 - 71, 0);
        screen().touchUp(300, 720 - 71, 0, 0);
        // The cancelled press leaves sound at its default, true.
        assertTrue(prefs().getBoolean("sound", true));

        tap(71, 71);
        assertFalse(prefs().getBoolean("sound", true));
        // Turning sound off plays no click.
        verify(click, never()).play(anyFloat());
        game.goToMenu();
        // The reopened menu shows the sound-off image.
        verifyDrawn(drawFrame(), "buttonSoundDisable");
        click = menu().soundClick = mock(Sound.class);
        tap(640, 234);
        verify(click, never()).play(anyFloat());
    }

    @Test
    public void rateButtonOpensTheStore() {
        tap(1209, 71);
        verify(plataform).openStore();
    }

    @Test
    public void rateDialogShowsOnTheEighthVisitAndTakesTheTouches() {
        // With a count of 7, the next menu open shows the rate dialog, and the dialog takes the
        // Play tap.
        prefs().putInteger("opened", 7);
        game.goToMenu();
        tap(640, 234);
        verify(game, never()).goToGame(any(), anyInt(), anyInt(), any());
        // NO closes the dialog without opening the store, and Play then works.
        tap(789, 245);
        verify(plataform, never()).openStore();
        tap(640, 234);
        verify(game).goToGame(any(), anyInt(), anyInt(), any());

        prefs().putInteger("opened", 7);
        game.goToMenu();
        // YES opens the store.
        tap(491, 245);
        verify(plataform).openStore();
    }
}
