/*
 * Runs one level of a bus driving game as a state machine kept in the static int state: 106
 * loading, 101 driving, 104 pause, 102 level cleared, 103 game over, 107 pending exit, 108 message
 * list. update advances the current state each frame and paint draws it. The key and pointer
 * handlers set held-input flags and pendingAction, which update and advanceState read later.
 * Result panels slide in by moving each Pos point toward its Target. Once the panel background
 * reaches its target y, advanceState applies whatever action a button has set. Much of the state
 * is static and shared with other classes, and release sets the static dashboard, camera and
 * busController to null.
 */
package unnamed;

import com.renderedideas.platform.Bitmap;
import com.renderedideas.platform.GameMIDlet;
import com.renderedideas.platform.Sound;
import com.renderedideas.platform.SoundPool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;

public final class RaceScreen extends Screen {

    /**
     * Stage 1 runs the full loadResources on the first load. Stage 2 is set by advanceState and
     * resetLoadingScreen when the level is reloaded for next or restart, and it only rebuilds the
     * background and level data.
     */
    private int loadStage = 1; // 1st Phase : Load View; 2nd Phase : Load Model
    private Graphics3D graphics3D = null;
    private Light light;
    private Background background;
    private World world;
    /**
     * Set in loadResources (dashboard, busController, instance) and initCamera (camera), and
     * cleared to null in release.
     */
    public static Dashboard dashboard;
    public static ChaseCamera camera;
    public static BusController busController;
    public static RaceScreen instance;
    /**
     * Screen state codes: 106 loading, 101 driving, 104 pause, 102 cleared, 103 game over, 107
     * pending exit, 108 messages.
     */
    public static int state;
    /**
     * steerAngle is dashboard.steering scaled into -1..1, and throttle is moved toward -1, 0 or 1
     * each driving frame. The other values are assigned in setupLevelParameters.
     */
    public static float steerAngle = 0.0F, throttle = 0.0F, speedLimit, parkRadius, brakeDecel, steerDamping;
    public static int levelTimeLimit, bonusLimit, coinTarget;
    public static float speedTarget, distanceTarget, timeTarget;
    private String[] messages = new String[5];
    public static boolean draggingWheel = false, leftHeld, rightHeld, accelHeld, brakeHeld, keyMoving, steerReset = true, touchWheelEnabled = true;
    /**
     * dragStart is the pointer position of the previous steering event during a wheel drag.
     * pauseIconPos is where the pause icon is drawn, and the touch hit area is measured from it.
     */
    private Point dragStart = null, pauseIconPos;
    /**
     * Time in milliseconds of the last accepted pump. A new pump is accepted only after more than
     * 500 ms have passed.
     */
    private long lastPumpTime = 0L;
    /**
     * Frame delta as passed to update, clamped to at most 2.
     */
    public static float deltaTime = 0.0F;
    /**
     * pressFromDrag marks a pointerPressed call that came from pointerDragged. Such a call skips
     * the camera button and is reset at the end of the touch handling.
     */
    private static boolean pressFromDrag, pointerToggle = false;
    /**
     * Passed as the rate argument of every Point.lerp call in the panel slides.
     */
    private float lerpRate = Util.percentX(10F);
    public static boolean cameraBehind;
    /**
     * While active, update still handles steering but skips throttle and engine sounds, until the
     * current time passes inputDelayUntil.
     */
    private static boolean inputDelayActive = false;
    private static long inputDelayUntil = 0L;
    /**
     * loadProgress is a percentage from 0 to 100 and loadFillWidth is its width in pixels on the
     * bar. loadComplete is set when the load step has run. loadBarFull is set by paint once
     * progress reaches 100 after completion.
     */
    private float loadingBarWidth, loadFillWidth, loadProgress;
    private boolean loadComplete, loadBarFull;

    // Loading Screen Objects
    private Bitmap loadingBar;
    private Point loadingBarPos, loadingBarFillPos;
    /**
     * Half the bar bitmap's height, used as the height of the cover rectangle drawn over the
     * unfilled part of the bar.
     */
    private int loadingBarHalfHeight;

    // Asset Objects
    private Bitmap pauseIcon;
    private Bitmap pauseResumeBmp;
    private Bitmap pauseRestartBmp;
    private Bitmap pauseQuitBmp;
    /**
     * Each panel element has a Pos, where it is drawn, and a Target, which update slides the Pos
     * toward.
     */
    private Point pauseResumeTarget, pauseResumePos, pauseRestartTarget, pauseRestartPos, pauseQuitTarget, pauseQuitPos;
    private Bitmap quitBmp;
    private Point quitPos, quitTarget;
    private Bitmap restartBmp;
    private Point restartPos, restartTarget;
    private Bitmap nextBmp;
    private Point nextPos, nextTarget;
    private Bitmap clearedBmp;
    private Point clearedPos, clearedTarget;
    private Bitmap mapsBmp, crashedBmp;
    private Point mapsPos, mapsTarget, crashedPos, crashedTarget;
    /**
     * Position and target of the panel background. The slide ends, and advanceState runs, when
     * screenPos.y equals screenTarget.y.
     */
    private Point screenPos, screenTarget;
    /**
     * Action that advanceState applies: 0 resume, 1 restart, 2 maps, 3 quit, 4 next, 6 retry, 8
     * back to pause. The value -1 (and 5) does nothing, so the panel stays shown.
     */
    private int pendingAction;

