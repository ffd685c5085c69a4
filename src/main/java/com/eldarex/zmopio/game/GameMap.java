package com.eldarex.zmopio.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * The square field that the players walk on: base tiles crossed by a road every ROAD_EVERY tiles,
 * inside a border of background tiles that the camera may show at the edges.
 */
public class GameMap
{
	/**
	 * Side of the map in tiles. It holds the 0..119 spawn tiles and the player drawn on the last one.
	 */
	public static final int TILES = 122;
	
	private static final int BORDER = 2;
	private static final int ROAD_EVERY = 8;
	
	private GameScreen screen;
	private int tileSize;
	private int firstX, lastX, firstY, lastY;
	
	public GameMap(GameScreen screen)
	{
		this.screen = screen;
		this.tileSize = screen.getHeight() / 14;
	}
	
	
	public int getTileSize()
	{
		return this.tileSize;
	}
	
	
	public int getLimitLeft()
	{
		return this.screen.getWidth() / 2 - BORDER * this.tileSize;
	}
	
	
	public int getLimitRight()
	{
		return (TILES + BORDER) * this.tileSize - this.screen.getWidth() / 2;
	}
	
	
	public int getLimitBot()
	{
		return this.screen.getHeight() / 2 - BORDER * this.tileSize;
	}
	
	
	public int getLimitTop()
	{
		return (TILES + BORDER) * this.tileSize - this.screen.getHeight() / 2;
	}
	
	
	/**
	 * Works out the tiles that the camera sees, so that only those are drawn.
	 */
	public void onUpdate(float deltaTime)
	{
		OrthographicCamera camera = this.screen.getCameraGame();
		this.firstX = (int)Math.floor((camera.position.x - camera.viewportWidth / 2) / this.tileSize);
		this.firstY = (int)Math.floor((camera.position.y - camera.viewportHeight / 2) / this.tileSize);
		this.lastX = this.firstX + (int)(camera.viewportWidth / this.tileSize) + 1;
		this.lastY = this.firstY + (int)(camera.viewportHeight / this.tileSize) + 1;
	}
	
	
	public void onDraw(Batch batch, ShapeRenderer render)
	{
		for(int i = this.firstY; i <= this.lastY; i++)
		{
			for(int u = this.firstX; u <= this.lastX; u++)
			{
				batch.draw(this.textureAt(u, i), u * this.tileSize, i * this.tileSize, this.tileSize, this.tileSize);
			}
		}
	}
	
	
	private TextureRegion textureAt(int u, int i)
	{
		if(u < 0 || i < 0 || u >= TILES || i >= TILES)
		{
			return this.screen.textureBackgroundTile;
		}
		return (u % ROAD_EVERY == 0 || i % ROAD_EVERY == 0) ? this.screen.textureRoad : this.screen.textureBase;
	}
}
