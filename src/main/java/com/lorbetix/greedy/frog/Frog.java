/*
 * Drives a frog sprite that hops sideways along spline paths and shoots a tongue at a target
 * point, playing matching sprite-sheet animations. The hop methods run one hop at a time and start
 * the next hop from each hop's finish listener until the requested count is used up, tracking a
 * column index as they go. Firing the tongue moves a Tongue sprite out and back with two chained
 * move modifiers, while a per-frame update handler stretches a red Line from the start point to
 * the tongue. The two collision methods cut the outgoing trip short and send the tongue straight
 * back, then notify an unlimited-mode scene. The frog returns to the looping wait animation
 * whenever a hop sequence or a tongue trip ends.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.CardinalSplineMoveModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class Frog extends AnimatedSprite {
   // ===========================================================
   // Constants
   // ===========================================================
   private static final int LOOP_UNLIMITED = -1;
   /**
    * Eight frames of 125 ms each, so one wait or eat cycle lasts one second.
    */
   private static final long[] ANIMATION_DURATION = new long[] { 125, 125, 125, 125, 125, 125, 125, 125 };
   /**
    * The three jump frames add up to 500 ms, the same length as the 0.5 second spline move of one
    * hop, so the jump animation and the movement end together.
    */
   private static final long[] ANIMATION_DURATION_JUMP = new long[] { 25, 200, 275 };
   private static final int[] FRAME_ANIMATION_WAIT = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
   private static final int[] FRAME_ANIMATION_EAT = new int[] { 8, 9, 10, 11, 12, 13, 14, 15 };
   private static final int[] FRAME_ANIMATION_JUMP_LEFT = new int[] { 16, 17, 16 };
   private static final int[] FRAME_ANIMATION_JUMP_RIGHT = new int[] { 18, 19, 18 };
   /**
    * With a loop count of zero the three jump frames run a single pass instead of repeating.
    */
   private static final int LOOP_JUMP_ANIMATION = 0;

   // ===========================================================
   // Fields
   // ===========================================================
   private Scene scene;

   public FrogState state = FrogState.Wait;
   public TongueState tongueState = TongueState.Invisible;

   /**
    * Control points for the current hop, rewritten at the start of every hop by both moveLeft and
    * moveRight, so they always describe the hop that is in progress.
    */
   private float[] pointsListX = new float[4];
   private float[] pointsListY = new float[4];
   /**
    * Column index of the frog, starting at 3; each finished left hop lowers it by one and each
    * finished right hop raises it by one. For example, moveLeft(2) from the start leaves it at 1.
    */
   private int current_frog_sheet_position = 3;
   /**
    * Hops still to run in the current sequence; each finish listener lowers it and starts another
    * hop while it is not zero.
    */
   private int moving_count = 0;

   /**
    * Lets the inner Tongue class read the frog's position without writing Frog.this.
    */
   private Frog frog = this;

   private Tongue tongue;
   private Line line;
   private float line_widht;

   // ===========================================================
   // Constructors
   // ===========================================================
   public Frog(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene) {
      super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
      this.scene = scene;

      // Width the line is reset to each time the tongue fires.
      line_widht = 14;

      // The tongue line turns dithering on only while it draws itself and off again afterwards, so
      // other entities draw without it.
      line = new Line(0, 0, 0, 0, line_widht, ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
         @Override
         protected void preDraw(GLState pGLState, Camera pCamera) {
            super.preDraw(pGLState, pCamera);
            pGLState.enableDither();
         }

         @Override
         protected void postDraw(GLState pGLState, Camera pCamera) {
            super.postDraw(pGLState, pCamera);
            pGLState.disableDither();
         }
      };
      line.setColor(new Color(1, 0, 0));

      // The tongue and the line are created hidden and never attached to any parent here, so they
      // only show up once whoever holds the frog attaches them through the getters below.
      tongue = new Tongue(0, 0, ResourceManager.getInstance().tongueITiledTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
      tongue.setCurrentTileIndex(0);

      line.setVisible(false);
      tongue.setVisible(false);
   }


   // ===========================================================
   // Getter & Setter
   // ===========================================================

   public Tongue getTongue() {
      return tongue;
   }

   public Line getTongueLine(){
      return line;
   }

   // ===========================================================
   // Methods
   // ===========================================================
   enum FrogState{
      Wait,
      Eat,
      Jump_Left,
      Jump_Right
   }

   enum TongueState{
      Invisible,
      Normal,
      CollidiesEnemy,
      CollidiesFood
   }

   /**
    * Stores the state before starting its frames so the public state field always names the
    * animation that is running. Any FrogState value without a branch here would change the state
    * but leave the old animation playing.
    */
   public void animateFrog(FrogState state){
      this.state = state;

      if(state == FrogState.Wait){
         this.animate(ANIMATION_DURATION, FRAME_ANIMATION_WAIT, LOOP_UNLIMITED);
      } else if (state == FrogState.Eat){
         this.animate(ANIMATION_DURATION, FRAME_ANIMATION_EAT, LOOP_UNLIMITED);
      } else if (state == FrogState.Jump_Left){
         this.animate(ANIMATION_DURATION_JUMP, FRAME_ANIMATION_JUMP_LEFT, LOOP_JUMP_ANIMATION);
		} else if (state == FrogState.Jump_Right){
         this.animate(ANIMATION_DURATION_JUMP, FRAME_ANIMATION_JUMP_RIGHT, LOOP_JUMP_ANIMATION);
      }
   }

   /**
    * Starts one left hop of half the camera width and chains the rest. With a camera 800 wide and
    * the frog at x = 500, the control points run through x = 340, 260 and 100, so the frog lands
    * 400 px to the left.
    */
   public void moveLeft(int count){
      animateFrog(FrogState.Jump_Left);
      moving_count = count;

      pointsListX[0] = getX();
      pointsListX[1] = getX() - ResourceManager.getInstance().cameraWidth * 0.20f;
      pointsListX[2] = getX() - ResourceManager.getInstance().cameraWidth * 0.30f;
      pointsListX[3] = getX() - ResourceManager.getInstance().cameraWidth * 0.50f;

      pointsListY[0] = getY();
      // The middle points are 50 px above the ends (y grows upward), so the path rises before
      // landing back on the start height.
      pointsListY[1] = getY() + 50;
      pointsListY[2] = getY() + 50;
      pointsListY[3] = getY();

      final int pointCount = pointsListX.length;
      // The tension argument of 1 is passed to the spline config together with the point count.
      final CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(pointCount, 1);
      for (int i = 0; i < pointCount; i++) {
         final float x = pointsListX[i];
         final float y = pointsListY[i];
         pCardinalSplineMoveModifierConfig.setControlPoint(i, x, y);
      }

      // EaseBackOut makes the hop overshoot its end slightly and then settle.
      final CardinalSplineMoveModifier cardinalSplineMoveModifier = new CardinalSplineMoveModifier(0.5f, pCardinalSplineMoveModifierConfig, EaseBackOut.getInstance());

      final IEntityModifier.IEntityModifierListener IEntityModifierListener = new IEntityModifier.IEntityModifierListener() {

         @Override
         public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

         }
         @Override
         public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            // The next hop starts from wherever this one ended, because moveLeft reads getX and
            // getY again when it builds the new points.
            moving_count--;
            current_frog_sheet_position--;

				if(moving_count != 0){
					moveLeft(moving_count);
				}else{
					animateFrog(FrogState.Wait);
				}
         }
      };

      cardinalSplineMoveModifier.addModifierListener(IEntityModifierListener);

      registerEntityModifier(cardinalSplineMoveModifier);
   }

	/**
	 * Mirror of moveLeft: the same point offsets, added instead of subtracted, and the column
	 * index goes up instead of down.
	 */
	public void moveRight(int count){
      animateFrog(FrogState.Jump_Right);
      moving_count = count;

      pointsListX[0] = getX();
      pointsListX[1] = getX() + ResourceManager.getInstance().cameraWidth * 0.20f;
      pointsListX[2] = getX() + ResourceManager.getInstance().cameraWidth * 0.30f;
      pointsListX[3] = getX() + ResourceManager.getInstance().cameraWidth * 0.50f;

      pointsListY[0] = getY();
      pointsListY[1] = getY() + 50;
      pointsListY[2] = getY() + 50;
      pointsListY[3] = getY();

      final int pointCount = pointsListX.length;
      final CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(pointCount, 1);
      for (int i = 0; i < pointCount; i++) {
         final float x = pointsListX[i];
         final float y = pointsListY[i];
         pCardinalSplineMoveModifierConfig.setControlPoint(i, x, y);
      }

      final CardinalSplineMoveModifier cardinalSplineMoveModifier = new CardinalSplineMoveModifier(0.5f, pCardinalSplineMoveModifierConfig, EaseBackOut.getInstance());

      final IEntityModifier.IEntityModifierListener IEntityModifierListener = new IEntityModifier.IEntityModifierListener() {

         @Override
         public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

         }
         @Override
         public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
            moving_count--;
            current_frog_sheet_position++;

				if(moving_count != 0){
					moveRight(moving_count);
				}else{
					animateFrog(FrogState.Wait);
				}
         }
      };

      cardinalSplineMoveModifier.addModifierListener(IEntityModifierListener);

      registerEntityModifier(cardinalSplineMoveModifier);
   }

   /**
    * Column index kept up to date by the finish listeners of the hop methods; it changes only when
    * a hop has finished, not while the frog is still moving.
    */
   public int getCurrentFrogSheetPosition(){
      return current_frog_sheet_position;
   }

   /**
    * As with the line, the frog enables dithering only around its own draw call.
    */
   @Override
   protected void preDraw(GLState pGLState, Camera pCamera) {
      super.preDraw(pGLState, pCamera);
      pGLState.enableDither();
   }

   @Override
   protected void postDraw(GLState pGLState, Camera pCamera) {
      super.postDraw(pGLState, pCamera);
      pGLState.disableDither();
   }

   // ===========================================================
   // Inner and Anonymous Classes
   // ===========================================================
   public class Tongue extends TiledSprite{
      /**
       * Tongue position recorded when it fires; the outward trip starts here, every return trip
       * ends here, and the line is anchored here.
       */
      private float startingXPosition;
      private float startingYPosition;

      private Tongue tongue = this;

      public Tongue(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
         super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
      }

      /**
       * Shoots the tongue toward (pX, pY) and brings it back at a steady 500 px per second in both
       * directions. A target 300 px across and 400 px down from the start gives a 500 px distance,
       * so 1 second out and 1 second back.
       */
      public synchronized void fire(float pX, float pY){
         animateFrog(FrogState.Eat);

         if (UserData.getInstance().mSoundEnabled)
            ResourceManager.puzzleSound.play();

         tongueState = TongueState.Normal;

         tongue.setCurrentTileIndex(0);

         // The tongue starts 15 px left of the frog's x and 42 px above its y. The line is first
         // collapsed onto the frog's position, and the update handler below moves its start to the
         // tongue's starting point on the next frame.
         tongue.setPosition(frog.getX() - 15, frog.getY() + 42);
         line.setLineWidth(line_widht);
         line.setPosition(frog.getX(), frog.getY(), frog.getX(), frog.getY());

         tongue.setVisible(true);
         line.setVisible(true);

         // Read after setPosition, so these hold the offset start point rather than the frog's own
         // position.
         startingXPosition = tongue.getX();
         startingYPosition = tongue.getY();

         float cathetusX = Math.abs(startingXPosition - pX);
         float cathetusY = Math.abs(startingYPosition - pY);

         float hypotenuse = (float)Math.sqrt(cathetusX * cathetusX + cathetusY * cathetusY);

			final float speed = 500;

         float time = hypotenuse / speed;

         // Each frame it redraws the line from the fixed start point to the tongue's current
         // position. It stays registered through the return trip, including a reversal after a
         // collision, and is only removed when the tongue is hidden.
         tongue.registerUpdateHandler(new IUpdateHandler(){
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
               line.setPosition(startingXPosition, startingYPosition, tongue.getX(), tongue.getY());
            }
         });

         // Both modifiers are built now, while the tongue still sits at its start, so the return
         // modifier's end point is that start position.
         final MoveModifier moveModifier_down = new MoveModifier(time, tongue.getX(), tongue.getY(), pX, pY);
         final MoveModifier moveModifier_up = new MoveModifier(time, pX, pY, tongue.getX(), tongue.getY());

         IEntityModifier.IEntityModifierListener IEntityModifierListener_down = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Chains the return trip: it begins only after the outward move has reached
					// the target.
					tongue.registerEntityModifier(moveModifier_up);
            }
         };

         IEntityModifier.IEntityModifierListener IEntityModifierListener_up = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
               // Hides the tongue and the line, removes the line-following handler and puts the
               // frog back into its wait animation.
               tongue.clearEntityModifiers();
	            tongue.clearUpdateHandlers();
	            tongue.setVisible(false);
               tongueState = TongueState.Invisible;

	            line.setVisible(false);

	            // Resets both modifiers so their listeners and elapsed time go back to the start.
	            moveModifier_down.reset();
	            moveModifier_up.reset();

	            animateFrog(FrogState.Wait);

               if (UserData.getInstance().mSoundEnabled)
                  ResourceManager.quackSound.play();
				}
			};

         moveModifier_down.addModifierListener(IEntityModifierListener_down);
         moveModifier_up.addModifierListener(IEntityModifierListener_up);

         tongue.registerEntityModifier(moveModifier_down);
      }


      /**
       * Sends the tongue straight back from wherever it is when it touches an enemy and switches
       * it to tile 1. Clearing the modifiers first stops the outward move or the chained return,
       * so only this new return runs.
       */
      public void reversAfterCollidiesEnemy(){
         tongueState = TongueState.CollidiesEnemy;
         tongue.setCurrentTileIndex(1);

         tongue.clearEntityModifiers();

         float currentXPosition = tongue.getX();
         float currentYPosition = tongue.getY();

         // The return time uses the same 500 px per second speed, measured from the current
         // position: a tongue 250 px from its start needs 0.5 seconds.
         float cathetusX = Math.abs(startingXPosition - currentXPosition);
         float cathetusY = Math.abs(startingYPosition - currentYPosition);
         float hypotenuse = (float)Math.sqrt(cathetusX * cathetusX + cathetusY * cathetusY);

			final float speed = 500;
         float time = hypotenuse / speed;

         final MoveModifier moveModifier_up = new MoveModifier(time, currentXPosition, currentYPosition, startingXPosition, startingYPosition);

         IEntityModifier.IEntityModifierListener IEntityModifierListener_up = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
               tongue.clearEntityModifiers();
               tongue.clearUpdateHandlers();
               tongue.setVisible(false);
               tongueState = TongueState.Invisible;

               line.setVisible(false);

               moveModifier_up.reset();

               animateFrog(FrogState.Wait);

               if (UserData.getInstance().mSoundEnabled)
                  ResourceManager.quackSound.play();

               // Compares the exact class, so only a scene whose class is GameGreedyFrogUnlimited
               // itself, not a subclass, gets its food counter reset.
               if(scene.getClass().equals(GameGreedyFrogUnlimited.class)){
                  ((GameGreedyFrogUnlimited) scene).resetCounterCatchFood();
               }
            }
         };

         moveModifier_up.addModifierListener(IEntityModifierListener_up);

         tongue.registerEntityModifier(moveModifier_up);
      }

      /**
       * Same as the enemy reversal, except the tile stays at 0 and an unlimited-mode scene is
       * asked to test the food for a bonus instead of resetting its counter.
       */
      public synchronized void reverceAfterCollidiesFood(){
         // This state lasts only for the return trip; the finish listener sets it back to
         // Invisible.
         tongueState = TongueState.CollidiesFood;

			tongue.clearEntityModifiers();

         float currentXPosition = tongue.getX();
         float currentYPosition = tongue.getY();

         float cathetusX = Math.abs(startingXPosition - currentXPosition);
         float cathetusY = Math.abs(startingYPosition - currentYPosition);
         float hypotenuse = (float)Math.sqrt(cathetusX * cathetusX + cathetusY * cathetusY);

			final float speed = 500;
         float time = hypotenuse / speed;

         final MoveModifier moveModifier_up = new MoveModifier(time, currentXPosition, currentYPosition, startingXPosition, startingYPosition);

         IEntityModifier.IEntityModifierListener IEntityModifierListener_up = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
               tongue.clearEntityModifiers();
               tongue.clearUpdateHandlers();
               tongue.setVisible(false);
               tongueState = TongueState.Invisible;

               line.setVisible(false);

               moveModifier_up.reset();

               animateFrog(FrogState.Wait);

               if (UserData.getInstance().mSoundEnabled)
                  ResourceManager.quackSound.play();

               // The same exact-class check as in the enemy reversal, so other scene classes get
               // no callback.
               if(scene.getClass().equals(GameGreedyFrogUnlimited.class)){
						((GameGreedyFrogUnlimited) scene).testFoodForBonus();
				   }
            }
			};

			moveModifier_up.addModifierListener(IEntityModifierListener_up);

			tongue.registerEntityModifier(moveModifier_up);
      }

      /**
       * The tongue also limits dithering to its own draw call.
       */
      @Override
      protected void preDraw(GLState pGLState, Camera pCamera) {
         super.preDraw(pGLState, pCamera);
         pGLState.enableDither();
      }

      @Override
      protected void postDraw(GLState pGLState, Camera pCamera) {
         super.postDraw(pGLState, pCamera);
         pGLState.disableDither();
      }
   }
}