    /**
     * Arrays are indexed by MapLoader.levelNumber - 1, so levelNumber must be 1..30, or the lookup
     * throws. Example for level 3: speedTarget 3.2 - 0.2 = 3.0, distanceTarget 16.2 - 1.0 = 15.2,
     * timeTarget 7.8.
     */
    public static void setupLevelParameters()
    {
        // Tuned Parameters
        speedLimit = 0.8f;
        // These fixed values are reset on every call; liteMode and difficulty below may then
        // override levelTimeLimit and coinTarget.
        levelTimeLimit = 40;
        parkRadius = 25.0f;
        bonusLimit = 15;
        brakeDecel = 25.0f;
        steerDamping = 0.3f;
        coinTarget = 35;

        // Level Factor Parameters
        float[] speedFactor = { 0.9f, 1.6f, 3.2f, 0.89f, 0.45f, 1.4f, 1.2f, 1.2f, 0.9f, 0.79f, 0.87f, 0.55f, 0.45f, 0.7f, 2.6f,
                1.1f, 1.0f, 0.4f, 1.3f, 1.2f, 1.2f, 1.0f, 1.0f, 1.3f, 1.3f, 1.4f, 1.4f, 1.0f, 0.9f, 1.2f };
        float[] distanceFactor = { 6.00f, 8.50f, 16.2f, 6.35f, 5.50f, 8.45f, 14.5f, 9.50f, 5.20f, 8.50f, 8.50f, 4.80f, 3.80f, 6.00f, 9.70f,
                7.20f, 6.20f, 6.20f, 10.5f, 7.80f, 7.60f, 6.80f, 8.70f, 8.20f, 8.60f, 7.60f, 7.30f, 8.60f, 6.90f, 8.00f };
        float[] timeFactor = { 5.00f, 7.60f, 7.80f, 8.10f, 9.70f, 9.20f, 9.10f, 9.15f, 9.15f, 9.30f, 9.50f, 8.50f, 9.60f, 9.70f, 9.00f,
                9.80f, 9.70f, 9.00f, 9.20f, 9.25f, 8.70f, 8.90f, 8.00f, 7.80f, 7.70f, 7.90f, 7.80f, 7.50f, 7.50f, 7.30f };

        // Level Tuning Parameters
        speedTarget = speedFactor[MapLoader.levelNumber - 1] - 0.2f;
        distanceTarget = distanceFactor[MapLoader.levelNumber - 1] - 1.0f;
        timeTarget = timeFactor[MapLoader.levelNumber - 1];
        if (GameView.liteMode)
            RaceScreen.levelTimeLimit = 30;
        // Any difficulty other than 10, 20 or 30 keeps the 35 assigned above.
        if (Settings.difficulty == 10)
            RaceScreen.coinTarget = 15;
        else if (Settings.difficulty == 20)
            RaceScreen.coinTarget = 35;
        else if (Settings.difficulty == 30)
            RaceScreen.coinTarget = 60;

        RaceScreen.cameraBehind = false;
    }

    /**
     * Only prepares the loading bar and enters the loading state. The actual asset loading happens
     * in later update calls.
     */
    RaceScreen() {
        initLoadingBar();
        state = 106;
        GameView.overlayActive = false;
    }

    public final void update(float deltaSecs) {
        if (state != 101) {
            // Every state except driving marks the overlay as active.
            GameView.overlayActive = true;
        } else {
            GameView.overlayActive = false;
        }
        // A long stall is capped, so a delta of 5 is stored as 2.
        if (deltaSecs > 2.0f)
            deltaSecs = 2.0f; // clamp the frame delta
        deltaTime = deltaSecs;
        if (state == 106) {
            // After loading, update waits until paint has filled the bar and set loadBarFull. Only
            // then does it drop the loading bar and panel bitmaps, start the ambient sound and
            // enter driving.
            if (loadComplete) {
                if (loadBarFull) {
                    clearLoadingBar();
                    unloadLevelBitmaps();
                    Sounds.play(SoundId.ambient);
                    state = 101;
                }
                return;
            }
            // The first loading update only raises GameView.loading and returns, so the blocking
            // load runs on the following update.
            if (!GameView.loading) {
                GameView.loading = true;
                return;
            }
            if (loadStage == 1) { // Loading View
                System.out.println("loadingLevel: " + MapLoader.levelNumber);
                loadResources();
            } else if (loadStage == 2) { // Loading Model
                System.out.println("loadingLevel: " + MapLoader.levelNumber);
                World.waypoints.clear();
                initBackground();
                dashboard.reset();
                MapLoader.loadLevel();
                GameView.loading = false;
                loadComplete = true;
                Sounds.reset(SoundId.engine);
                Sounds.add(SoundId.keyStart, 100, "/audio/gameplay/bus_keystart.wav", 1);
                Sounds.play(SoundId.keyStart);
            }
        } else if (state == 101) {
            // Auto-centering runs only when neither a wheel drag nor a steering key is active.
            // Steering moves toward 0 using rate 0.24 while its magnitude is under 120, and 0.12
            // above that.
            if (!draggingWheel && !keyMoving) {
                if (Math.abs(dashboard.steering) < 120)
                    dashboard.steering = (int) MathUtil.approach(dashboard.steering, 0.0F, 0.24F);
                else
                    dashboard.steering = (int) MathUtil.approach(dashboard.steering, 0.0F, 0.12F);
            }
            // The bus is updated before the world and camera each frame.
            busController.update();
            world.update();
            camera.update();

            // Held steering keys change steering by 15 per frame, clamped to ±500. For example,
            // 490 + 15 = 505 is stored as 500.
            if (rightHeld) {
                dashboard.steering += 15;
                if (dashboard.steering > 500)
                    dashboard.steering = 500;
            } else if (leftHeld) {
                dashboard.steering -= 15;
                if (dashboard.steering < -500)
                    dashboard.steering = -500;
            } else {
                // With neither key held, keyMoving is cleared, so auto-centering resumes on the
                // next frame.
                keyMoving = false;
            }

            // Steering is divided by 400 and clamped to ±1 by dividing by its own magnitude. For
            // example, 200 gives 0.5, and -500 gives -1.25, which becomes -1.
            steerAngle = dashboard.steering / 400.0F;
            if (Math.abs(steerAngle) > 1.0f)
                steerAngle /= Math.abs(steerAngle);

            // The return here leaves steering applied for this frame but skips all throttle and
            // sound handling.
            if (inputDelayActive) {
                if (System.currentTimeMillis() > inputDelayUntil)
                    inputDelayActive = false;
                return;
            }

            // Accelerating moves throttle toward 1 and braking moves it toward -1, both with rate
            // 0.02. Active bus braking pulls it toward 0 with rate 0.1, and coasting with rate
            // 0.015.
            if (accelHeld) {
                throttle = MathUtil.approach(throttle, 1, 0.02F);
                Sounds.stop(SoundId.ambient);
                Sounds.play(SoundId.engine);
                Sounds.stop(SoundId.idle);
            } else if (brakeHeld) {
                throttle = MathUtil.approach(throttle, -1, 0.02F);
                Sounds.stop(SoundId.ambient);
                Sounds.stop(SoundId.idle);
                Sounds.play(SoundId.engine);
            } else if (busController.braking) {
                throttle = MathUtil.approach(throttle, 0, 0.1F);
            } else {
                throttle = MathUtil.approach(throttle, 0, 0.015F);
                // The idle loop starts only when neither the key-start nor the ease-stop sound is
                // still playing.
                if (Sounds.isPlaying(SoundId.keyStart) == false && Sounds.isPlaying(SoundId.easeStop) == false)
                    Sounds.play(SoundId.idle);
                Sounds.stop(SoundId.engine);
                Sounds.stop(SoundId.brakes);
            }
        } else if (state == 104 || state == 102 || state == 103) {
            // Region Transition Handler
            Sounds.stopAll();
            if (state == 104) { // Pause Screen
                pauseResumePos = Point.lerp(pauseResumePos, pauseResumeTarget, lerpRate);
                pauseRestartPos = Point.lerp(pauseRestartPos, pauseRestartTarget, lerpRate);
                pauseQuitPos = Point.lerp(pauseQuitPos, pauseQuitTarget, lerpRate);
                screenPos = Point.lerp(screenPos, screenTarget, lerpRate);
                // advanceState is called on every frame once the panel has arrived. It only acts
                // after a button has set pendingAction.
                if (screenPos.y == screenTarget.y)
                    advanceState();
            } else if (state == 102) { // Clear Screen
                // The bus is kept coasting on every frame that the cleared panel is shown.
                BusController.coast();
                clearedPos = Point.lerp(clearedPos, clearedTarget, lerpRate);
                nextPos = Point.lerp(nextPos, nextTarget, lerpRate);
                restartPos = Point.lerp(restartPos, restartTarget, lerpRate);
                quitPos = Point.lerp(quitPos, quitTarget, lerpRate);
                screenPos = Point.lerp(screenPos, screenTarget, lerpRate);
                if (screenPos.y == screenTarget.y)
                    advanceState();
            } else if (state == 103) { // GameOver Screen
                crashedPos = Point.lerp(crashedPos, crashedTarget, lerpRate);
                mapsPos = Point.lerp(mapsPos, mapsTarget, lerpRate);
                restartPos = Point.lerp(restartPos, restartTarget, lerpRate);
                quitPos = Point.lerp(quitPos, quitTarget, lerpRate);
                screenPos = Point.lerp(screenPos, screenTarget, lerpRate);
                if (screenPos.y == screenTarget.y)
                    advanceState();
            }
        } else if (state == 107) {
            // Transition pending
            if (pendingAction == 6)
                state = 104;
            else if (pendingAction == 8)
                Util.changeScreen(302);
        }
    }

