/*
 * Runs one match of the game. The constructor stores the player's chosen colour, weapon, character
 * and name along with pools of colours and names for bots. show() loads textures and fonts, then
 * builds the map, cameras, controls, the human player and 40 bot players. Each frame, onUpdate
 * first handles the players queued by playerDead, ending the match for the human or respawning
 * bots out of view, then updates every player, makes the clamped game camera follow the human, and
 * updates the controls, scoreboard and map. onDraw renders the world through the game camera and
 * the overlay through a fixed GUI camera, and touch input reaches the exit dialog before anything
 * else.
 */
package com.eldarex.zmopio.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.eldarex.zmopio.Assets;
import com.eldarex.zmopio.BaseScreen;
import com.eldarex.zmopio.SmallButton;
import com.eldarex.zmopio.ZmopIO;
import com.eldarex.zmopio.dialog.Dialog;
import com.eldarex.zmopio.text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameScreen extends BaseScreen
{
	/**
	 * Multiplier from tile size to player sprite side, truncated to int in createObjects; a
	 * 32-pixel tile gives 43-pixel players.
	 */
	private static final float CHAR_SIZE = 1.35f;
	
	/**
	 * Fonts and textures stay null until show() runs loadFonts and loadImages.
	 */
	public BitmapFont font_text;
	public BitmapFont font_text_bold;
	public BitmapFont font_dialog;
	public BitmapFont font_dialog_title;
	
	public TextureRegion textureAnalogBase;
	public TextureRegion textureAnalogAnalog;
	public TextureRegion textureKeys;
	public TextureRegion textureDialogBody;
	public TextureRegion textureDialogButton;
	public TextureRegion textureButtonPower;
	public TextureRegion textureButtonPause;
	/**
	 * Indexed by the weapon and character numbers given to the constructor, so those numbers must
	 * be below 5 and 6.
	 */
	public TextureRegion textureWeapons[];
	public TextureRegion textureChars[];
	public TextureRegion textureBase;
	public TextureRegion textureRoad;
	public TextureRegion texturePlayerHead;
	public TextureRegion texturePlayerDead;
	public TextureRegion textureBackgroundTile;
	
	public boolean sound = true;
	
	private Text text_gameover;
	private GameMap gameMap;
	private GameAnalog objAnalogMove;
	private GameAnalog objAnalogWeapon;
	private GamePlayerHuman gamePlayerHuman;
	private GameScoreboardControl gameScores;
	private List<GamePlayerBase> list_players;
	/**
	 * Players reported through playerDead, held until the next onUpdate processes them and clears
	 * the list.
	 */
	private List<GamePlayerBase> list_players_dead;
	/**
	 * Pool of bot colours; the human's colour is taken out in createObjects.
	 */
	private List<Color> list_colors;
	private List<String> list_names;
	private OrthographicCamera cameraGUI;
	private OrthographicCamera cameraGame;
	private Random random;
	private Dialog dialog_back;
	private SmallButton buttonPause;
	
	private Color playerColor;
	private int playerWeapon;
	private int playerChar;
	private String playerName;
	/**
	 * Set only by playerPreviousDead for the human, and used only to draw the game-over text.
	 */
	private boolean gameFinished = false;
	
	public GameScreen(ZmopIO main, Color color, int weapon, int character, String name) 
	{
		super(main);
		
		this.playerColor = color;
		this.playerWeapon = weapon;
		this.playerChar = character;
		// A blank name is replaced with a fixed default label; a null name throws here because
		// equals is called on it.
		this.playerName = name.equals("") ? "zlop.io" : name;
		this.list_colors = new ArrayList<Color>();
		this.list_names = new ArrayList<String>();
		this.list_players = new ArrayList<GamePlayerBase>();
		this.list_players_dead = new ArrayList<GamePlayerBase>();
		
		this.list_colors.add(Color.BROWN);
		this.list_colors.add(Color.GOLD);
		this.list_colors.add(new Color(0.7f, 0.17f, 0.17f, 1.0f));
		this.list_colors.add(Color.ROYAL);
		this.list_colors.add(new Color(0.25f, 0.69f, 0.2f, 1.0f));
		this.list_colors.add(Color.CORAL);
		this.list_colors.add(Color.CHARTREUSE);
		this.list_colors.add(Color.YELLOW);
		this.list_colors.add(Color.PURPLE);
		this.list_colors.add(Color.SKY);
		this.list_colors.add(Color.TEAL);
		this.list_colors.add(Color.SALMON);
		this.list_colors.add(Color.BLUE);
		this.list_colors.add(Color.FIREBRICK);
		this.list_colors.add(Color.FOREST);
		this.list_colors.add(Color.LIME);
		this.list_colors.add(Color.WHITE);
		this.list_colors.add(Color.VIOLET);
		this.list_colors.add(Color.SLATE);
		this.list_colors.add(Color.TAN);
		this.list_colors.add(new Color(0.84f, 0.47f, 0.78f, 1.0f));
		this.list_colors.add(Color.GOLDENROD);
		this.list_colors.add(Color.MAROON);
		this.list_colors.add(Color.SCARLET);
		this.list_colors.add(new Color(0.13f, 0.89f, 0.45f, 1.0f));
		
		this.list_names.add("llar");
		this.list_names.add("Alice");
		this.list_names.add("Bonny");
		this.list_names.add("Letty");
		this.list_names.add("Monna");
		this.list_names.add("Rossy");
		this.list_names.add("Tenny");
		this.list_names.add("Mariam");
		this.list_names.add("Hilda");
		this.list_names.add("Sussy");
		this.list_names.add("Natty");
		this.list_names.add("Dinna");
		this.list_names.add("Danger");
		this.list_names.add("Yoly");
		this.list_names.add("Neissa");
		this.list_names.add("Sarah");
		this.list_names.add("Loly");
		this.list_names.add("Puppy");
		this.list_names.add("Cary");
		this.list_names.add("Ina");
		this.list_names.add("Ossy");
		this.list_names.add("Nildha");
		this.list_names.add("Hanna");
		this.list_names.add("Gigi");
		this.list_names.add("Fanny");
		this.list_names.add("Andy");
		this.list_names.add("Galy");
		this.list_names.add("Manny");
		this.list_names.add("Pasiel");
		this.list_names.add("Russo");
		this.list_names.add("Yanni");
		this.list_names.add("Yunier");
		this.list_names.add("Tatty");
		this.list_names.add("Rassiel");
		this.list_names.add("Nino");
		this.list_names.add("Johnny");
		this.list_names.add("Chato");
		this.list_names.add("Delphy");
		this.list_names.add("Kristal");
		this.list_names.add("Osiel");
		this.list_names.add("Tommy");
		this.list_names.add("Ricky");
		this.list_names.add("Osmel");
		this.list_names.add("Roman");
		this.list_names.add("Misha");
		this.list_names.add("Mongo");
		this.list_names.add("Indio");
		this.list_names.add("Michel");
		this.list_names.add("Romeo");
		this.list_names.add("Wilfre");
	}
	
	
	/**
	 * Loading must come before createObjects, which indexes the texture arrays and passes fonts to
	 * the dialog and text.
	 */
	@Override
	public void show()
	{
		super.show();
		
		loadImages();
		loadFonts();
		loadSounds();
		createObjects();
	}
	

	@Override
	public void hide()
	{
		super.hide();
	}
	

	@Override
	public boolean keyUp(int keycode)
	{
		// The back key leaves straight for the menu and does not reach the base handler.
		if(keycode == Keys.BACK)
		{
			this.main.goToMenu();
			return false;
		}
		
		return super.keyUp(keycode);
	}
	
	
	private void loadImages()
	{
		Assets manager = Assets.getManager();
		
		this.textureBackgroundTile = manager.getTextureRegion("imgs/background_tile.png");
		this.textureButtonPause = manager.getTextureRegion("imgs/buttonPause.png");
		this.texturePlayerHead = manager.getTextureRegion("imgs/char2.png");
		this.textureBase = manager.getTextureRegion("imgs/tile_base.png");
		this.textureRoad = manager.getTextureRegion("imgs/tile_road.png");
		this.texturePlayerDead = manager.getTextureRegion("imgs/char_dead.png");
		this.textureDialogBody = manager.getTextureRegion("imgs/dialogBody.png");
		this.textureDialogButton = manager.getTextureRegion("imgs/buttonDialog.png");
		this.textureKeys = manager.getTextureRegion("imgs/keys.png");
		this.textureButtonPower = manager.getTextureRegion("imgs/buttonSpeedUp.png");
		this.textureAnalogBase = manager.getTextureRegion("imgs/analog_base.png");
		this.textureAnalogAnalog = manager.getTextureRegion("imgs/analog_circle.png");
		this.textureWeapons = new TextureRegion[]
		{
			manager.getTextureRegion("imgs/weapon.png"),
			manager.getTextureRegion("imgs/weapon_circle.png"),
			manager.getTextureRegion("imgs/weapon_square.png"),
			manager.getTextureRegion("imgs/weapon_star.png"),
			manager.getTextureRegion("imgs/weapon_triangle.png")
		};
		this.textureChars = new TextureRegion[]
		{
			manager.getTextureRegion("imgs/char2.png"),
			manager.getTextureRegion("imgs/char_star.png"),
			manager.getTextureRegion("imgs/char_square.png"),
			manager.getTextureRegion("imgs/char_eye.png"),
			manager.getTextureRegion("imgs/char_tank.png"),
			manager.getTextureRegion("imgs/char_happy.png")
		};
	}
	

	private void loadFonts()
	{
		Assets manager = Assets.getManager();
		
		this.font_text = manager.getBitmapFont("fonts/font.fnt");
		this.font_text_bold = manager.getBitmapFont("fonts/font_bold.fnt");
		this.font_dialog = manager.getBitmapFont("fonts/font_big.fnt");
		this.font_dialog_title = manager.getBitmapFont("fonts/font_big_bold.fnt");
	}
	
	
	private void loadSounds()
	{
	}


	private void createObjects()
	{
		// Each show() creates a fresh random source, so bot placement and looks differ on every
		// start.
		this.random = new Random();
		
		Preferences preferences = Gdx.app.getPreferences("config");
		// Falls back to sound on when the "config" preferences have no "sound" entry.
		this.sound = preferences.getBoolean("sound", true);
		
		// Pause button
    	int button_h = (getHeight() * 8 / 100);
    	int button_w = button_h;
    	int back_x = (getHeight() * 2 / 100);
    	int back_y = getHeight() - button_h - (getHeight() * 2 / 100);
    	this.buttonPause = new SmallButton(this.textureButtonPause, back_x, back_y, button_w, button_h);
    	this.buttonPause.setController(new SmallButton.SmallButtonListener() 
    	{
			@Override
			public void onButtonPressed(SmallButton button) 
			{
				dialog_back.show();
			}
    	});
    	
    	// Scores
    	int scores_w = (getWidth() * 19 / 100);
    	int scores_h = (getHeight() * 34 / 100);
    	int scores_x = getWidth() - scores_w;
    	int scores_y = getHeight() - scores_h;
    	this.gameScores = new GameScoreboardControl(this, scores_x, scores_y, scores_w, scores_h);
    	
		// Game MAP
		this.gameMap = new GameMap(this);
		this.gameMap.getTileSize();
		
		// Removes the first entry equal to the human's colour so that the bots picked below cannot
		// share it.
		this.list_colors.remove(this.playerColor);
		
		// CAMERA GUI
		this.cameraGUI = new OrthographicCamera(getWidth(), getHeight());
        // Centring the GUI camera on half the screen makes GUI coordinates run from 0 to the
        // screen size, which matches the pixel positions computed here.
        this.cameraGUI.position.x = getWidth() / 2;
        this.cameraGUI.position.y = getHeight() / 2;
        this.cameraGUI.update();
		this.cameraGame = new OrthographicCamera(getWidth(), getHeight());
		
		this.dialog_back = new Dialog(this, this.textureDialogBody, this.textureDialogButton, this.font_dialog_title, this.font_dialog, "EXIT?", "Are you sure you want to return to the main menu?", "YES", "NO");
		// Confirming leaves for the menu, and cancelling does nothing beyond what the dialog
		// itself does.
		this.dialog_back.setListener(new Dialog.DialogListener() 
		{
			@Override
			public void onButtonOk(Dialog dialog) 
			{
				main.goToMenu();
			}
			@Override
			public void onButtonCancel(Dialog dialog) 
			{
			}
		});
		
		// Both sticks are 24% of screen height with a margin of half that size; at 1280x720 the
		// size is 172 and the margin 86, so the weapon stick sits at x = 1280 - 172 - 86 = 1022.
		int analogSize = getHeight() * 24 / 100;
    	int analogOffset = (int)(analogSize * 0.5f);
    	
    	objAnalogMove = new GameAnalog(this.textureAnalogBase, this.textureAnalogAnalog, analogOffset, analogOffset, analogSize);
    	int analogX = getWidth() - analogSize - analogOffset;
    	objAnalogWeapon = new GameAnalog(this.textureAnalogBase, this.textureAnalogAnalog, analogX, analogOffset, analogSize);
    	
    	// The human starts 60 tiles from the origin on each axis.
    	int player_x = getTileSize() * 60;
		int player_y = getTileSize() * 60;
		
		int player_size = (int)(getTileSize() * CHAR_SIZE);
		
    	gamePlayerHuman = new GamePlayerHuman(this, this.textureChars[this.playerChar], this.texturePlayerDead, this.textureWeapons[this.playerWeapon], this.playerName, this.playerColor, player_x, player_y, player_size, player_size);
    	// The human is always index 0 of list_players, so the growth loop below skips it at that
    	// index.
    	list_players.add(gamePlayerHuman);
    	
    	for(int i = 0; i < 40; i++) 
    	{
    		// Bots start at whole-tile positions from 0 to 119 tiles on each axis, chosen at
    		// random, so bots may overlap each other or the human.
    		player_x = (getTileSize() * random.nextInt(120));
    		player_y = (getTileSize() * random.nextInt(120));
    		
    		Color colorTemp = list_colors.get(random.nextInt(list_colors.size()));
    		int weaponTemp = random.nextInt(this.textureWeapons.length);
    		int charTemp = random.nextInt(this.textureChars.length);
    		// Names are drawn with replacement, so several bots can share a name.
    		String nameTemp = list_names.get(random.nextInt(list_names.size()));
    		random.nextInt(4);
    		
    		GamePlayerBase playerTemp = new GamePlayerIA(this, this.textureChars[charTemp], this.texturePlayerDead, this.textureWeapons[weaponTemp], nameTemp, colorTemp, player_x, player_y, player_size, player_size);
    		
        	list_players.add(playerTemp);
    	}
    	
    	// Only the first 15 entries are grown, that is, bots at indices 1 to 14, each by 0 to 9
    	// calls to addSize.
    	for(int i = 0; i < 15; i++)
    	{
    		if(!(this.list_players.get(i) instanceof GamePlayerHuman))
    		{
    			int temp = random.nextInt(10);
    			for(int k = 0; k < temp; k++) 
    			{
    				this.list_players.get(i).getPlayerBall().addSize();
    			}
    		}
    	}
		
		int sizeText = getHeight() * 12 / 100;
		// Game-over text spans the full width with its height at 12% and vertical position at 72%
		// of the screen height, and is drawn only once gameFinished is set.
		text_gameover = new Text(font_text_bold, "Game Over", 0.0f, getHeight() * 72 / 100, sizeText, getWidth(), 1, false);
		text_gameover.setColor(Color.valueOf("#b20000"));
	}

	
	public OrthographicCamera getCameraGame()
	{
		return this.cameraGame;
	}
	
	
	public OrthographicCamera getCameraGUI()
	{
		return this.cameraGUI;
	}
	
	
	public GameMap getGameMap()
	{
		return this.gameMap;
	}
	
	
	/**
	 * Delegates to the map, so this getter works only after createObjects has built gameMap.
	 */
	public int getTileSize()
	{
		return this.gameMap.getTileSize();
	}
	

	public GameAnalog getAnalogMove() 
	{
		return this.objAnalogMove;
	}


	public GameAnalog getAnalogWeapon()
	{
		return this.objAnalogWeapon;
	}
	
	
	public Random getRandom()
	{
		return this.random;
	}
	
	
	public List<GamePlayerBase> getPlayers()
	{
		return this.list_players;
	}
	
	
	/**
	 * Flags the human's death as soon as it is reported here, so the game-over text shows before
	 * playerDead and the next onUpdate send the game to the menu.
	 */
	public void playerPreviousDead(GamePlayerBase player)
	{
		if(player == this.gamePlayerHuman)
		{
			this.gameFinished = true;
		}
	}
	

	public void playerDead(GamePlayerBase player)
	{
		this.list_players_dead.add(player);
	}
	
	
	/**
	 * True when a tile-sized square at (x, y) lies completely outside the game camera's view. With
	 * the camera at (500, 400), a viewport of 800x600 and 32-pixel tiles, the view starts at 100,
	 * 100, and x = 50 is out because 50 + 32 < 100.
	 */
	private boolean isOutOfCamera(int x, int y)
	{
		float width_camera = this.getCameraGame().viewportWidth;
		float height_camera = this.getCameraGame().viewportHeight;
		
		float pos_x = this.getCameraGame().position.x - width_camera / 2;
		float pos_y = this.getCameraGame().position.y - height_camera / 2;
		
		return 	this.getTileSize() + x < pos_x ||	// Left
				 	x > pos_x + width_camera || 			// Right
				 	this.getTileSize() + y < pos_y ||	// Bot
				 	y > pos_y + height_camera;
	}
	
	
	/**
	 * Keeps drawing random whole-tile positions until one is fully out of view, so a respawning
	 * bot does not appear on screen; the test uses the camera as last updated in onUpdate.
	 */
	private void restartPosition(GamePlayerBase player)
	{
		int x, y;
		do
		{
			x = (this.getTileSize() * random.nextInt(120));
			y = (this.getTileSize() * random.nextInt(120));
		}
		while(!this.isOutOfCamera(x, y));
		
		player.restart(x, y);
		// A respawned bot also gets a new random weapon texture.
		player.getPlayerBall().setTexture(this.textureWeapons[random.nextInt(this.textureWeapons.length)]);
	}
	
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button)
	{
		// While the dialog consumes a touch, the sticks and the pause button never see it, and the
		// same holds for move and up events.
		if(this.dialog_back != null)
		{
			if(this.dialog_back.onTouchDown(x, y))
			{
				return false;
			}
		}
		
		// Both sticks receive every touch event together with its pointer id.
		this.objAnalogMove.onTouchDown(x, y, pointer, button);
		this.objAnalogWeapon.onTouchDown(x, y, pointer, button);
		this.buttonPause.onTouchDown(x, y);
		
		return super.onTouchDown(x, y, pointer, button);
	}
	

	@Override
	public boolean onTouchMove(int x, int y, int pointer)
	{
		if(this.dialog_back != null)
		{
			if(this.dialog_back.onTouchMove(x, y))
			{
				return false;
			}
		}
		
		this.objAnalogMove.onTouchMove(x, y, pointer);
		this.objAnalogWeapon.onTouchMove(x, y, pointer);
		this.buttonPause.onTouchMove(x, y);
		
		return super.onTouchMove(x, y, pointer);
	}
	

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button)
	{
		if(this.dialog_back != null)
		{
			if(this.dialog_back.onTouchUp(x, y))
			{
				return false;
			}
		}
		
		this.objAnalogMove.onTouchUp(x, y, pointer, button);
		this.objAnalogWeapon.onTouchUp(x, y, pointer, button);
		
		this.buttonPause.onTouchUp(x, y);
		
		return super.onTouchUp(x, y, pointer, button);
	}
	

	@Override
	public void onUpdate(float deltaTime)
	{
		// Pause button
		this.buttonPause.onUpdate(deltaTime);
		
		// Dialog
		if(this.dialog_back != null)
		{
			if(this.dialog_back.onUpdate(deltaTime))
			{
				
			}
		}
		
		// Dead players are handled before anyone updates, so a bot that died last frame is
		// repositioned and reset before its next onUpdate.
		if(!this.list_players_dead.isEmpty())
		{
			for(GamePlayerBase p : this.list_players_dead)
			{
				// When the human is among the dead, the screen leaves for the menu and returns at
				// once, skipping the clear and the rest of the frame.
				if(p == this.gamePlayerHuman)
				{
					this.main.goToMenu();
					return;
				}
				else if(p instanceof GamePlayerIA)
				{
					this.restartPosition(p);
					((GamePlayerIA)p).startVars();
				}
			}
			
			// Cleared only after the loop, so every death reported since the last frame is handled
			// once.
			this.list_players_dead.clear();
		}
		
		for(GamePlayerBase player : this.list_players)
		{
			player.onUpdate(deltaTime);
		}
		
	    //Center camera on player
        this.getCameraGame().position.x = this.gamePlayerHuman.getCenterX();
        this.getCameraGame().position.y = this.gamePlayerHuman.getCenterY();
        
        // Clamp Camera inside of the limits map
        if (this.cameraGame.position.x < this.gameMap.getLimitLeft()) 
        {
        	this.cameraGame.position.x = this.gameMap.getLimitLeft();
        }
        if (this.cameraGame.position.x > this.gameMap.getLimitRight()) 
        {
        	this.cameraGame.position.x = this.gameMap.getLimitRight();
        }
        if (this.cameraGame.position.y < this.gameMap.getLimitBot()) 
        {
        	this.cameraGame.position.y = this.gameMap.getLimitBot();
        }
        if (this.cameraGame.position.y > this.gameMap.getLimitTop()) 
        {
        	this.cameraGame.position.y = this.gameMap.getLimitTop();
        }
        
        // Update camera
        this.cameraGame.update();
		
		// Analogs
		this.objAnalogMove.onUpdate(deltaTime);
		this.objAnalogWeapon.onUpdate(deltaTime);
		
		// Scores
		this.gameScores.onUpdate(deltaTime);
		
		this.gameMap.onUpdate(deltaTime);
	}


	@Override
	public void onDraw(Batch batch, ShapeRenderer render)
	{
		// Draw camera game
		batch.end();
		render.setProjectionMatrix(this.cameraGame.combined);
		batch.setProjectionMatrix(this.cameraGame.combined);
        batch.begin();
        
        // Order sets layering: map, then player bodies, then balls, then names, so every name
        // draws above all bodies and balls.
        this.gameMap.onDraw(batch, render);
        
        for(GamePlayerBase player : this.list_players)
		{
			player.onDraw(batch, render);
		}
        
        for(GamePlayerBase player : this.list_players)
		{
			player.onDrawBall(batch, render);
		}
        
        for(GamePlayerBase player : this.list_players)
		{
			player.onDrawName(batch, render);
		}
        
        // Draw GUI
        batch.end();
		render.setProjectionMatrix(this.cameraGUI.combined);
		batch.setProjectionMatrix(this.cameraGUI.combined);
        batch.begin();
        
        this.objAnalogMove.onDraw(batch, render);
        this.objAnalogWeapon.onDraw(batch, render);
        if(this.gameFinished) this.text_gameover.onDraw(batch, render, 0.0f);
        this.buttonPause.onDraw(batch);
        this.gameScores.onDraw(batch, render);
		
		// The dialog draws last so that it covers the rest of the overlay.
		if(this.dialog_back != null)
		{
			this.dialog_back.onDraw(batch, render);
		}
	}
}
