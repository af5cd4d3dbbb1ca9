/*
 * Abstract base for lag-meter screens that share a themed, horizontally pannable overlay.
 * loadTheme sizes everything from the screen height and fills the inherited overlay stage with a
 * background, a toggle button and a horizontal and a vertical progress bar. It also computes
 * anchor points and fonts, which this class stores but does not draw; the first call also creates
 * the menu controller and registers both stages with InputDispatcher. Presses on the button call
 * togglePing, which starts or stops the ping task, so subclasses must set pingTask first. MENU
 * hides the menu, BACK raises a flag, and horizontal drags pan the overlay camera within clamped
 * bounds.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pellenex.lagmeter.input.InputDispatcher;
import com.pellenex.lagmeter.ping.PingTask;
import com.pellenex.lagmeter.screens.GameScreen;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;

public abstract class ThemedScreen extends GameScreen implements InputProcessor {
    /**
     * Index of the theme last built by loadTheme; static, so every instance shares it and it
     * survives screen changes within one process.
     */
    public static int themeIndex = 0;
    /**
     * On-screen width of the theme texture when scaled to screen height; the drag code uses it as
     * the camera's right pan limit.
     */
    float backgroundWidth;
    /**
     * Screen height divided by the blue theme texture's height, recomputed on each loadTheme call.
     */
    float scale;
    protected Stage stage;
    protected PingTask pingTask;
    protected Thread pingThread;
    protected Image background;
    /**
     * Anchor points in overlay coordinates, rebuilt on every loadTheme call and not read in this
     * class.
     */
    protected Vector2 replyTimePos;
    protected Vector2 stabilityLabelPos;
    protected Vector2 lagGaugePos;
    protected Vector2 runStatePos;
    protected Vector2 statusLabelPos;
    protected Vector2 lagLevelPos;
    protected Vector2 targetLabelPos;
    protected Vector2 averagePos;
    protected Vector2 averageLabelPos;
    protected Vector2 pingTitlePos;
    protected Vector2 laggerLabelPos;
    protected Vector2 lagPercentPos;
    protected Vector2 verticalBarPos;
    protected TextureRegionDrawable fullBarDrawable;
    protected TextureRegionDrawable emptyBarDrawable;
    protected TextureRegionDrawable fullVerticalDrawable;
    protected TextureRegionDrawable emptyVerticalDrawable;
    protected ProgressBar horizontalBar;
    protected ProgressBarStyle horizontalBarStyle;
    protected ProgressBar verticalBar;
    protected ProgressBarStyle verticalBarStyle;
    protected Image buttonImage;
    protected BitmapFont primaryFont;
    protected BitmapFont secondaryFont;
    /**
     * Created once, on the first loadTheme call, with this screen as its owner.
     */
    protected MenuScreen controller;
    /**
     * X of the last touch or horizontal drag step; touchDragged treats 0 as no touch seen yet.
     */
    private int lastTouchX = 0;
    /**
     * Absolute drag distances summed since the last touch-up; comparing them decides whether a
     * drag counts as horizontal.
     */
    float accumulatedDx = 0;
    float accumulatedDy = 0;
    float accumulatedScroll = 0;
    /**
     * -1 marks that no drag event has been seen since the last touch-up.
     */
    float lastDragX = -1;
    float lastDragY = -1;
    boolean horizontalDrag = true;
    /**
     * Set when BACK is released; nothing in this class clears it.
     */
    protected boolean backPressed = false;

    /**
     * Must run after overlay exists, and registers stage before overlay. loadTheme calls it only
     * when it creates overlay, so each stage is added to the dispatcher once.
     */
    public void initStage() {
        stage = new Stage();
        InputDispatcher.add(stage);
        InputDispatcher.add(overlay);
    }


    public void loadTheme(int theme) {
        // For example, a 1080 px tall screen and a 540 px tall texture give a scale of 2. Theme 1
        // also uses this blue-texture ratio for backgroundWidth.
        scale = (float) Gdx.graphics.getHeight() / AssetLoader.getTexture("themes/BlueGamerTheme.png").getHeight();
        // The first call builds overlay, the menu controller and both stages. Later calls only
        // clear overlay and rebuild its actors.
        if (overlay == null) {
            overlay = new Stage();
            controller = new MenuScreen(this);
            controller.create();
            initStage();
        } else {
            // Clearing removes the old actors, and the code below replaces every actor and field
            // it set before.
            overlay.clear();
        }

        // Theme values other than 0 and 1 match no case, so nothing is rebuilt and the listener
        // below is added to whatever buttonImage already holds.
        switch (theme) {
            case 0:
                themeIndex = 0;
                // With a scale of 2 and a 1000 px wide texture, backgroundWidth is 2000.
                backgroundWidth = AssetLoader.getTexture("themes/BlueGamerTheme.png").getWidth() * scale;
                background = new Image(AssetLoader.getTexture("themes/BlueGamerTheme.png"));
                background.setHeight(Gdx.graphics.getHeight());
                // The image is drawn two screen heights wide whatever the texture's aspect, while
                // backgroundWidth follows the texture.
                background.setWidth(Gdx.graphics.getHeight() * 2);
                overlay.addActor(background);

                buttonImage = new Image(new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/ButtonST.png"))));
                // Same ratio as scale, so the button keeps its size relative to the background.
                float buttonScale = (float) Gdx.graphics.getHeight() / AssetLoader.getTexture("themes/BlueGamerTheme.png").getHeight();
                buttonImage.setHeight(AssetLoader.getTexture("gui/ButtonST.png").getHeight() * buttonScale);
                buttonImage.setWidth(buttonScale * AssetLoader.getTexture("gui/ButtonST.png").getWidth());
                // The button's lower-left corner sits a quarter of the screen height from the left
                // and 0.445 of the height up.
                buttonImage.setPosition(Gdx.graphics.getHeight() * 0.25f, Gdx.graphics.getHeight() * 0.445f);
                overlay.addActor(buttonImage);

                replyTimePos = new Vector2();
                // Label anchors are fractions of background height, which equals screen height. At
                // 1000 px the reply time sits at (1070, 740) and the vertical bar at (1675, 600).
                replyTimePos.x = background.getHeight() + background.getHeight() * 0.07f;
                replyTimePos.y = background.getHeight() * 0.74f;

                stabilityLabelPos = new Vector2();
                stabilityLabelPos.x = background.getHeight() * 0.7f;
                stabilityLabelPos.y = background.getHeight() * 0.835f;

                lagGaugePos = new Vector2();
                lagGaugePos.x = background.getHeight() * 0.55f;
                lagGaugePos.y = background.getHeight() * 0.3f;

                runStatePos = new Vector2();
                runStatePos.x = background.getHeight() * 0.7f;
                runStatePos.y = background.getHeight() * 0.23f;

                statusLabelPos = new Vector2();
                statusLabelPos.x = background.getHeight() * 0.7f;
                statusLabelPos.y = background.getHeight() * 0.17f;

                lagLevelPos = new Vector2();
                lagLevelPos.x = background.getHeight() * 0.9f;
                lagLevelPos.y = background.getHeight() * 0.17f;

                targetLabelPos = new Vector2();
                targetLabelPos.x = background.getHeight() * 0.7f;
                targetLabelPos.y = background.getHeight() * 0.11f;

                averagePos = new Vector2();
                averagePos.x = background.getHeight() * 0.72f;
                averagePos.y = background.getHeight() * 0.52f;

                averageLabelPos = new Vector2();
                averageLabelPos.x = background.getHeight() * 0.89f;
                averageLabelPos.y = background.getHeight() * 0.43f;

                pingTitlePos = new Vector2();
                // Anchors whose x lies beyond the screen width only come into view once the
                // overlay camera is panned right.
                pingTitlePos.x = background.getHeight() * 1.13f;
                pingTitlePos.y = background.getHeight() * 0.65f;

                laggerLabelPos = new Vector2();
                laggerLabelPos.x = background.getHeight() * 1.45f;
                laggerLabelPos.y = background.getHeight() * 0.7f;

                lagPercentPos = new Vector2();
                lagPercentPos.x = background.getHeight() * 1.45f;
                lagPercentPos.y = background.getHeight() * 0.65f;

                verticalBarPos = new Vector2();
                verticalBarPos.x = background.getHeight() * 1.675f;
                verticalBarPos.y = background.getHeight() * 0.6f;

                fullBarDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/FullBar.png")));
                emptyBarDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/EmptyBar.png")));

                // Minimum sizes of 1 by 5 let the horizontal bar drawables shrink to whatever
                // width the value needs.
                fullBarDrawable.setMinWidth(1);
                fullBarDrawable.setMinHeight(5);
                emptyBarDrawable.setMinWidth(1);
                emptyBarDrawable.setMinHeight(5);

                horizontalBarStyle = new ProgressBar.ProgressBarStyle(emptyBarDrawable, fullBarDrawable);
                // Using the fill drawable as knobBefore draws it from the bar's start up to the
                // current value, so the bar reads as a fill rather than a moving knob.
                horizontalBarStyle.knobBefore = horizontalBarStyle.knob;
                // Values run from 0 to 100 in steps of 1, and the bar starts at 1 so a sliver of
                // fill shows before any data arrives.
                horizontalBar = new ProgressBar(0, 100, 1, false, horizontalBarStyle);
                horizontalBar.setPosition(Gdx.graphics.getHeight() * 0.655f, Gdx.graphics.getHeight() * 0.77f);
                horizontalBar.setHeight(Gdx.graphics.getHeight() * 0.05f);
                horizontalBar.setWidth(Gdx.graphics.getHeight() * 0.23f);
                horizontalBar.setValue(1);
                overlay.addActor(horizontalBar);

                fullVerticalDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/FullVertical.png")));
                emptyVerticalDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/EmptyVertical.png")));

                // Here the 10 by 1 minimums let the vertical fill shrink to any height.
                fullVerticalDrawable.setMinWidth(10);
                fullVerticalDrawable.setMinHeight(1);
                emptyVerticalDrawable.setMinWidth(10);
                emptyVerticalDrawable.setMinHeight(1);

                verticalBarStyle = new ProgressBar.ProgressBarStyle(emptyVerticalDrawable, fullVerticalDrawable);
                verticalBarStyle.knobBefore = verticalBarStyle.knob;
                // The true argument makes this bar fill upward instead of rightward.
                verticalBar = new ProgressBar(0, 100, 1, true, verticalBarStyle);
                verticalBar.setPosition(verticalBarPos.x, verticalBarPos.y);
                verticalBar.setHeight(Gdx.graphics.getHeight() * 0.12f);
                verticalBar.setWidth(Gdx.graphics.getHeight() * 0.05f);
                verticalBar.setValue(1);
                overlay.addActor(verticalBar);

                // Value changes now glide over one second instead of jumping.
                horizontalBar.setAnimateDuration(1f);
                verticalBar.setAnimateDuration(1f);

                // Title-size font first, button-size font second.
                primaryFont = AssetLoader.getFont(FontPaths.titleFontSize);
                secondaryFont = AssetLoader.getFont(FontPaths.buttonFontSize);


                break;
            // Mirrors theme 0 except for the background texture.
            case 1:
                themeIndex = 1;
                // The Nocturne texture is not part of the initial load. It is queued here on first
                // use, and finishLoading blocks until it is ready so getTexture below finds it.
                if (!AssetLoader.assets.isLoaded("themes/BGT_Nocturne.png")){
                    AssetLoader.loadNocturneTheme();
                    AssetLoader.assets.finishLoading();
                }
                backgroundWidth = AssetLoader.getTexture("themes/BGT_Nocturne.png").getWidth() * scale;
                background = new Image(AssetLoader.getTexture("themes/BGT_Nocturne.png"));
                background.setHeight(Gdx.graphics.getHeight());
                background.setWidth(Gdx.graphics.getHeight() * 2);
                overlay.addActor(background);

                buttonImage = new Image(new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/ButtonST.png"))));
                // Unlike scale, this ratio uses the Nocturne texture's own height.
                buttonScale = (float) Gdx.graphics.getHeight() / AssetLoader.getTexture("themes/BGT_Nocturne.png").getHeight();
                buttonImage.setHeight(AssetLoader.getTexture("gui/ButtonST.png").getHeight() * buttonScale);
                buttonImage.setWidth(buttonScale * AssetLoader.getTexture("gui/ButtonST.png").getWidth());
                buttonImage.setPosition(Gdx.graphics.getHeight() * 0.25f, Gdx.graphics.getHeight() * 0.445f);
                overlay.addActor(buttonImage);

                replyTimePos = new Vector2();
                replyTimePos.x = background.getHeight() + background.getHeight() * 0.07f;
                replyTimePos.y = background.getHeight() * 0.74f;

                stabilityLabelPos = new Vector2();
                stabilityLabelPos.x = background.getHeight() * 0.7f;
                stabilityLabelPos.y = background.getHeight() * 0.835f;

                lagGaugePos = new Vector2();
                lagGaugePos.x = background.getHeight() * 0.55f;
                lagGaugePos.y = background.getHeight() * 0.3f;

                runStatePos = new Vector2();
                runStatePos.x = background.getHeight() * 0.7f;
                runStatePos.y = background.getHeight() * 0.23f;

                statusLabelPos = new Vector2();
                statusLabelPos.x = background.getHeight() * 0.7f;
                statusLabelPos.y = background.getHeight() * 0.17f;

                lagLevelPos = new Vector2();
                lagLevelPos.x = background.getHeight() * 0.9f;
                lagLevelPos.y = background.getHeight() * 0.17f;

                targetLabelPos = new Vector2();
                targetLabelPos.x = background.getHeight() * 0.7f;
                targetLabelPos.y = background.getHeight() * 0.11f;

                averagePos = new Vector2();
                averagePos.x = background.getHeight() * 0.72f;
                averagePos.y = background.getHeight() * 0.52f;

                averageLabelPos = new Vector2();
                averageLabelPos.x = background.getHeight() * 0.89f;
                averageLabelPos.y = background.getHeight() * 0.43f;

                pingTitlePos = new Vector2();
                pingTitlePos.x = background.getHeight() * 1.13f;
                pingTitlePos.y = background.getHeight() * 0.65f;

                laggerLabelPos = new Vector2();
                laggerLabelPos.x = background.getHeight() * 1.45f;
                laggerLabelPos.y = background.getHeight() * 0.7f;

                lagPercentPos = new Vector2();
                lagPercentPos.x = background.getHeight() * 1.45f;
                lagPercentPos.y = background.getHeight() * 0.65f;

                verticalBarPos = new Vector2();
                verticalBarPos.x = background.getHeight() * 1.675f;
                verticalBarPos.y = background.getHeight() * 0.6f;

                fullBarDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/FullBar.png")));
                emptyBarDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/EmptyBar.png")));

                fullBarDrawable.setMinWidth(1);
                fullBarDrawable.setMinHeight(5);
                emptyBarDrawable.setMinWidth(1);
                emptyBarDrawable.setMinHeight(5);

                horizontalBarStyle = new ProgressBar.ProgressBarStyle(emptyBarDrawable, fullBarDrawable);
                horizontalBarStyle.knobBefore = horizontalBarStyle.knob;
                horizontalBar = new ProgressBar(0, 100, 1, false, horizontalBarStyle);
                horizontalBar.setPosition(Gdx.graphics.getHeight() * 0.655f, Gdx.graphics.getHeight() * 0.77f);
                horizontalBar.setHeight(Gdx.graphics.getHeight() * 0.05f);
                horizontalBar.setWidth(Gdx.graphics.getHeight() * 0.23f);
                horizontalBar.setValue(1);
                overlay.addActor(horizontalBar);

                fullVerticalDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/FullVertical.png")));
                emptyVerticalDrawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture("gui/EmptyVertical.png")));

                fullVerticalDrawable.setMinWidth(10);
                fullVerticalDrawable.setMinHeight(1);
                emptyVerticalDrawable.setMinWidth(10);
                emptyVerticalDrawable.setMinHeight(1);

                verticalBarStyle = new ProgressBar.ProgressBarStyle(emptyVerticalDrawable, fullVerticalDrawable);
                verticalBarStyle.knobBefore = verticalBarStyle.knob;
                verticalBar = new ProgressBar(0, 100, 1, true, verticalBarStyle);
                verticalBar.setPosition(verticalBarPos.x, verticalBarPos.y);
                verticalBar.setHeight(Gdx.graphics.getHeight() * 0.12f);
                verticalBar.setWidth(Gdx.graphics.getHeight() * 0.05f);
                verticalBar.setValue(1);
                overlay.addActor(verticalBar);

                horizontalBar.setAnimateDuration(1f);
                verticalBar.setAnimateDuration(1f);

                primaryFont = AssetLoader.getFont(FontPaths.titleFontSize);
                secondaryFont = AssetLoader.getFont(FontPaths.buttonFontSize);
                break;
        }

        // buttonImage is a new Image on each call for theme 0 or 1, so each button carries exactly
        // one listener.
        buttonImage.addListener(new ToggleButtonListener(this));

    }

    public void create() {

    }

    /**
     * Reads pingTask.running to choose a branch, so pingTask must be set before the button is
     * pressed.
     */
    protected void togglePing() {
        if (pingTask.running) {
            // Stopping clears the running flag first, then destroys the process the task holds,
            // marks the target unreachable and empties the task's buffer, so a later start begins
            // with an empty buffer.
            pingTask.setRunning(false);
            pingTask.getProcess().destroy();
            pingTask.setReachable(false);
            pingTask.getBuffer().clear();
        } else {
            // Each start wraps the same pingTask in a fresh Thread, since a Java thread cannot be
            // started twice.
            pingThread = new Thread(pingTask);
            pingThread.start();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Delegates to GameScreen; pause, render and resize do nothing here.
        super.resume();
    }

    @Override
    public void render() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public boolean keyDown(int keycode) {

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Returns false in every case, so the key is reported as not handled.
        if (keycode == Input.Keys.MENU) {
            controller.hide();
        } else if (keycode == Input.Keys.BACK) {
            backPressed = true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only x is kept, because only horizontal drags move the camera.
        lastTouchX = screenX;

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Resets the drag sentinels and sums; lastTouchX is kept until the next touchDown.
        lastDragX = -1;
        lastDragY = -1;
        horizontalDrag = true;
        accumulatedDx=0;
        accumulatedDy=0;
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags are ignored unless MenuScreen.slidingIn is set.
        if (MenuScreen.slidingIn) {

            // The first event after a touch-up seeds the last positions, so it adds zero to both
            // sums.
            if (lastDragX == -1) {
                lastDragX = screenX;
            }
            if (lastDragY == -1) {
                lastDragY = screenY;
            }

            // For example, steps of (+10, -3) and then (+8, +4) sum to dx 18 and dy 7, so the drag
            // counts as horizontal. Equal sums, including the all-zero first step, count as
            // vertical.
            accumulatedDx += Math.abs(screenX - lastDragX);
            accumulatedDy += Math.abs(screenY - lastDragY);
            lastDragX = screenX;
            lastDragY = screenY;

            if (accumulatedDx > accumulatedDy) {
                horizontalDrag = true;
            } else {
                horizontalDrag = false;
            }
            // The camera moves by lastTouchX minus screenX, so a finger moving 30 px left pushes
            // it 30 px right. It is then clamped between half the screen width (integer division)
            // and half of backgroundWidth; with a 1920 px screen and a 3840 px background, x stays
            // within 960 to 1920.
            if (horizontalDrag) {
                //lastTouchX is used to detect the first touch
                if (lastTouchX == 0) {
                } else if (lastTouchX - screenX > 0 && overlay.getCamera().position.x * 2 < backgroundWidth) { //dragging to the left
                    overlay.getCamera().translate(lastTouchX - screenX, 0, 0);
                } else if (lastTouchX - screenX < 0 && overlay.getCamera().position.x > Gdx.graphics.getWidth() / 2) { //dragging to the right
                    overlay.getCamera().translate(lastTouchX - screenX, 0, 0);
                }

                //hard-limit the starting and ending position of the dragging.
                if (overlay.getCamera().position.x * 2 > backgroundWidth)
                    overlay.getCamera().position.x = backgroundWidth / 2;
                else if (overlay.getCamera().position.x < Gdx.graphics.getWidth() / 2)
                    overlay.getCamera().position.x = Gdx.graphics.getWidth() / 2;

                // Updated only on horizontal steps, so after a stretch judged vertical, the next
                // horizontal step moves the camera by the whole distance since the last horizontal
                // one.
                lastTouchX = screenX;
            }
        }
        // Drags are claimed even when MenuScreen.slidingIn is false.
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // Mouse movement and scrolling are left unhandled.
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