    public final void paint(Graphics g) {
        // An OutOfMemoryError raised anywhere while painting is replaced by a full white screen
        // with a red notice.
        try {
            if (state == 106) {
                if (loadStage == 1 || loadStage == 2) {
                    if ((loadingBar == null || loadingBarPos == null || loadingBarFillPos == null))
                        return;

                    // Before completion, each paint adds 0.1 % of the screen width (0.24 on a
                    // 240-wide screen), held at 95. After completion it adds Util.percentX(5) per
                    // paint. Once past 100 it is fixed at 100 and loadBarFull is set.
                    loadProgress += ((loadComplete ? Util.percentX(5.0F) : 0.1F * GameView.screenWidth / 100.0F));
                    if (!loadComplete && loadProgress > 95)
                        loadProgress = 95;
                    else if (loadComplete && loadProgress > 100) {
                        loadProgress = 100;
                        loadBarFull = true;
                    }

                    // Converts the percentage to pixels. For example, 50 % of a 200-pixel bar is
                    // 100 pixels.
                    loadFillWidth = loadProgress * loadingBarWidth / 100;
                    Bitmap.fillRect(g, 0, 0, GameView.screenWidth, GameView.screenHeight, 214, 214, 213);
                    Bitmap.drawBitmap(g, loadingBar, loadingBarPos.x, loadingBarPos.y);
                    Util.font.drawString("Loading", g, GameView.screenWidth / 2 - Util.font.stringWidth("Loading") / 2, GameView.screenHeight / 2);
                    // A black rectangle covers the bar from the filled width to its end, so more
                    // of the bar shows as progress grows. At 100 pixels filled on a 200-pixel bar,
                    // it covers the right 100 pixels.
                    Bitmap.fillRect(g, loadingBarFillPos.x + (int) loadFillWidth, loadingBarFillPos.y, (int) (loadingBarWidth - loadFillWidth), loadingBarHalfHeight, 0, 0, 0);
                }
            } else if (state == 101) {
                // Render View
                graphics3D.bindTarget(g, true, 0);
                graphics3D.setViewport(0, 0, GameView.screenWidth, GameView.screenHeight);
                graphics3D.setCamera(camera.camera, ChaseCamera.transform);
                graphics3D.clear(background);

                // Draw Model
                World.render(graphics3D);
                busController.render(graphics3D);
                graphics3D.releaseTarget();

                // Render Directions
                if (World.messageQueue.listener != null) {
                    System.out.println("Warning!!! MessageFont is not set in MessageQueue.java");
                }

                // Waypoints within parkRadius show their text. A waypoint closer than 1 is
                // removed, and index steps back so that the element shifted into its slot is not
                // skipped.
                for (int index = 0; index < World.waypoints.size(); index++) {
                    RouteInstruction data = (RouteInstruction) World.waypoints.elementAt(index);
                    float[] result = new float[3];
                    Vec3.subtract(data.coordinates, busController.position, result);
                    float distance = Vec3.length(result);
                    if (distance < parkRadius) {
                        if (distance < 1.0f) { // If arrived
                            World.waypoints.removeElementAt(index);
                            index--;
                            continue;
                        }
                        // Text is centered horizontally, with its middle at 35 % of the screen
                        // height.
                        int drawX = GameView.screenWidth / 2 - Util.font.stringWidth(data.text) / 2, drawY = 35 * GameView.screenHeight / 100 - Util.font.getHeight() / 2;

                        // Display Text
                        if (data.parkNearby) {
                            int x = GameView.screenWidth / 2 - Util.font.stringWidth("Park in") / 2;
                            Util.font.drawString("Park in", g, x, drawY - Util.font.getHeight() - 3);
                            x = GameView.screenWidth / 2 - Util.font.stringWidth("the white") / 2;
                            Util.font.drawString("the white", g, x, drawY);
                            drawX = GameView.screenWidth / 2 - Util.font.stringWidth("rectangle") / 2;
                            Util.font.drawString("rectangle", g, drawX, drawY + Util.font.getHeight() + 3);
                        } else {
                            Util.font.drawString(data.text, g, drawX, drawY);
                        }

                        // Draw Directions
                        if (data.primaryDirection != null) {
                            drawX = GameView.screenWidth / 2 - Util.font.stringWidth(data.primaryDirection) / 2;
                            drawY -= Util.font.getHeight() + Util.font.getHeight() / 2;
                            Util.font.drawString(data.primaryDirection, g, drawX, drawY);
                        }
                        if (data.secondaryDirection != null) {
                            drawX += (Util.font.stringWidth(data.secondaryDirection) + Util.font.stringWidth(data.secondaryDirection) / 2);
                            Util.font.drawString(data.secondaryDirection, g, drawX, drawY);
                        }
                    }
                }

                // Render Game Messages
                busController.paint(g);
                // The dashboard is hidden while input is locked.
                if (!BusController.inputLocked)
                    dashboard.paint(g);

                // The pause icon is drawn last so it sits over the dashboard and messages.
                Bitmap.drawBitmap(g, pauseIcon, pauseIconPos.x, pauseIconPos.y);

            } else if (state == 104) {
                // Paints the gameplay frame underneath by switching state to 101 for one recursive
                // call. The state must be set back to 104 before any early return.
                // Background
                state = 101;
                paint(g); // Render previous screen
                state = 104;

                // Render View
                if ((pauseResumeBmp == null || pauseRestartBmp == null || pauseQuitBmp == null))
                    return;

                // The panel background is drawn at the sliding screenPos, so it enters from above
                // over the gameplay frame.
                Bitmap.fillRect(g, screenPos.x, screenPos.y, GameView.screenWidth, GameView.screenHeight, 142, 143, 141);
                Bitmap.drawBitmap(g, pauseResumeBmp, pauseResumePos.x, pauseResumePos.y);
                Bitmap.drawBitmap(g, pauseRestartBmp, pauseRestartPos.x, pauseRestartPos.y);
                Bitmap.drawBitmap(g, pauseQuitBmp, pauseQuitPos.x, pauseQuitPos.y);
                // The level number is centered at the top, 5 pixels down.
                Util.font.drawString("LEVEL " + MapLoader.levelNumber, g, GameView.screenWidth / 2 - Util.font.stringWidth("LEVEL " + MapLoader.levelNumber) / 2, 5);
                System.out.println("pause screen");
            } else if (state == 102) {
                // Clear Screen
                System.out.println("set run screen 4");

                // Render View
                if ((nextBmp == null || restartBmp == null || quitBmp == null || clearedBmp == null))
                    return;

                Bitmap.fillRect(g, screenPos.x, screenPos.y, GameView.screenWidth, GameView.screenHeight, 142, 143, 141);
                // The next button is drawn only for levels below 30, matching the check in
                // pointerPressed.
                if (MapLoader.levelNumber < 30)
                    Bitmap.drawBitmap(g, nextBmp, nextPos.x, nextPos.y);
                Bitmap.drawBitmap(g, restartBmp, restartPos.x, restartPos.y);
                Bitmap.drawBitmap(g, quitBmp, quitPos.x, quitPos.y);
                Bitmap.drawBitmap(g, clearedBmp, clearedPos.x, clearedPos.y);
                System.out.println("Game play view level complete");

            } else if (state == 103) {
                // Background
                // As with the pause screen, the gameplay frame is drawn under the game-over panel.
                // The cleared screen does not do this.
                state = 101;
                paint(g); // Render previous screen
                state = 103;

                // Render View
                if ((mapsBmp == null || restartBmp == null || quitBmp == null || crashedBmp == null))
                    return;

                Bitmap.fillRect(g, screenPos.x, screenPos.y, GameView.screenWidth, GameView.screenHeight, 142, 143, 141);
                Bitmap.drawBitmap(g, mapsBmp, mapsPos.x, mapsPos.y);
                Bitmap.drawBitmap(g, restartBmp, restartPos.x, restartPos.y);
                Bitmap.drawBitmap(g, quitBmp, quitPos.x, quitPos.y);
                Bitmap.drawBitmap(g, crashedBmp, crashedPos.x, crashedPos.y);
                System.out.println("Gameover screen");
            } else if (state == 108) {
                // The message list replaces all other drawing in this state.
                paintMessages(g);
            }

        } catch (OutOfMemoryError err) {
            Bitmap.fillRect(g, 0, 0, GameView.screenWidth, GameView.screenHeight, 255, 255, 255);
            Bitmap.drawString(g, "Out of Memory. Please restart game.", 0, 50, 255, 0, 0);
        }
    }

