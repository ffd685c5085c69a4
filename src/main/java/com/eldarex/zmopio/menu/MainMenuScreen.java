/*
 * Builds and runs the main menu. On show it fetches textures, fonts and the click sound from the
 * shared asset manager, reads saved settings from the "config" preferences, then lays out the
 * widgets as shares of the screen size. Touches go to the rate dialog first and reach the widgets
 * only when the dialog does not take them; update and draw then walk the widgets in a fixed order.
 * Colour, weapon, character and sound changes are flushed to the preferences at once, the name
 * only when play is pressed, and play hands colour, both indices and name on to start the game.
 */
package com.eldarex.zmopio.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.eldarex.zmopio.Assets;
import com.eldarex.zmopio.BaseScreen;
import com.eldarex.zmopio.Image;
import com.eldarex.zmopio.SmallButton;
import com.eldarex.zmopio.ZmopIO;
import com.eldarex.zmopio.dialog.Dialog;
import com.eldarex.zmopio.text.TextField;

public class MainMenuScreen extends BaseScreen {
    //components
    private MenuBackground background;
    private Image logo;
    private PlayButton playButton;
    private TextField textFieldName;
    private SelectColor selectColor;
    private SelectorWeapon selectWeapon, selectChar;
    private LineUnion lineUnion;
    private SmallButton buttonSound, buttonRate;
    private Dialog dialogRate;


    //Sound
    private boolean sound = true;
    public Sound soundClick;

    //camera
    private OrthographicCamera cameraMenu;

    //textures
    public TextureRegion textureBackgroundTile;
    public TextureRegion textureLogo;
    public TextureRegion texturePlayButton;
    public TextureRegion textureButtonSoundEnable, textureButtonSoundDisable;
    public TextureRegion textureButtonRate;
    public TextureRegion textureTextField;
    public TextureRegion textureWeapons[], textureChars[];
    public TextureRegion textureDialogBody;
    public TextureRegion textureDialogButton;

    //fonts
    public BitmapFont font_text;
    public BitmapFont font_dialog;
    public BitmapFont font_dialog_title;

    public MainMenuScreen(ZmopIO main) {
        super(main);
    }

