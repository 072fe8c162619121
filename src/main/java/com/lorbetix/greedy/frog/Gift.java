/*
 * Runs a collectible that stays hidden for a random time, then appears on one of four rows and
 * blinks away if left alone. When the frog's tongue hits it, it turns into a random bonus.
 * setGiftState is the single state machine: each state stores itself, clears pending timers and
 * registers its next timed step, so a timer from an earlier state cannot fire. onManagedUpdate
 * tests every frame whether the tongue point is inside the gift. It moves the gift through
 * Destroy, a bonus state and a Catch state that rides the tongue, then back to Invisible, giving
 * score or a life to the unlimited scene.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.UserData;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Gift extends AnimatedSprite {

    /**
     * Loop counts passed to animate: -1 repeats the frames without end, 0 plays them once.
     */
    private final static int LOOP_ANIMATION_UNLIMITED = -1;
    private final static int LOOP_ANIMATION_ONE_SHORT = 0;
    /**
     * Four row heights a shown gift can sit on; setNewPosition adds half the gift height to the
     * chosen one.
     */
    private final static float[] POSITIONS_Y = {532.0f, 430.0f, 328.0f, 226.0f};
    /**
     * Fifteen frames of 100 ms make the 1.5 s appearing animation, which ends held on frame 14.
     */
    private final static long[] DURATION_ANIMATION_VISIBLE = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
    private final static int[] FRAME_ANIMATION_VISIBLE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    /**
     * Two 500 ms frames, looped, give a one-second blink; the same durations also drive the bonus
     * frame pairs 24/25, 26/27 and 28/29.
     */
    private final static long[] DURATION_ANIMATION_ALFA = {500, 500};
    private final static int[] FRAME_ANIMATION_ALFA = {14, 15};
    /**
     * Frames 16 to 23, 0.8 s in total, played once when a shown gift is hit.
     */
    private final static long[] DURATION_ANIMATION_DESTROY = {100, 100, 100, 100, 100, 100, 100, 100};
    private final static int[] FRAME_ANIMATION_DESTROY = {16, 17, 18, 19, 20, 21, 22, 23};
    /**
     * Read every frame by onManagedUpdate and changed only through setGiftState.
     */
    private GiftState state;
    private Random rn = new Random();
    /**
     * Supplies the tongue used for collision and the tongueState that decides catching and eating.
     */
    private Frog frog;
    private Scene scene;

    public Gift(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final Frog pFrog, Scene pScene, int pZIndex) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.frog = pFrog;
        this.scene = pScene;
        this.setZIndex(pZIndex);
        // Entering Invisible starts the random hide timer, so the gift appears later with no
        // further call.
        this.setGiftState(GiftState.Invisible);
    }

    //  States of the gift
    enum GiftState {
        Invisible,
        Visible,
        /**
         * Blinking phase between being shown and hiding again.
         */
        Alfa,
        Destroy,
        Cherry,
        Strawberries,
        OneUp,
        CatchCherry,
        CatchStrawberries,
        CatchOneUp
    }

    /**
     * Switch state for gift
     *
     * @param pGiftState state for gift
     */
    private void setGiftState(GiftState pGiftState) {
        // Every case clears pending update handlers, so a stale transition cannot fire; a gift hit
        // while Visible, for example, loses its 10 s Alfa timer.
        switch (pGiftState) {
            case Invisible:
                this.state = pGiftState;
                this.clearUpdateHandlers();
                this.setVisible(false);
                // nextFloat is in [0, 1), so the hidden delay is in [0, 40) seconds; a draw of
                // 0.25 gives 10 s.
                final float pTimerSeconds = 20.0f * 2 * rn.nextFloat();
                this.registerUpdateHandler(new TimerHandler(pTimerSeconds, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        setGiftState(GiftState.Visible);
                    }
                }));
                break;
            case Visible:
                this.state = pGiftState;
                this.clearUpdateHandlers();
                // The position is chosen before the sprite is made visible, so it never shows at
                // its old spot.
                this.setNewPosition();
                this.setVisible(true);

                // Exact class comparison: only a scene whose runtime class is
                // GameGreedyFrogUnlimited counts gifts, and a subclass would not.
                if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
                    ((GameGreedyFrogUnlimited) scene).incrementTotalGifts();
                }

                this.animate(DURATION_ANIMATION_VISIBLE, FRAME_ANIMATION_VISIBLE, LOOP_ANIMATION_ONE_SHORT, new IAnimationListener() {
                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                    }

                    @Override
                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                        // Holds the last appearing frame, which is also the first frame of the
                        // Alfa blink.
                        stopAnimation(14);
                    }
                });

                // Left alone for 10 s, a shown gift starts blinking; a tongue hit in
                // onManagedUpdate cuts this short.
                this.registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        setGiftState(GiftState.Alfa);
                    }
                }));
                break;
            case Alfa:
                this.state = pGiftState;
                this.clearUpdateHandlers();
                // Blinks 14/15 until the 10 s timer below hides it, so an untouched gift is shown
                // for about 20 s in all.
                this.animate(DURATION_ANIMATION_ALFA, FRAME_ANIMATION_ALFA, LOOP_ANIMATION_UNLIMITED);
                this.registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        setGiftState(GiftState.Invisible);
                    }
                }));
                break;
            // Destroy registers no timer; clearing handlers drops any pending Alfa or Invisible
            // timer, so the gift cannot vanish mid-animation and leaves this state only when the
            // animation ends.
            case Destroy:
                this.state = pGiftState;
                this.clearUpdateHandlers();
                // The bonus is drawn from 0..1000 now and applied when the burst animation
                // finishes.
                final int bonus_number = rn.nextInt(1001);

                this.animate(DURATION_ANIMATION_DESTROY, FRAME_ANIMATION_DESTROY, LOOP_ANIMATION_ONE_SHORT, new IAnimationListener() {
                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                    }

                    @Override
                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                        // The three ranges are disjoint and cover 0..1000, so exactly one branch
                        // runs: 688 values give cherry, 310 strawberries and 3 a one-up; 560 gives
                        // OneUp, 561 strawberries.
                        if (isBonusCherry(bonus_number)) {
                            setGiftState(GiftState.Cherry);
                        }

                        if (isBonusStrawberry(bonus_number)) {
                            setGiftState(GiftState.Strawberries);
                        }

                        if (isBonusOneUp(bonus_number)) {
                            setGiftState(GiftState.OneUp);
                        }
                    }
                });

                break;
            // The bonus stays still on frame 24 for 10 s, blinks 24/25 for 10 s, then hides;
            // Strawberries and OneUp follow the same pattern with frames 26 and 28.
            case Cherry:
                this.state = pGiftState;
                this.clearUpdateHandlers();
                this.stopAnimation(24);
                this.registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        animate(DURATION_ANIMATION_ALFA, new int[]{24, 25}, LOOP_ANIMATION_UNLIMITED);

                        // Registered from inside the first timer, so the two 10 s delays run one
                        // after the other.
                        registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                setGiftState(GiftState.Invisible);
                            }
                        }));
                    }
                }));
                break;
            case Strawberries:
                this.state = pGiftState;
                this.clearUpdateHandlers();
                this.stopAnimation(26);
                this.registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        animate(DURATION_ANIMATION_ALFA, new int[]{26, 27}, LOOP_ANIMATION_UNLIMITED);

                        registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                setGiftState(GiftState.Invisible);
                            }
                        }));
                    }
                }));
                break;
            case OneUp:
                this.state = pGiftState;
                this.clearUpdateHandlers();
                this.stopAnimation(28);
                this.registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        animate(DURATION_ANIMATION_ALFA, new int[]{28, 29}, LOOP_ANIMATION_UNLIMITED);

                        registerUpdateHandler(new TimerHandler(10.0f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                setGiftState(GiftState.Invisible);
                            }
                        }));
                    }
                }));
                break;
            // Catching freezes the bonus frame and drops its fade-out timers, so it cannot vanish
            // while on the tongue; it then snaps to the tongue.
            case CatchCherry:
                this.state = pGiftState;
                this.stopAnimation(24);
                this.clearUpdateHandlers();
                // The quarter-height offset leaves the tongue point a quarter height below the
                // gift's y, inside the band collidesWith accepts, so the next frames still see a
                // hit and keep carrying it.
                setPosition(frog.getTongue().getX(), frog.getTongue().getY() + this.getHeight() * 0.25f);
                break;
            case CatchStrawberries:
                this.state = pGiftState;
                this.stopAnimation(26);
                this.clearUpdateHandlers();
                setPosition(frog.getTongue().getX(), frog.getTongue().getY() + this.getHeight() * 0.25f);
                break;
            case CatchOneUp:
                this.state = pGiftState;
                this.stopAnimation(28);
                this.clearUpdateHandlers();
                setPosition(frog.getTongue().getX(), frog.getTongue().getY() + this.getHeight() * 0.25f);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean collidesWith(IEntity pOtherEntity) {
        // Tests only the tongue's position point: x strictly within half a width of the gift's x,
        // and y strictly between the gift's y minus half its height and the gift's y. Contact
        // exactly on an edge does not count.
        if (pOtherEntity.getX() > this.getX() - this.getWidth() * 0.5f
                &&
                pOtherEntity.getX() < this.getX() + this.getWidth() * 0.5f
                &&
                pOtherEntity.getY() > this.getY() - this.getHeight() * 0.5f
                &&
                pOtherEntity.getY() < this.getY()) {
            return true;
        }
        return false;
    }

    private void setNewPosition() {
        // x runs from -640 plus the width up to 639; with width 100, nextInt(1180) gives 0..1179,
        // so x spans -540..639. The width must stay below 1280 because nextInt needs a positive
        // bound.
        float positionX = -640.0f + this.getWidth() + rn.nextInt(1280 - (int) this.getWidth());
        // One of the four rows, chosen uniformly.
        float positionY = POSITIONS_Y[rn.nextInt(POSITIONS_Y.length)] + this.getHeight() * 0.5f;
        this.setPosition(positionX, positionY);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Super runs first, so animation and timers advance before the hit is judged.
        super.onManagedUpdate(pSecondsElapsed);
        // All catching, carrying and eating happens only while the tongue point is inside the
        // gift; a carried gift stays inside because each frame it is moved back onto the tongue.
        if (this.collidesWith((IEntity) frog.getTongue())) {
            // The state changes to Destroy at once, so one hit bursts the gift only once and sends
            // the tongue back.
            if (state == GiftState.Visible || state == GiftState.Alfa) {
                setGiftState(GiftState.Destroy);
                frog.getTongue().reverceAfterCollidiesFood();
            }

            // A revealed bonus can be caught only while the tongue is Normal or CollidiesFood.
            if (frog.tongueState == Frog.TongueState.Normal || frog.tongueState == Frog.TongueState.CollidiesFood) {
                if (state == GiftState.Cherry) {
                    setGiftState(GiftState.CatchCherry);
                    frog.getTongue().reverceAfterCollidiesFood();
                    // Only the unlimited scene counts catches; the sound plays when the user has
                    // sound enabled.
                    if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
                        ((GameGreedyFrogUnlimited) scene).incrementCounterCatchFood();
                    }

                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.catch_food.play();
                }

                if (state == GiftState.Strawberries) {
                    setGiftState(GiftState.CatchStrawberries);
                    frog.getTongue().reverceAfterCollidiesFood();
                    if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
                        ((GameGreedyFrogUnlimited) scene).incrementCounterCatchFood();
                    }

                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.catch_food.play();
                }

                if (state == GiftState.OneUp) {
                    setGiftState(GiftState.CatchOneUp);
                    frog.getTongue().reverceAfterCollidiesFood();
                    if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
                        ((GameGreedyFrogUnlimited) scene).incrementCounterCatchFood();
                    }

                    if (UserData.getInstance().mSoundEnabled)
                        ResourceManager.catch_food.play();
                }

                // While carried, the bonus follows the tongue each frame, unless the tongue has
                // hit an enemy.
                if ((state == GiftState.CatchCherry || state == GiftState.CatchStrawberries || state == GiftState.CatchOneUp)
                        &&
                        frog.tongueState != Frog.TongueState.CollidiesEnemy) {
                    setPosition(frog.getTongue().getX(), frog.getTongue().getY() + this.getHeight() * 0.25f);
                }
            } else if (frog.tongueState == Frog.TongueState.Invisible && !frog.getTongue().isVisible()) {
                // Once the tongue is Invisible and hidden, the carried bonus is eaten: cherry adds
                // 250, strawberries 500, one-up a life, and each counts as an eaten gift before
                // the gift hides again.
                if (state == GiftState.CatchCherry) {
                    setGiftState(GiftState.Invisible);

                    if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
                        ((GameGreedyFrogUnlimited) scene).incrementScore(250);
                        ((GameGreedyFrogUnlimited) scene).incrementEatenGifts();
                    }
                } else if (state == GiftState.CatchStrawberries) {
                    setGiftState(GiftState.Invisible);

                    if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
                        ((GameGreedyFrogUnlimited) scene).incrementScore(500);
                        ((GameGreedyFrogUnlimited) scene).incrementEatenGifts();
                    }
                } else if (state == GiftState.CatchOneUp) {
                    setGiftState(GiftState.Invisible);

                    if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
                        ((GameGreedyFrogUnlimited) scene).incrementLives();
                        ((GameGreedyFrogUnlimited) scene).incrementEatenGifts();
                    }
                }
            } else if (state == GiftState.CatchCherry || state == GiftState.CatchStrawberries || state == GiftState.CatchOneUp) {
                // A tongue that hits an enemy while carrying a bonus loses it with no award, and
                // the gift starts hiding again.
                if (frog.tongueState == Frog.TongueState.CollidiesEnemy) {
                    setGiftState(GiftState.Invisible);
                }
            }
        }
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Dither is enabled only around this sprite's draw and switched off in postDraw.
        pGLState.enableDither();
    }

    @Override
    protected void postDraw(GLState pGLState, Camera pCamera) {
        super.postDraw(pGLState, pCamera);
        pGLState.disableDither();
    }

    private boolean isBonusCherry(int bonus_number) {
        // Inclusive bounds; 230 + 229 + 229 = 688 of the 1001 draws, about 68.7%.
        return bonus_number <= 229 & bonus_number >= 0
                ||
                bonus_number <= 559 & bonus_number >= 331
                ||
                bonus_number <= 889 & bonus_number >= 661;
    }

    private boolean isBonusStrawberry(int bonus_number) {
        // 100 + 100 + 110 = 310 of the 1001 draws, about 31%.
        return bonus_number <= 330 & bonus_number >= 231
                ||
                bonus_number <= 660 & bonus_number >= 561
                ||
                bonus_number <= 1000 & bonus_number >= 891;
    }

    private boolean isBonusOneUp(int bonus_number) {
        // The three single values between cherry and strawberry ranges, 3 of 1001, about 0.3%.
        return bonus_number == 230
                ||
                bonus_number == 560
                ||
                bonus_number == 890;
    }
}