    public final void keyPressed(int keyCode) {
        // Driving keys: 117/109 right, 116/107 left, 114/112/105 release, 115/111 brake, 106 pump,
        // 110 camera, and 103/101/102 pause.
        if (state == 101) {
            // Run Screen Controls
            if (keyCode == 117 || keyCode == 109) {
                rightHeld = true;
                keyMoving = true;
                return;
            } else if (keyCode == 116 || keyCode == 107) {
                leftHeld = true;
                keyMoving = true;
                return;
            } else if (keyCode == 114 || keyCode == 112 || keyCode == 105) {
                busController.release();
                return;
            } else if (keyCode == 115 || keyCode == 111) {
                Sounds.stop(SoundId.engine);
                busController.brake();
                return;
            } else if (keyCode == 106) {
                // The pump is accepted only if more than 500 ms have passed since the last one,
                // which limits repeated presses.
                if ((System.currentTimeMillis() - lastPumpTime) > 500L) {
                    BusController.pump();
                    dashboard.setPump(BusController.pumpLevel);
                    lastPumpTime = System.currentTimeMillis();
                }
                return;
            } else if (keyCode == 110) {
                // Each press turns the camera by 90 degrees, and the angle is normalized.
                // cameraBehind is true only at 180, for example after 90 + 90.
                camera.angle += 90;
                camera.angle = (int) MathUtil.normalizeAngle(camera.angle);
                if (camera.angle == 180)
                    cameraBehind = true;
                else
                    cameraBehind = false;
                return;
            } else if (keyCode == 103 || keyCode == 101 || keyCode == 102) {
                pauseGame();
                return;
            }
        } else if (state == 104 || state == 102 || state == 103) { // Pause, Clear, GameOver Controls
            if (keyCode == 103 || keyCode == 101 || keyCode == 102)
                pointerPressed(0, GameView.cursor.x, GameView.cursor.y);
            return;
        } else if (state == 108) {
            Util.changeScreen(303);
        }
    }

    /**
     * Runs in every state. Releasing the 114 group clears both accelHeld and brakeHeld. Releasing
     * brake also stops bus braking and sets steerReset.
     */
    public final void keyReleased(int keyCode) {
        if (keyCode == 117 || keyCode == 109) {
            rightHeld = false;
            keyMoving = false;
        } else if (keyCode == 116 || keyCode == 107) {
            leftHeld = false;
            keyMoving = false;
        } else if (keyCode == 114 || keyCode == 112 || keyCode == 105) {
            accelHeld = false;
            brakeHeld = false;
        } else if (keyCode == 115 || keyCode == 111) {
            busController.braking = false;
            steerReset = true;
        }
    }