    @Override
    public void show() {
        // Order matters: createObjects reads the textures, fonts and sound set by the three calls
        // before it.
        super.show();

        //load images
        loadImages();
        //load fonts
        loadFonts();

        //load sounds
        loadSounds();

        //create objects
        createObjects();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public boolean keyUp(int keycode) {
        // The back key quits the app instead of going on to the base screen.
        if(keycode == Input.Keys.BACK) {
            Gdx.app.exit();
            return false;
        }

        return super.keyUp(keycode);
    }

    private void loadImages() {
        // The order of the weapon and character arrays below fixes what each index means; the
        // saved weapon_index and char_index and the indices passed to goToGame all refer to it.
        Assets manager = Assets.getManager();
        textureBackgroundTile = manager.getTextureRegion("imgs/background_tile.png");
        textureLogo = manager.getTextureRegion("imgs/logo.png");
        texturePlayButton = manager.getTextureRegion("imgs/buttonPlay.png");

        textureButtonSoundEnable = manager.getTextureRegion("imgs/buttonSoundEnable.png");
        textureButtonSoundDisable = manager.getTextureRegion("imgs/buttonSoundDisable.png");
        textureButtonRate = manager.getTextureRegion("imgs/buttonRate.png");

        textureTextField = manager.getTextureRegion("imgs/textfield.png");

        textureDialogBody = manager.getTextureRegion("imgs/dialogBody.png");
        textureDialogButton = manager.getTextureRegion("imgs/buttonDialog.png");

        //weapons textures
        textureWeapons = new TextureRegion[]{
          manager.getTextureRegion("imgs/weapon.png"),
          manager.getTextureRegion("imgs/weapon_circle.png"),
          manager.getTextureRegion("imgs/weapon_square.png"),
          manager.getTextureRegion("imgs/weapon_star.png"),
          manager.getTextureRegion("imgs/weapon_triangle.png")
        };

        //chars textures
        textureChars = new TextureRegion[] {
                manager.getTextureRegion("imgs/char2.png"),
                manager.getTextureRegion("imgs/char_star.png"),
                manager.getTextureRegion("imgs/char_square.png"),
                manager.getTextureRegion("imgs/char_eye.png"),
                manager.getTextureRegion("imgs/char_tank.png"),
                manager.getTextureRegion("imgs/char_happy.png")
        };
    }

    //load fonts
    private void loadFonts() {
        Assets manager = Assets.getManager();
        font_text = manager.getBitmapFont("fonts/font.fnt");
        font_dialog = manager.getBitmapFont("fonts/font_big.fnt");
        font_dialog_title = manager.getBitmapFont("fonts/font_big_bold.fnt");
    }

    //loads sounds
    private void loadSounds() {
        // If the lookup throws, soundClick is not assigned; playClick skips playback while it is
        // null.
        try {
            soundClick = Assets.getManager().getSound("sounds/click.wav");
        } catch (Exception e) {
        }
    }

    //create objects
    private void createObjects() {
        //load offline data
        Preferences pref = Gdx.app.getPreferences("config");
        // Defaults apply on first launch: sound on, colour 4, the first weapon and character, and
        // an empty name.
        sound = pref.getBoolean("sound", true);
        int indexColor = pref.getInteger("color_index", 4);
        int indexWeapon = pref.getInteger("weapon_index", 0);
        int indexChar = pref.getInteger("char_index", 0);
        String playerName = pref.getString("player_name", "");
        // The open count is read before being incremented and saved, so it is 0 on the first show
        // and 7 on the eighth, which is when the rate dialog is created.
        int numberOpen = pref.getInteger("opened", 0);
        pref.putInteger("opened", numberOpen + 1);
        pref.flush();

        //component
        background = new MenuBackground(this);

        int height, width, x, y;

        //Logo
        height = getHeight() * 30 / 100; //30%
        // The logo keeps its texture's aspect ratio: at 720 px high it is 216 px tall, and a
        // 400x200 texture would get a width of 400 * 216 / 200 = 432.
        width = (int) (textureLogo.getRegionWidth() * ((float)height / textureLogo.getRegionHeight())); //proportional width
        x = (getWidth() - width) / 2;
        // Placed so the logo's top edge sits at 95% of the height: on 720 px the top is at 684 and
        // the bottom at 468.
        y = getHeight() * 95 / 100 - height;
        logo = new Image(textureLogo, x, y, width, height);

        //textField
        height = getHeight() * 10 / 100; //10%
        // The field and the colour square, which is as wide as the field is high, share a 35%
        // slot, so the field loses one square's width: on 1280x720 it is 448 - 72 = 376 px wide.
        width = getWidth() * 35 / 100 - height; //35%
        // Shifting left by half a square centres field and square together: x = (1280 - 376) / 2 -
        // 36 = 416, so the pair spans 416 to 864, centred on 640.
        x = (getWidth() - width) / 2 - height / 2;
        y = getHeight() * 50 / 100; //50%
        textFieldName = new TextField(font_text, textureTextField, "zlop.io", x, y, width, height);
        textFieldName.setEnterClose(true);
        textFieldName.setMaxLenght(16);
        textFieldName.setText(playerName);


        //select color
        x = x + width;
        width = height;
        selectColor = new SelectColor(x, y, width, height);
        selectColor.setColorIndex(indexColor);
        // A colour change is saved at once and retints both selectors and the joining line, so all
        // three match the square.
        selectColor.setListener(new SelectColor.SelectColorListener() {
            @Override
            public void onColorChanged(int newIndex) {
                Preferences pref = Gdx.app.getPreferences("config");
                pref.putInteger("color_index", newIndex);
                pref.flush();

                if(selectWeapon != null)
                    selectWeapon.setColor(selectColor.getColorSelect());

                if(selectChar != null)
                    selectChar.setColor(selectColor.getColorSelect());

                if(lineUnion != null)
                    lineUnion.setColor(selectColor.getColorSelect());
            }
        });

        //base center of line (weapon and char)
        int yCenter = getHeight() * 33 / 100;

        // Both selectors are centred on yCenter, so the line joining their centres stays level; on
        // 720 px yCenter is 237 and the 165 px weapon box starts at y = 237 - 82 = 155.
        height = getHeight() * 23 / 100; //23%
        width = height;
        x = getWidth() * 65 / 100; //65%
        y = yCenter - height / 2;
        selectWeapon = new SelectorWeapon(this, textureWeapons, x, y, width, height);
        // The saved index is applied before setListener, so restoring it does not fire the
        // listener and re-save the same value; the character selector below does the same.
        selectWeapon.change(indexWeapon); //load from offline
        selectWeapon.setColor(selectColor.getColorSelect());
        selectWeapon.setListener(new SelectorWeapon.SelectWeaponListener() {
            @Override
            public void onWeaponChanged(int newIndex) {
                //save weapon selection
                Preferences pref = Gdx.app.getPreferences("config");
                pref.putInteger("weapon_index", newIndex);
                pref.flush();
            }
        });

        // The character box is smaller, 13% of the height, and sits left of centre at 26% of the
        // width, so the line runs from it across to the weapon box.
        height = getHeight() * 13 / 100; // 13%
        width = height;
        x = getWidth() * 26 / 100; //26%
        y = yCenter - height / 2;
        selectChar = new SelectorWeapon(this, textureChars, x, y, width, height);
        selectChar.change(indexChar); //load from offline
        selectChar.setColor(selectColor.getColorSelect());
        selectChar.setListener(new SelectorWeapon.SelectWeaponListener() {
            @Override
            public void onWeaponChanged(int newIndex) {
                //save char selection
                Preferences pref = Gdx.app.getPreferences("config");
                pref.putInteger("char_index", newIndex);
                pref.flush();
            }
        });

        //union weapon and char
        lineUnion = new LineUnion(this,
                selectChar.getCenterX(), selectChar.getCenterY(),
                selectWeapon.getCenterX(), selectWeapon.getCenterY());
        // The line's ends are taken from the selector centres once, above, and LineUnion offers no
        // way to move them later.
        lineUnion.setColor(selectColor.getColorSelect());


        //play button
        height = getHeight() * 25 / 100; // 25%
        width = height;
        x = (getWidth() - width) / 2;
        y = getHeight() * 20 / 100; // 20%
        playButton = new PlayButton(this, x, y, width, height);
        // Pressing play first plays the click, then stores the typed name, which is saved only
        // here, and starts the game with the current colour, both selector indices and the name.
        playButton.setController(new PlayButton.PlayButtonListener() {
            @Override
            public void onButtonPressed(PlayButton button) {
                //play sound
                playClick();

                //save values in offline storage
                Preferences pref = Gdx.app.getPreferences("config");
                pref.putString("player_name", textFieldName.getText());
                pref.flush();

                //call to go game
                main.goToGame(selectColor.getColorSelect(),
                        selectWeapon.getCurrentIndex(),
                        selectChar.getCurrentIndex(),
                        textFieldName.getText());
            }
        });


        //button sound
        width = getHeight() * 12 / 100; // 12%
        height = width;
        // The sound button sits in the lower-left corner with equal margins of 4% of the height on
        // both axes; on 720 px that is 28 px, with an 86 px button.
        y = getHeight() * 4 / 100; // 4%
        x = y;
        buttonSound = new SmallButton(sound ? textureButtonSoundEnable : textureButtonSoundDisable, x, y, width, height);
        buttonSound.setController(new SmallButton.SmallButtonListener() {
            @Override
            public void onButtonPressed(SmallButton button) {
                // The flag is flipped before the click plays, so turning sound on plays the click
                // and turning it off stays silent.
                sound = ! sound; //change sound
                if(sound)
                    button.setTexture(textureButtonSoundEnable);
                else
                    button.setTexture(textureButtonSoundDisable);

                Preferences pref = Gdx.app.getPreferences("config");
                pref.putBoolean("sound", sound);
                pref.flush();

                playClick();
            }
        });

        //button rate
        x = getWidth() - width - x;
        buttonRate = new SmallButton(textureButtonRate, x, y, width, height);
        buttonRate.setController(new SmallButton.SmallButtonListener() {
            @Override
            public void onButtonPressed(SmallButton button) {
                playClick();

                // The store opens only when a platform handler is set; otherwise the press just
                // plays the click.
                if(main.plataform != null) {
                    main.plataform.openStore();
                }
            }
        });



        //camera
        cameraMenu = new OrthographicCamera(getWidth(), getHeight());
        // Centring the camera maps world coordinates 0..width and 0..height onto the screen,
        // matching the pixel layout above.
        cameraMenu.position.x = getWidth() / 2;
        cameraMenu.position.y = getHeight() / 2;
        cameraMenu.update();


        // Created only when the stored count was exactly 7; on later shows the count is past 7 and
        // no dialog is made.
        if(numberOpen == 7) {
            //open dialog
            dialogRate = new Dialog(this,
                    textureDialogBody,//body
                    textureDialogButton, //button
                    font_dialog_title,//font title
                    font_dialog, //font buttons
                    "RATE APP",
                    "Would you like to rate this game in the store?",
                    "YES", "NO");
            // YES opens the store when a platform handler is set; NO has no action of its own
            // here.
            dialogRate.setListener(new Dialog.DialogListener() {
                @Override
                public void onButtonOk(Dialog dialog) {
                    //open store
                    if(main.plataform != null) {
                        main.plataform.openStore();
                    }
                }

                @Override
                public void onButtonCancel(Dialog dialog) {

                }
            });
            dialogRate.show();
        }
    }

    //play click sound
    private void playClick() {
        // Skipped when sound is off or the click failed to load.
        if(sound && soundClick != null) {
            soundClick.play(1.f);
        }
    }

    //key down
    @Override
    public boolean keyDown(int keycode) {
        // Every key press, and every typed character below, goes to the name field first, then to
        // the base screen.
        textFieldName.keyDown(keycode);
        return super.keyDown(keycode);
    }

    //key type
    @Override
    public boolean keyTyped(char character) {
        textFieldName.keyTyped(character);
        return super.keyTyped(character);
    }

    /**************************************************************************************
     * Touch/click event
     **************************************************************************************/
    //touched in display
    @Override
    public boolean onTouchDown(int x, int y, int pointer, int button) {
        // While the rate dialog exists and reports the touch as its own, the touch stops here and
        // no widget below it reacts.
        if(dialogRate != null && dialogRate.onTouchDown(x, y)) {
            return false;
        }

        // Every widget gets the touch and does its own hit test; return values are ignored, so one
        // widget never stops the others.
        playButton.onTouchDown(x, y);
        textFieldName.onTouchDown(x, y, pointer, button);
        selectColor.onTouchDown(x, y);
        selectWeapon.onTouchDown(x, y);
        selectChar.onTouchDown(x, y);
        buttonSound.onTouchDown(x, y);
        buttonRate.onTouchDown(x, y);
        return super.onTouchDown(x, y, pointer, button);
    }

    @Override
    public boolean onTouchMove(int x, int y, int pointer) {
        if(dialogRate != null && dialogRate.onTouchMove(x, y)) {
            return false;
        }

        // The buttons and text field track moves; the selectors react to touch down alone.
        playButton.onTouchMove(x, y);
        textFieldName.onTouchMove(x, y, pointer);
        buttonSound.onTouchMove(x, y);
        buttonRate.onTouchMove(x, y);
        return super.onTouchMove(x, y, pointer);
    }


    @Override
    public boolean onTouchUp(int x, int y, int pointer, int button) {
        if(dialogRate != null && dialogRate.onTouchUp(x, y)) {
            return false;
        }

        // Release is what fires the play button's listener, when the touch is still marked as
        // pressed on it.
        playButton.onTouchUp(x, y);
        textFieldName.onTouchUp(x, y, pointer, button);
        buttonSound.onTouchUp(x, y);
        buttonRate.onTouchUp(x, y);
        return super.onTouchUp(x, y, pointer, button);
    }

    /**************
     * Update and draw
     **************/
    //update logic
    @Override
    public void onUpdate(float delta) {
        // The line, the colour square and the two selectors have no update step; they change only
        // on touch.
        background.onUpdate(delta);
        logo.onUpdate(delta);
        playButton.onUpdate(delta);
        textFieldName.onUpdate(delta);
        buttonSound.onUpdate(delta);
        buttonRate.onUpdate(delta);

        if(dialogRate != null) {
            dialogRate.onUpdate(delta);
        }
    }


    //draw elements
    @Override
    public void onDraw(Batch batch, ShapeRenderer shape) {
        // The batch is restarted around setProjectionMatrix so all menu drawing uses the menu
        // camera.
        batch.end();
        batch.setProjectionMatrix(cameraMenu.combined);
        batch.begin();
        // Draw order sets layering: the background goes first, the line before the selectors so
        // they are drawn over its ends, and the dialog last so it sits above everything.
        background.onDraw(batch);
        logo.onDraw(batch);
        lineUnion.onDraw(batch, shape);
        playButton.onDraw(batch);
        textFieldName.onDraw(batch, shape, 0);

        selectColor.onDraw(batch, shape);
        selectChar.onDraw(batch, shape);
        selectWeapon.onDraw(batch, shape);
        buttonSound.onDraw(batch);
        buttonRate.onDraw(batch);

        if(dialogRate != null) {
            dialogRate.onDraw(batch, shape);
        }
    }
}
