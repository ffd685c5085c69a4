package com.eldarex.zmopio.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * The player on this device: the left stick moves it, the right stick aims its ball while held.
 */
public class GamePlayerHuman extends GamePlayerBase
{
	/**
	 * Tiles a second at full stick.
	 */
	private static final float SPEED = 4.0f;
	
	public GamePlayerHuman(GameScreen screen, TextureRegion body, TextureRegion dead, TextureRegion weapon, String name, Color color, int x, int y, int w, int h)
	{
		super(screen, body, dead, weapon, name, color, x, y, w, h);
	}
	
	
	@Override
	protected void onMove(float deltaTime)
	{
		Vector2 move = this.screen.getAnalogMove().getDirection();
		float speed = SPEED * this.screen.getTileSize() * deltaTime;
		this.x += move.x * speed;
		this.y += move.y * speed;
		
		GameAnalog analogWeapon = this.screen.getAnalogWeapon();
		if(analogWeapon.isPressed())
		{
			this.ball.aimAt(analogWeapon.getDirection().angleDeg());
		}
	}
}