    public final void pointerPressed(int pointerId, int screenX, int screenY) {

        pointerToggle = !pointerToggle;

        // Ignore touch input while controls are locked
        if (BusController.inputLocked)
            return;
        if (state == 101) {
            // Touch regions are tested in order and the first match wins. The pause area is twice
            // the icon's size, measured from its position.
            if (dashboard.touchControls) {
                // Pause Button
                if (screenX < pauseIconPos.x + (pauseIcon.getWidth() << 1)
                        && screenY < pauseIconPos.y + (pauseIcon.getHeight() << 1)) {
                    pauseGame();
                }
                else if (screenX <= dashboard.releaseButtonPos.x + dashboard.releaseButtonWidth && screenY >= dashboard.releaseButtonPos.y) {
                    busController.release();
                } else if (screenX >= GameView.screenWidth / 2 && screenY >= GameView.screenHeight / 4) {
                    // Start steering drag
                    draggingWheel = true;
                    dragStart = new Point((screenX), (screenY));
                }
                // Brake Button
                else if (screenX >= dashboard.releaseButtonPos.x + dashboard.releaseButtonWidth && screenX <= dashboard.brakeButtonPos.x + dashboard.brakeButtonWidth
                        && screenY >= dashboard.brakeButtonPos.y) {
                    Sounds.stop(SoundId.engine);
                    busController.brake();
                }
                // Pump Button
                else if (screenX >= dashboard.pumpButtonPos.x && screenY >= dashboard.pumpButtonPos.y && screenY <= dashboard.releaseButtonPos.y
                        && (System.currentTimeMillis() - lastPumpTime) > 500L) {
                    BusController.pump();
                    dashboard.setPump(BusController.pumpLevel);
                    lastPumpTime = System.currentTimeMillis();
                }
                // Camera
                else if (!pressFromDrag && screenX >= dashboard.cameraButtonPos.x && screenY <= (dashboard.cameraButtonPos.y + dashboard.cameraButtonHeight)) {
                    camera.angle += 90;
                    camera.angle = (int) MathUtil.normalizeAngle(camera.angle);
                    if (camera.angle == 180)
                        cameraBehind = true;
                    else
                        cameraBehind = false;
                }

                // This second check runs whatever the first chain matched. The state == 101 test
                // stops a press that already paused the game from pausing it again.
                if (state == 101 && screenX < pauseIconPos.x + (pauseIcon.getWidth() << 1)
                        && screenY < pauseIconPos.y + (pauseIcon.getHeight() << 1)) {
                    pauseGame();
                } else if (!touchWheelEnabled && screenX >= (dashboard.leftButtonPos.x - dashboard.leftButton.getWidth() / 2)
                        && screenX <= (dashboard.leftButtonPos.x + dashboard.leftButton.getWidth() / 2) && screenY <= (dashboard.leftButtonPos.y + dashboard.leftButton.getHeight() / 2)
                        && screenY >= (dashboard.leftButtonPos.y - dashboard.leftButton.getHeight() / 2)) {
                    keyPressed(116);
                } else if (!touchWheelEnabled && screenX >= (dashboard.rightButtonPos.x - dashboard.rightButton.getWidth() / 2)
                        && screenX <= (dashboard.rightButtonPos.x + dashboard.rightButton.getWidth() / 2) && screenY <= (dashboard.rightButtonPos.y + dashboard.rightButton.getHeight() / 2)
                        && screenY >= (dashboard.rightButtonPos.y - dashboard.rightButton.getHeight() / 2)) {
                    keyPressed(117);
                }
                pressFromDrag = false;
            }
        } else if (state == 104) { // Pause Screen
            // Resume sends the panel up by one screen height and each button left by one screen
            // width. advanceState applies action 0 once the panel reaches -screenHeight.
            if (Util.isTouched(pauseResumeBmp, pauseResumePos, screenX, screenY)) {
                Util.buttonFeedback();
                screenTarget.x = 0;
                screenTarget.y = -GameView.screenHeight;

                // Set resume exit properties
                pauseResumeTarget.x = pauseResumePos.x - GameView.screenWidth;
                pauseResumeTarget.y = pauseResumePos.y;
                pauseRestartTarget.x = pauseRestartPos.x - GameView.screenWidth;
                pauseRestartTarget.y = pauseRestartPos.y;
                pauseQuitTarget.x = pauseQuitPos.x - GameView.screenWidth;
                pauseQuitTarget.y = pauseQuitPos.y;

                // Transition
                pendingAction = 0; // resume
            } else if (Util.isTouched(pauseRestartBmp, pauseRestartPos, screenX, screenY)) {
                // The panel is already at its target, so the next update runs advanceState with
                // action 6 and reloads the level.
                retryLevel();
            } else if (Util.isTouched(pauseQuitBmp, pauseQuitPos, screenX, screenY)) {
                Util.buttonFeedback();
                BusController.running = false;

                // Transition
                state = 107;
                pendingAction = 8;
            }
        } else if (state == 102) { // Clear Screen
            if (Util.isTouched(nextBmp, nextPos, screenX, screenY)) {
                // Action 4 makes advanceState increment levelNumber and reload at stage 2.
                if (MapLoader.levelNumber < 30) {
                    Banner.shown = false;
                    Notice.shown = false;
                    Prompt.shown = false;
                    Util.buttonFeedback();
                    pendingAction = 4;
                }
            } else if (Util.isTouched(restartBmp, restartPos, screenX, screenY)) {
                restartLevel();
            } else if (Util.isTouched(quitBmp, quitPos, screenX, screenY)) {
                quitLevel();
            }
        } else if (state == 103) { // GameOver Screen
            System.out.println("Pointer Pressed SCREEN_GAMEOVER : ");
            if (Util.isTouched(restartBmp, restartPos, screenX, screenY)) {
                restartLevel();
            } else if (Util.isTouched(mapsBmp, mapsPos, screenX, screenY)) {
                Util.buttonFeedback();
                pendingAction = 2;
            } else if (Util.isTouched(quitBmp, quitPos, screenX, screenY)) {
                quitLevel();
            }
        } else if (state == 108) {
            Util.changeScreen(303);
        }
    }

    public final void pointerReleased(int screenX, int screenY) {
        if (state == 106) // Loading
            return;
        // Lifting a finger in the steering zone only ends the wheel drag. Anywhere else it clears
        // every held control.
        if (screenX >= GameView.screenWidth / 2 && screenY >= GameView.screenHeight / 4) { // Steering area
            draggingWheel = false;
        } else {
            brakeHeld = false;
            accelHeld = false;
            rightHeld = false;
            leftHeld = false;
            busController.braking = false;
            steerReset = true;
        }
        // Both steering keys are always released, which also clears keyMoving so auto-centering
        // can resume.
        this.keyReleased(116);
        this.keyReleased(117);
    }

