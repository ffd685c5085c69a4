/*
 * Checks that an empty TextField shows its hint until touched and then shows the typed text with a
 * caret, and that drawing a Text makes the font's cap height equal to the requested size.
 */
package com.eldarex.zmopio.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.eldarex.zmopio.Assets;
import com.eldarex.zmopio.GdxTest;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

public class TextTest extends GdxTest {
    @Test
    public void emptyFieldShowsTheHintUntilTouched() {
        BitmapFont font = spy(Assets.getManager().getBitmapFont("fonts/font.fnt"));
        TextField field = new TextField(font, null, "zlop.io", 0, 0, 300, 60);
        // No shape renderer is passed; the field draws only through the batch.
        field.onDraw(mock(SpriteBatch.class), null, 0);
        verify(font).draw(any(), eq("zlop.io"), anyFloat(), anyFloat(), anyFloat(), anyInt(), anyBoolean());

        // (10, 10) lies inside the 300x60 rectangle, so the field opens with its blink clock at 0
        // and the caret showing.
        field.onTouchDown(10, 10, 0, 0);
        field.keyTyped('a');
        field.onDraw(mock(SpriteBatch.class), null, 0);
        verify(font).draw(any(), eq("a|"), anyFloat(), anyFloat(), anyFloat(), anyInt(), anyBoolean());
    }

    @Test
    public void textGlyphsAreSizeTall() {
        BitmapFont font = Assets.getManager().getBitmapFont("fonts/font_bold.fnt");
        new Text(font, "Game Over", 0, 500, 86, 1280, Align.center, false).onDraw(mock(SpriteBatch.class), null, 0);
        // Drawing at size 86 leaves the font with an 86 px cap height.
        assertEquals(86, font.getCapHeight(), 0.01);
    }
}
