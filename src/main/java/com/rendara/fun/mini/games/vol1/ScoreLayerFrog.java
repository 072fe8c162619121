/*
 * Builds and animates a single shared overlay showing five stored rows of frog-game score, caught
 * bugs and efficiency, all read from UserData. onLoadLayer creates the background, a header image,
 * a back button and fifteen Text entities, then parks the layer 1024 units above the camera's
 * vertical center. onShowLayer refreshes the texts through update() and registers SlideIn, which
 * moves the layer down to the center. Releasing the back button calls onHideLayer, which registers
 * SlideOut to move the layer back up and then asks SceneManager to hide it. Every sprite and text
 * turns dithering on only for its own draw.
 */
package com.rendara.fun.mini.games.vol1;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * ManagedLayer's load, show, hide and unload callbacks drive this layer. The slide handlers below
 * act on the object returned by getInstance(), not on an enclosing reference.
 */
public class ScoreLayerFrog  extends ManagedLayer  {
	/**
	 * Created lazily by getInstance(). Nothing in this class resets it, so the same object and its
	 * entities are reused on every show.
	 */
	private static ScoreLayerFrog INSTANCE;
	/**
	 * Read from the engine when the instance is constructed, so ResourceManager's engine must be
	 * set before the first getInstance() call.
	 */
	private VertexBufferObjectManager vbom  = ResourceManager.getInstance().engine.getVertexBufferObjectManager();	
	/**
	 * Each Text reserves room for this many characters when it is created. Later setText calls in
	 * update() work within that reserved buffer rather than growing it.
	 */
	private static final int MAX_CHARACTER_COUNT = 20;
	