    public final void pointerDragged(int pointerId, int screenX, int screenY) {
        if (state == 101) { // Gameplay
            // Outside an active steering drag, each drag event is handled as a new press, marked
            // by pressFromDrag.
            if (!touchWheelEnabled || !draggingWheel || screenX < GameView.screenWidth / 2 || screenY < GameView.screenHeight / 4) {
                pressFromDrag = true;
                pointerPressed(pointerId, screenX, screenY);
            } else {
                // The wheel is split into quadrants at wheelPos plus half its size, and each
                // quadrant maps x and y movement to steering with its own signs. In the
                // upper-right quadrant, moving 10 right and 5 down adds 15.
                if (screenX > (dashboard.wheelPos.x + dashboard.wheelWidth / 2) && screenY < (dashboard.wheelPos.y + dashboard.wheelHeight / 2)) {
                    dashboard.steering += (screenX - dragStart.x);
                    dashboard.steering += (screenY - dragStart.y);
                } else if (screenX > (dashboard.wheelPos.x + dashboard.wheelWidth / 2) && screenY > (dashboard.wheelPos.y + dashboard.wheelHeight / 2)) {
                    dashboard.steering -= (screenX - dragStart.x);
                    dashboard.steering += (screenY - dragStart.y);
                } else if (screenX < (dashboard.wheelPos.x + dashboard.wheelWidth / 2) && screenY > (dashboard.wheelPos.y + dashboard.wheelHeight / 2)) {
                    dashboard.steering -= (screenX - dragStart.x);
                    dashboard.steering -= (screenY - dragStart.y);
                } else {
                    dashboard.steering += (screenX - dragStart.x);
                    dashboard.steering -= (screenY - dragStart.y);
                }

                // Clamps to ±500 while keeping the sign. For example, -620 gives 500 * 620 / -620
                // = -500.
                if (Math.abs(dashboard.steering) > 500)
                    dashboard.steering = 500 * Math.abs(dashboard.steering) / dashboard.steering;
                // The stored point moves with the pointer, so each event adds only the movement
                // since the previous event.
                dragStart.x = screenX;
                dragStart.y = screenY;

            }
        }
    }

    public final void onStart() {

    }

    public final void onPause() {

        // Only live driving is paused automatically. Panels and loading are left as they are.
        if (state == 101) { // Gameplay
            pauseGame();
        }
    }

    public final void onStop() {

    }

    /**
     * The sound pool is stopped and dropped only when sound is enabled. The static dashboard, camera
     * and busController become null here, so the gameplay states cannot run after this.
     */
    public final void release() {
        if (Util.soundEnabled) {
            if (Sounds.pool != null) {
                for (Object obj : Sounds.pool.toArray()) {
                    Sound sound = (Sound) obj;
                    sound.stop();
                }
                Sounds.pool.clear();
                Sounds.pool = null;
            }
        }
        // Loading and panel bitmaps are dropped first. Any state that paints them afterwards hits
        // the null checks and returns early.
        clearLoadingBar();
        BusController.running = false;
        BusController.inputLocked = false;
        // Clear Menu Bitmaps
        unloadLevelBitmaps();

        // Clear Screen Resources
        pauseQuitBmp = pauseRestartBmp = pauseResumeBmp = null;
        pauseIcon = null;
        mapsBmp = nextBmp = null;
        pauseIconPos = null;
        screenPos = screenTarget = null;
        clearedBmp = crashedBmp = quitBmp = null;
        clearedPos = clearedTarget = null;
        restartBmp = null;
        restartPos = quitPos = null;
        restartTarget = quitTarget = null;
        nextBmp = null;
        nextPos = nextTarget = null;
        crashedPos = crashedTarget = mapsPos = mapsTarget = null;
        crashedBmp = mapsBmp = null;
        messages = null;

        // Clear Various Resources
        busController.model = null;
        busController.appearance = null;
        dashboard.release();
        MapLoader.unloadLevel();
        World.models.clear();
        World.scene.clear();
        World.messageQueue = null;
        World.scene = null;

        // Clear View
        graphics3D = null;
        light = null;
        background = null;
        world = null;
        dashboard = null;
        camera = null;
        busController = null;

        // Multitouch is turned off on the way out of this screen.
        GameMIDlet.instance.disableMultitouch();
    }

    /**
     * The camera must exist before loadResources, which updates it, and before driving frames call
     * camera.update.
     */
    public static void initCamera() {
        camera = new ChaseCamera();
    }

    private void initBackground() {
        background = new Background();
        // Lite mode uses a plain color. Otherwise a background image is cropped to its full size
        // in BORDER mode, and the color fills the area outside the image.
        if (GameView.liteMode) {
            background.setColor(-6393005);
        } else {
            background.setColor(-2695969);
            Bitmap bitmap = new Bitmap("/textures/bg.png");
            Image2D bgImage = new Image2D(Image2D.RGB, bitmap.image);

            background.setImage(bgImage);
            background.setCrop(0, 0, bitmap.getWidth(), bitmap.getHeight());
            background.setImageMode(Background.BORDER, Background.BORDER);
        }
    }