	//text for scores
	//score position
	private Text score_frog_position_one;
	private Text score_frog_position_two;
	private Text score_frog_position_three;
	private Text score_frog_position_four;
	private Text score_frog_position_five;
	//caught bugs position
	private Text caught_bugs_position_one;
	private Text caught_bugs_position_two;
	private Text caught_bugs_position_three;
	private Text caught_bugs_position_four;
	private Text caught_bugs_position_five;
	//efficiency position
	private Text efficiency_frog_position_one;
	private Text efficiency_frog_position_two;
	private Text efficiency_frog_position_three;
	private Text efficiency_frog_position_four;
	private Text efficiency_frog_position_five;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ScoreLayerFrog getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new ScoreLayerFrog();
		}
		return INSTANCE;
	}
	
	/**
	 * Builds the scene graph. Everything except the background is attached to the background, so
	 * child coordinates are in its local space, with y growing upward from its bottom edge.
	 */
	@Override
	public void onLoadLayer() {
		// Placed at the layer's origin. The layer's own position, set at the end of this method,
		// decides where the background appears.
		final Sprite background = new Sprite(0f,0f, ResourceManager.getInstance().background_layer_frogITextureRegion, vbom) {
			 
		    @Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		       super.preDraw(pGLState, pCamera);
		       // Dithering is enabled in preDraw and disabled in postDraw, so it applies only to
		       // this entity's draw and does not carry over to later entities. The same pair
		       // repeats on every entity below.
		       pGLState.enableDither();
		    }
		 
		    @Override
		    protected void postDraw(GLState pGLState, Camera pCamera) {
		           super.postDraw(pGLState, pCamera);
		           pGLState.disableDither();
		    }
		};
		this.attachChild(background);
		
		// Horizontally centered, with its top edge 36 units below the background's top. For a
		// background 800 tall and an image 100 tall, the center is at y = 800 - 36 - 50 = 714.
		final Sprite score_image = new Sprite(background.getWidth()*0.5f,background.getHeight()-36f-ResourceManager.getInstance().score_layerITextureRegion.getHeight()*0.5f,ResourceManager.getInstance().score_layerITextureRegion,vbom) {
			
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
		background.attachChild(score_image);
		
		// Back button, centered horizontally, with its center 59 units above the background's
		// bottom.
		final Sprite quit = new Sprite(background.getWidth()*0.5f,59f,ResourceManager.getInstance().button_back_frogITextureRegion,vbom){
			
			 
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
		    
		    @Override
	    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	
		    	// Acts only on a release inside the button's local bounds, so a finger dragged off
		    	// before lifting does nothing. The bounds are strict, so a release exactly on an
		    	// edge (x of 0 or width) is ignored.
		    	if (pSceneTouchEvent.isActionUp() && pTouchAreaLocalX  < this.getWidth() && pTouchAreaLocalX > 0.0f && pTouchAreaLocalY < this.getHeight() && pTouchAreaLocalY > 0.0f ) {
		    		if(UserData.getInstance().mSoundEnabled) {
		    			ResourceManager.clickSound.play();
		    		}
		    		// Starts the slide out. A repeated tap is absorbed because onHideLayer removes
		    		// any existing SlideOut before registering it again.
		    		onHideLayer();
		    	}
				// Returns true for every action delivered here, not only for the accepted release,
				// so all such events are reported as handled.
				return true;
		    }
		};
		// Registering the touch area is what lets onAreaTouched fire. Attaching the sprite alone
		// only draws it.
		this.registerTouchArea(quit);
		background.attachChild(quit);
		
		//create text scores
		
		score_frog_position_one = new Text(222f,697f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_frog_game(0)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		// Each score text starts with the stored value for its row, passed through String.valueOf.
		// The column x is 222 and the row y steps down by 127: 697, 570, 443, 316, 189.
		score_frog_position_two = new Text(222f,570f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_frog_game(1)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		score_frog_position_three = new Text(222f,443f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_frog_game(2)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		score_frog_position_four = new Text(222f,316f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_frog_game(3)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		score_frog_position_five = new Text(222f,189f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_frog_game(4)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		
		// Caught-bug texts use the same row heights at x 400 and read getCaught_bugs(0) through
		// getCaught_bugs(4).
		caught_bugs_position_one = new Text(400f,697f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_bugs(0)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		caught_bugs_position_two = new Text(400f,570f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_bugs(1)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		caught_bugs_position_three = new Text(400f,443f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_bugs(2)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		caught_bugs_position_four = new Text(400f,316f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_bugs(3)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		caught_bugs_position_five = new Text(400f,189f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_bugs(4)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		
		// Efficiency texts sit at x 525. Whatever getEfficiency_frog_game returns is printed
		// through String.valueOf, so its formatting comes from that value's string form.
		efficiency_frog_position_one = new Text(525f,697f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_frog_game(0)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		efficiency_frog_position_two = new Text(525f,570f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_frog_game(1)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		efficiency_frog_position_three = new Text(525f,443f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_frog_game(2)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		efficiency_frog_position_four = new Text(525f,316f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_frog_game(3)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		efficiency_frog_position_five = new Text(525f,189f, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_frog_game(4)), MAX_CHARACTER_COUNT,ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		
		//attach text scores
		background.attachChild(score_frog_position_one);
		// Attached to the background so the texts share its local coordinate space with the header
		// and the button.
		background.attachChild(score_frog_position_two);
		background.attachChild(score_frog_position_three);
		background.attachChild(score_frog_position_four);
		background.attachChild(score_frog_position_five);
		//attach text caught bugs
		background.attachChild(caught_bugs_position_one);
		background.attachChild(caught_bugs_position_two);
		background.attachChild(caught_bugs_position_three);
		background.attachChild(caught_bugs_position_four);
		background.attachChild(caught_bugs_position_five);
		//attach text efficiency
		background.attachChild(efficiency_frog_position_one);
		background.attachChild(efficiency_frog_position_two);
		background.attachChild(efficiency_frog_position_three);
		background.attachChild(efficiency_frog_position_four);
		background.attachChild(efficiency_frog_position_five);
		
		
		// Parks the layer horizontally centered and 1024 units above the camera's vertical center,
		// the same point where SlideOut stops. With cameraHeight 800 that is y = 400 + 1024 =
		// 1424.
		this.setPosition(ResourceManager.getInstance().cameraWidth / 2f,ResourceManager.getInstance().cameraHeight / 2f + 1024);
		
	}
	
	/**
	 * Moves the layer down by 3600 units per second of frame time, clamped at the camera's
	 * vertical center, then unregisters itself. A 0.016 s frame gives a 57.6-unit step, so going
	 * from 1424 to 400 takes about 18 frames, roughly 0.28 s.
	 */
	IUpdateHandler SlideIn = new IUpdateHandler() {
		
		@Override
		public void reset() {}
		
		
		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Once y reaches the center, the else branch removes the handler, so it stops running
			// while the layer rests.
			if(ScoreLayerFrog.getInstance().getY() > ResourceManager.getInstance().cameraHeight / 2f) {
				// Math.max keeps the last step from overshooting below center.
				ScoreLayerFrog.getInstance().setPosition(ScoreLayerFrog.getInstance().getX(),Math.max(ScoreLayerFrog.getInstance().getY() - 3600 * pSecondsElapsed,ResourceManager.getInstance().cameraHeight / 2f));
			}else{
				ScoreLayerFrog.getInstance().unregisterUpdateHandler(this);
			}
		}
	};
	
	/**
	 * Mirror of SlideIn: moves the layer up at 3600 units per second until y equals cameraHeight/2
	 * + 1024, the parked position from onLoadLayer.
	 */
	IUpdateHandler SlideOut = new IUpdateHandler() {
		
		@Override
		public void reset() {}
		
		
		@Override
		public void onUpdate(float pSecondsElapsed) {
			if(ScoreLayerFrog.getInstance().getY() < ResourceManager.getInstance().cameraHeight * 0.5f + 1024) {
				// Math.min stops exactly at the parked height, so the end test on the next update
				// succeeds.
				ScoreLayerFrog.getInstance().setPosition(ScoreLayerFrog.getInstance().getX(),Math.min(ScoreLayerFrog.getInstance().getY() + 3600 * pSecondsElapsed,ResourceManager.getInstance().cameraHeight / 2f + 1024));
			}else{
				ScoreLayerFrog.getInstance().unregisterUpdateHandler(this);
				// hideLayer is requested only after the layer has reached the parked height, so
				// the slide out completes first.
				SceneManager.getInstance().hideLayer();
			}
		}
	};
	
	/**
	 * Refreshes the texts before sliding in, so values stored since onLoadLayer are shown. SlideIn
	 * starts from the current y, and if the layer is already centered its first update just
	 * unregisters it.
	 */
	@Override
	public void onShowLayer() {
		update();
		this.registerUpdateHandler(SlideIn);
	}
	
	
	@Override
	public void onHideLayer() {
		// Stops a running SlideIn so the two handlers do not pull in opposite directions. It also
		// removes any SlideOut already registered, so a second tap does not add it twice and move
		// the layer twice per frame.
		this.unregisterUpdateHandler(SlideIn);
		this.unregisterUpdateHandler(SlideOut);
		this.registerUpdateHandler(SlideOut);
	}
	
	/**
	 * Writes the current UserData values into all fifteen texts. The fields are assigned only in
	 * onLoadLayer, so this must run after it.
	 */
	private void update(){
		score_frog_position_one.setText(String.valueOf(UserData.getInstance().getScore_frog_game(0)));
		score_frog_position_two.setText(String.valueOf(UserData.getInstance().getScore_frog_game(1)));
		score_frog_position_three.setText(String.valueOf(UserData.getInstance().getScore_frog_game(2)));
		score_frog_position_four.setText(String.valueOf(UserData.getInstance().getScore_frog_game(3)));
		score_frog_position_five.setText(String.valueOf(UserData.getInstance().getScore_frog_game(4)));
		caught_bugs_position_one.setText(String.valueOf(UserData.getInstance().getCaught_bugs(0)));
		caught_bugs_position_two.setText(String.valueOf(UserData.getInstance().getCaught_bugs(1)));
		caught_bugs_position_three.setText(String.valueOf(UserData.getInstance().getCaught_bugs(2)));
		caught_bugs_position_four.setText(String.valueOf(UserData.getInstance().getCaught_bugs(3)));
		caught_bugs_position_five.setText(String.valueOf(UserData.getInstance().getCaught_bugs(4)));
		efficiency_frog_position_one.setText(String.valueOf(UserData.getInstance().getEfficiency_frog_game(0)));
		efficiency_frog_position_two.setText(String.valueOf(UserData.getInstance().getEfficiency_frog_game(1)));
		efficiency_frog_position_three.setText(String.valueOf(UserData.getInstance().getEfficiency_frog_game(2)));
		efficiency_frog_position_four.setText(String.valueOf(UserData.getInstance().getEfficiency_frog_game(3)));
		efficiency_frog_position_five.setText(String.valueOf(UserData.getInstance().getEfficiency_frog_game(4)));
		
	}
	
	@Override
	public void onUnloadLayer() {
		
	}

}