    private void loadResources() {
        // A failure in the inner 3D setup shows an alert but loading continues. Any other
        // exception ends the load before loadComplete is set.
        try { // Load Rendering Objects
            try {
                graphics3D = Graphics3D.getInstance();
                light = new Light();
                light.setMode(Light.AMBIENT);
                light.setColor(0xffffff);
                light.setIntensity(10.0f);
                graphics3D.addLight(light, null);

                initBackground();
                System.out.println("load#8");
            } catch (Exception e) {
                e.printStackTrace();
                AlertBox.show("An error has occured. Please restart your phone to play this game.");
            }
            instance = this;

            // Load Models
            dashboard = new Dashboard();
            System.out.println("load#7");

            busController = new BusController();
            System.out.println("load#6");

            // Load Screen Resources
            world = new World();

            pauseIcon = new Bitmap("images/PauseMenu/pause.png");
            pauseResumeTarget = new Point(0, 0);
            pauseResumePos = new Point(0, 0);
            pauseRestartTarget = new Point(0, 0);
            pauseRestartPos = new Point(0, 0);
            pauseQuitTarget = new Point(0, 0);
            pauseQuitPos = new Point(0, 0);

            clearedPos = new Point(0, 0);
            clearedTarget = new Point(0, 0);
            nextPos = new Point(0, 0);
            nextTarget = new Point(0, 0);
            restartPos = new Point(0, 0);
            restartTarget = new Point(0, 0);
            quitPos = new Point(0, 0);
            quitTarget = new Point(0, 0);

            mapsPos = new Point(0, 0);
            mapsTarget = new Point(0, 0);
            crashedPos = new Point(0, 0);
            crashedTarget = new Point(0, 0);

            // The panel starts 1.3 screen heights above the top. For example, on a 320-high screen
            // it starts at y = -416.
            screenPos = new Point(0, -(GameView.screenHeight + (30 * GameView.screenHeight) / 100));
            screenTarget = new Point(0, 0);

            // Place the pause icon
            pauseIconPos = new Point(2, 2);
            System.out.println("load#5");
            // Load Level Data
            System.out.println("load#4");

            MapLoader.loadLevel();

            System.out.println("load#3");

            // Warm up the camera
            for (int i = 0; i < 100; i++) {
                camera.update();
            }
            System.out.println("load#2");

            System.out.println("loading sounds");
            // A pool is created even when sound is off. Errors while adding sounds are caught and
            // logged so the level still loads.
            Sounds.pool = new SoundPool();
            if (Util.soundEnabled) {
                try {
                    System.out.println("adding : brake");
                    Sounds.add(SoundId.keyStart, 100, "/audio/gameplay/bus_keystart.wav", 1);
                    Sounds.add(SoundId.brakes, 100, "/audio/gameplay/bus_brakes.wav", 1);
                    Sounds.add(SoundId.idle, 100, "/audio/gameplay/bus_idle.wav", -1);
                    Sounds.add(SoundId.crashSmall, 100, "/audio/gameplay/bus_crash_small.wav", 1);
                    Sounds.add(SoundId.easeStop, 100, "/audio/gameplay/bus_easestop.wav", 1);
                } catch (Exception e) {
                    System.out.println("***********exception " + e.toString());
                    e.printStackTrace();
                } catch (OutOfMemoryError err) {
                    System.out.println("***********exception " + err.toString());
                } catch (Throwable t) {
                    System.out.println("***********exception " + t.toString());
                }
            }

            // Setting loadComplete lets paint finish the bar, after which update switches to
            // driving.
            loadComplete = true;

            System.out.println("load#1");
            GameView.loading = false;
            Sounds.play(SoundId.keyStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks throttle and engine-sound handling in update until 1000 ms from now.
     */
    public static void startInputDelay(int time) {
        inputDelayActive = true;
        inputDelayUntil = System.currentTimeMillis() + 1000; // 1 second delay
    }

    /**
     * Called on each update while a panel's background is at its target. Actions -1 and 5 match
     * nothing, so the panel stays until a button sets an action.
     */
    private void advanceState() {

        switch (pendingAction) {
            case 0: // Resume
                unloadLevelBitmaps();
                dashboard.reset();
                state = 101;
                Sounds.play(SoundId.idle);
                break;
            // Actions 1 and 6 both rebuild the loading bar and reload the level at stage 2.
            case 1: // Restart
                resetLoadingScreen();
                break;
            case 2: // Maps
                Util.changeScreen(305);
                break;
            case 3:
                Util.changeScreen(302);
                break;
            case 4: // Next
                MapLoader.levelNumber++;
                unloadLevelBitmaps();

                initLoadingBar();
                state = 106;
                loadStage = 2;
                break;
            case 5:
                break;
            case 6: // Retry level only
                resetLoadingScreen();
                break;
            case 8:
                state = 104;
                break;
        }
    }

    /**
     * Clears the input lock so touches work again after the reload.
     */
    public final void retryLevel() {
        Util.buttonFeedback();
        BusController.inputLocked = false;

        // Transition
        pendingAction = 6;
    }

    /**
     * Action 3 sends advanceState to Util.changeScreen(302).
     */
    private void quitLevel() {
        Util.buttonFeedback();
        pendingAction = 3;
    }

    private void restartLevel() {
        // Also resets the shown flags of Banner, Notice and Prompt before the reload.
        BusController.inputLocked = false;
        Banner.shown = false;
        Notice.shown = false;
        Prompt.shown = false;
        Util.buttonFeedback();
        pendingAction = 1;
    }

    /**
     * The panel starts one screen height above and slides down to 0. Each button starts one screen
     * width left of its target and slides right. Buttons stack with their own height plus
     * 5 % of the screen height between them. Example: screen 320 high, resume at y 32, 40 px tall,
     * gives restart at 32 + 40 + 16 = 88.
     */
    private void pauseGame() {
        Sounds.stopAll();
        Util.buttonFeedback();
        dashboard.suspend();
        loadPauseBitmaps();

                // The panel is placed one screen height above its target, and each button one
                // screen width left of its target.
                screenTarget.x = 0;
                screenTarget.y = 0;
                screenPos.x = 0;
                screenPos.y = -GameView.screenHeight;
                int buttonGap = (int) Util.percentY(5F);
                pauseResumeTarget.x= 0;
                pauseResumeTarget.y=(int)Util.percentY(10F);
                pauseResumePos.x = pauseResumeTarget.x - GameView.screenWidth;
                pauseResumePos.y = pauseResumeTarget.y;
                pauseRestartTarget.x=0;
                pauseRestartTarget.y=pauseResumeTarget.y + pauseResumeBmp.getHeight() + buttonGap;
                pauseRestartPos.x = pauseRestartTarget.x - GameView.screenWidth;
                pauseRestartPos.y = pauseRestartTarget.y;
                pauseQuitTarget.x=0;
                pauseQuitTarget.y=pauseRestartTarget.y + pauseRestartBmp.getHeight() + buttonGap;
                pauseQuitPos.x = pauseQuitTarget.x - GameView.screenWidth;
                pauseQuitPos.y = pauseQuitTarget.y;

         // The pause state is entered only after every position is set, because update starts
         // sliding on the next frame.
         state = 104;// Pause Screen

                // Leaves the panel shown until a button sets an action.
                pendingAction = -1; // None
            }

            /**
             * Drops the bitmaps of all three panels. The crash and clear panels share the quitBmp
             * and restartBmp fields.
             */
            private void unloadLevelBitmaps() {
                unloadPauseBitmaps();
                unloadCrashBitmaps();
                unloadClearBitmaps();
            }

            /**
             * This reload path keeps the loaded 3D objects and reloads only the level, through
             * stage 2 in update.
             */
            private void resetLoadingScreen() {
                unloadLevelBitmaps();

                initLoadingBar();
                state = 106;
                loadStage = 2;
            }

            private void unloadPauseBitmaps() {
                System.out.println("unloading Pause Bitmaps");
                pauseRestartBmp = pauseResumeBmp = pauseQuitBmp = null;
            }

            private void loadPauseBitmaps() {
                System.out.println("loading Pause Bitmaps");
                pauseResumeBmp = new Bitmap("images/PauseMenu/__pause_resume.png");
                pauseRestartBmp = new Bitmap("images/PauseMenu/__pause_restart.png");
                pauseQuitBmp = new Bitmap("images/PauseMenu/__pause_quit.png");

            }

            /**
             * The title enters from the left to 10 % across and 5 % down. The buttons align to the
             * right edge and slide in from one screen width further right. For example, on a
             * 240-wide screen an 80-wide maps button has target x 160 and starts at 400.
             */
            final void showGameOver(int message) {
                Sounds.stopAll();
                dashboard.suspend();
                loadCrashBitmaps();

                pendingAction = -1; // None
                screenTarget.x = 0;
                screenTarget.y = 0;
                screenPos.x = 0;
                screenPos.y = screenTarget.y - GameView.screenHeight;

                crashedTarget.x = (int) Util.percentX(10F);
                crashedTarget.y = (int) Util.percentY(5F);
                crashedPos.x = crashedTarget.x - GameView.screenWidth;
                crashedPos.y = crashedTarget.y;

                mapsTarget.x = GameView.screenWidth - mapsBmp.getWidth();
                mapsTarget.y = (int)Util.percentY(20F);
                mapsPos.x = (mapsTarget.x + GameView.screenWidth);
                mapsPos.y = mapsTarget.y;

                // Buttons stack below the maps button at 20 % height, each placed after the
                // previous button's height plus a 5 % gap.
                int buttonGap = (int) Util.percentY(5F);
                restartTarget.x = GameView.screenWidth - restartBmp.getWidth();
                restartTarget.y = mapsTarget.y + mapsBmp.getHeight() + buttonGap;
                restartPos.x = restartTarget.x + GameView.screenWidth;
                restartPos.y = restartTarget.y;

                quitTarget.x = GameView.screenWidth - quitBmp.getWidth();
                quitTarget.y = restartTarget.y + restartBmp.getHeight() + buttonGap;
                quitPos.x = quitTarget.x + GameView.screenWidth;
                quitPos.y = quitTarget.y;

                state = 103; // GameOver Screen
            }

            private void loadCrashBitmaps() {
                System.out.println("loading Crash Bitmaps");
                mapsBmp = new Bitmap("images/CrashedMenu/__maps.png");
                crashedBmp = new Bitmap("images/CrashedMenu/__crashed.png");
                // The quit and restart images come from the same files the clear panel uses.
                quitBmp = new Bitmap("images/LevelComplete/__crashed_quit.png");
                restartBmp = new Bitmap("images/LevelComplete/__crashed_restart.png");

            }

            private void unloadCrashBitmaps() {
                System.out.println("unloadCrashBitmaps");
                quitBmp = restartBmp = crashedBmp = mapsBmp = null;
            }

            private void paintMessages(Graphics g) {
                Bitmap.fillRect(g, screenPos.x, screenPos.y, GameView.screenWidth, GameView.screenHeight, 197, 196, 196);
                // Lines start seven font heights above the middle and step two heights each. For
                // example, on a 320-high screen with 10-pixel text, they start at 90, then 110,
                // 130, 150 and 170.
                int messageDrawY = GameView.screenHeight / 2 - Util.font.getHeight() * 7;
                for (int index = 0; index < messages.length; index++) {
                    Util.font.drawString(messages[index], g, GameView.screenWidth / 2 - Util.font.stringWidth(messages[index]) / 2, messageDrawY);
                    messageDrawY += Util.font.getHeight() << 1;
                }
            }

            private void initLoadingBar() {
                // Centers the bar at 50 % across and 90 % down, and resets all progress so paint
                // fills it again from zero.
                loadingBar = new Bitmap("/images/Loading/__loading_bar");

                int barY = (int) Util.percentY(90);
                loadingBarPos = new Point();
                loadingBarPos.x = (int) Util.percentX(50) - loadingBar.getWidth() / 2;
                loadingBarPos.y = barY - loadingBar.getHeight() / 2;
                loadingBarHalfHeight = loadingBar.getHeight() / 2;
                loadingBarWidth = loadingBar.getWidth();

                loadingBarFillPos = new Point();
                loadingBarFillPos.x = (int) (Util.percentX(50) - loadingBarWidth / 2);
                // The fill area starts a quarter of the bar height below its top, so the
                // half-height cover is centered on the bar. For example, a 20-high bar at barY 288
                // is covered from 283 to 293.
                loadingBarFillPos.y = barY - loadingBarHalfHeight / 2;

                loadComplete = false;
                loadBarFull = false;
                loadProgress = 0.0F;
                loadFillWidth = 0.0F;
            }

            /**
             * With these null, paint in the loading state returns before drawing.
             */
            private void clearLoadingBar() {
                loadingBar = null;
                loadingBarPos = loadingBarFillPos = null;
            }

            private void unloadClearBitmaps() {
                System.out.println("unloadClearBitmaps");
                nextBmp = clearedBmp = quitBmp = restartBmp = null;
            }

            /**
             * Uses the same layout as the game-over panel, with next in place of maps and the
             * cleared title in place of crashed.
             */
            final void showLevelClear() {
                dashboard.suspend();
                loadClearBitmaps();

                pendingAction = -1; // None
                screenTarget.x = 0;
                screenTarget.y = 0;
                screenPos.x = 0;
                screenPos.y = screenTarget.y - GameView.screenHeight;

                clearedTarget.x = (int) Util.percentX(10);
                clearedTarget.y = (int) Util.percentY(5F);
                clearedPos.x = clearedTarget.x - GameView.screenWidth;
                clearedPos.y = clearedTarget.y;

                nextTarget.x = GameView.screenWidth - nextBmp.getWidth();
                nextTarget.y = (int)Util.percentY(20F);
                nextPos.x = nextTarget.x + GameView.screenWidth;
                nextPos.y = nextTarget.y;

                int buttonGap = (int) Util.percentY(5F);
                restartTarget.x = GameView.screenWidth - restartBmp.getWidth();
                restartTarget.y = nextTarget.y + nextBmp.getHeight() + buttonGap;
                restartPos.x = restartTarget.x + GameView.screenWidth;
                restartPos.y = restartTarget.y;

                quitTarget.x = GameView.screenWidth - quitBmp.getWidth();
                quitTarget.y = restartTarget.y + restartBmp.getHeight() + buttonGap;
                quitPos.x = quitTarget.x + GameView.screenWidth;
                quitPos.y = quitTarget.y;

                // Unlocks input so the panel buttons respond to touch.
                BusController.inputLocked = false;
                state = 102; // Clear Screen
            }

            /**
             * The quit and restart images share their fields with the crash panel, so loading
             * either panel replaces them.
             */
            private void loadClearBitmaps() {
                System.out.println("loading Clear Bitmaps");
                nextBmp = new Bitmap("images/LevelComplete/__next.png");
                clearedBmp = new Bitmap("images/LevelComplete/__cleared.png");
                quitBmp = new Bitmap("images/LevelComplete/__crashed_quit.png");
                restartBmp = new Bitmap("images/LevelComplete/__crashed_restart.png");
            }
        }
