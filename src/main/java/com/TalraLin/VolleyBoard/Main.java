/*
 * Runs a volleyball board screen where six player sprites on a GameBoard canvas can be dragged by
 * finger, animated to a default two-row layout, or animated to one of thirteen formations kept in
 * the default SharedPreferences. A 100 ms Handler loop on the main thread redraws the canvas,
 * while a background thread moves the sprites toward the shared target points d1 to d6. The
 * volatile moving flag stops a second animation thread from starting while one runs. Long-clicking
 * a formation button saves the current sprite positions, and a plain click loads them back as new
 * targets. Labels, shirt colours, a usage count and a first-run flag are read in onResume and
 * written in onPause, and on first run six default formations are stored, scaled to the board
 * size.
 */
package com.TalraLin.VolleyBoard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.TalraLin.drawing.GameBoard;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Acts as the click listener only for the reset button; formation buttons use the long-click
 * listener fields below and the public btn_Fn_onClick methods.
 */
public class Main extends Activity implements View.OnClickListener {
	
	// Settings dialog
	private static final int     SETTINGS_RESULT = 1;
	
	// Time in milliseconds between screen refresh. Currently 100ms = 10 fps
	private static final int FRAME_RATE = 100;
	

	/**
	 * Loaded from the firstTimeEverRun preference (default true) in GetPreferences and set false
	 * by PutPreferences and setInitialRotations; the delayed start-up task in onCreate reads it to
	 * decide whether to store the default formations.
	 */
	private      boolean    firstTimeEverRun = false;
	
	// Admob stuff
	private static final String DEVICE_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Ad view found in setupAds; the lifecycle methods forward pause, resume and destroy to it,
	 * each guarded against null.
	 */
	private AdView madView;            	     			

	
	/**
	 * Created while the activity is built on the main thread, so frameUpdate runs there, where
	 * invalidating a view is allowed.
	 */
	private Handler frame = new Handler();
	
	/**
	 * Formation buttons F1 to F13; onCreate must assign every one before SetButtonColor runs,
	 * because it recolours all of them.
	 */
	Button btn_F1;
	Button btn_F2;
	Button btn_F3;
	Button btn_F4;
	Button btn_F5;
	Button btn_F6;
	Button btn_F7;
	Button btn_F8;
	Button btn_F9;
	Button btn_F10;
	Button btn_F11;
	Button btn_F12;
	Button btn_F13;

	/**
	 * Position of the current press, written on ACTION_DOWN.
	 */
	private float   clickSpotX;
	private float   clickSpotY;
	private float   startClickSpotX;
	private float   startClickSpotY;
	/**
	 * Press time, used on ACTION_UP to tell a short tap from a hold.
	 */
	private long    clickTime;
	/**
	 * Sprite number (1 to 6) chosen on ACTION_DOWN and dragged on ACTION_MOVE; it is 0 until the
	 * first press, and 0 matches no sprite, so moves do nothing.
	 */
	private int     nearestSprite=0;
	/**
	 * Target top-left positions for sprites 1 to 6. They are written on the main thread by initGfx
	 * and SetupFormation and read on every step of the animation thread, hence volatile. New
	 * targets written while an animation runs are picked up by that thread for its remaining time.
	 */
	private volatile Point  d1,d2,d3,d4,d5,d6;
	/**
	 * Deadline of the running animation, shared by the two animation runnables.
	 */
	private long  endtime;
	/**
	 * True while an animation thread runs; set on the main thread just before the thread starts
	 * and cleared by the thread when its loop ends.
	 */
	private volatile boolean moving=false;
	/**
	 * Number of pauses so far, loaded from the Usages preference and saved, incremented, in
	 * onPause; onResume shows the hint toast while it is below 4.
	 */
	private int     UsageNumber=0;
	
    /**
     * A long-click saves the current sprite positions as formation 1. Returning true consumes the
     * event, so the button's normal click does not also fire and load the formation. The listeners
     * for F2 to F13 do the same with their own numbers.
     */
    private View.OnLongClickListener btn_F1_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick (View v) {
			SaveFormation("1");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F2_onLongClick = new View.OnLongClickListener() {
	        public boolean onLongClick (View v) {
     			SaveFormation("2");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F3_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("3");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F4_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("4");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F5_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("5");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F6_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("6");
        		return true;
        	}
            };  
    private View.OnLongClickListener btn_F7_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("7");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F8_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("8");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F9_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("9");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F10_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("10");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F11_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("11");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F12_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("12");
        		return true;
        	}
            };                
    private View.OnLongClickListener btn_F13_onLongClick = new View.OnLongClickListener() {
        	public boolean onLongClick(View v) {
				SaveFormation("13");
        		return true;
        	}
            };                




    /**
     * Redraw loop: it invalidates the canvas and then re-posts itself every FRAME_RATE ms until
     * onPause removes it.
     */
    private Runnable frameUpdate = new Runnable() {
	   	public synchronized void run() {
	      	// Removing any pending copy first keeps a single callback queued, even when onResume
	      	// or initGfx also restart the loop.
	      	frame.removeCallbacks(frameUpdate);
	    	findViewById(R.id.the_canvas).invalidate();
	    	frame.postDelayed(frameUpdate, FRAME_RATE);
    	}
	};

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.main);
		// Show the EULA
        new SimpleEULA(this).show();
		
		// Handler for the one-shot start-up task; like frame, it runs its work on the main thread.
		Handler h = new Handler();
		
			    
	    // Reset is the only view routed to onClick, which reruns initGfx.
	    findViewById(R.id.btn_Reset).setOnClickListener(this);
	    
	    // Each button is kept in a field for SetButtonColor and given its save-on-long-click
	    // listener.
	    btn_F1 = findViewById(R.id.btn_F1);
	    btn_F1.setOnLongClickListener(btn_F1_onLongClick);
	    btn_F2 = findViewById(R.id.btn_F2);
	    btn_F2.setOnLongClickListener(btn_F2_onLongClick);
	    btn_F3 = findViewById(R.id.btn_F3);
	    btn_F3.setOnLongClickListener(btn_F3_onLongClick);
	    btn_F4 = findViewById(R.id.btn_F4);
	    btn_F4.setOnLongClickListener(btn_F4_onLongClick);
	    btn_F5 = findViewById(R.id.btn_F5);
	    btn_F5.setOnLongClickListener(btn_F5_onLongClick);
	    btn_F6 = findViewById(R.id.btn_F6);
	    btn_F6.setOnLongClickListener(btn_F6_onLongClick);
	    btn_F7 = findViewById(R.id.btn_F7);
	    btn_F7.setOnLongClickListener(btn_F7_onLongClick);
	    btn_F8 = findViewById(R.id.btn_F8);
	    btn_F8.setOnLongClickListener(btn_F8_onLongClick);
	    btn_F9 = findViewById(R.id.btn_F9);
	    btn_F9.setOnLongClickListener(btn_F9_onLongClick);
	    btn_F10 = findViewById(R.id.btn_F10);
	    btn_F10.setOnLongClickListener(btn_F10_onLongClick);
	    btn_F11 = findViewById(R.id.btn_F11);
	    btn_F11.setOnLongClickListener(btn_F11_onLongClick);
	    btn_F12 = findViewById(R.id.btn_F12);
	    btn_F12.setOnLongClickListener(btn_F12_onLongClick);
	    btn_F13 = findViewById(R.id.btn_F13);
	    btn_F13.setOnLongClickListener(btn_F13_onLongClick);
	    
	    // initGfx and setInitialRotations read the canvas width and height, which are 0 until
	    // layout has run, so both are deferred.
	    h.postDelayed(new Runnable() { 
		    	public void run() {  
				initGfx();
				// By this point onResume has loaded firstTimeEverRun. On a first launch, the six
				// default formations are stored using the measured board size.
				if (firstTimeEverRun)
					setInitialRotations();
		    }
		 }, 1500);	// Wait for the initial view to load
	    
	    GameBoard gm = findViewById(R.id.the_canvas);
	    gm.setOnTouchListener(new View.OnTouchListener() {
	        // if the user touches the board, pick up the nearest sprite and move it with the finger
	        public boolean onTouch(View v, MotionEvent event) {
	        	    // getActionMasked removes the pointer index, so the switch sees only the
	        	    // action code; secondary-pointer actions fall through to default.
	        	    final int action = MotionEventCompat.getActionMasked(event);
					switch(action)
					{
	            	case MotionEvent.ACTION_DOWN:
	            		clickTime = System.currentTimeMillis();
	            		clickSpotX=event.getX();
	            		clickSpotY=event.getY();
	            		startClickSpotX=event.getX();
	            		startClickSpotY=event.getY();
	            		// The sprite whose centre is nearest the press is chosen once here and
	            		// kept for the whole drag, even if the finger later passes nearer another
	            		// sprite.
	            		nearestSprite = getNearestSprite((int) event.getX(),(int) event.getY());
	             		break;
	            	case MotionEvent.ACTION_MOVE:
	            		{
	            			// Sprite positions are top-left corners, so half the sprite's width
	            			// and height are subtracted to keep its centre under the finger. For
	            			// example, a touch at (300,400) with a 60x80 sprite places the sprite
	            			// at (270,360).
	            			float xx=event.getX();
	            			float yy=event.getY();
	             			Point sP = new Point();
	            			// At most one branch matches; nearestSprite 0 matches none, so the
	            			// move is ignored.
	            			if (nearestSprite==1)
	            			{
	            				sP.x=(int)xx-((GameBoard) findViewById(R.id.the_canvas)).getSprite1Width()/2;
	             			    sP.y=(int)yy-((GameBoard) findViewById(R.id.the_canvas)).getSprite1Height()/2;
	             			    ((GameBoard) findViewById(R.id.the_canvas)).setSprite1(sP);
	            			}
	            			if (nearestSprite==2)
	            			{
	            				sP.x=(int)xx-((GameBoard) findViewById(R.id.the_canvas)).getSprite2Width()/2;
	             			    sP.y=(int)yy-((GameBoard) findViewById(R.id.the_canvas)).getSprite2Height()/2;
	            			    ((GameBoard) findViewById(R.id.the_canvas)).setSprite2(sP);
	             			}
	            			if (nearestSprite==3)
	             			{
	            				sP.x=(int)xx-((GameBoard) findViewById(R.id.the_canvas)).getSprite3Width()/2;
	             			    sP.y=(int)yy-((GameBoard) findViewById(R.id.the_canvas)).getSprite3Height()/2;
	             			    ((GameBoard) findViewById(R.id.the_canvas)).setSprite3(sP);
	             			}
	            			if (nearestSprite==4)
	             			{
	            				sP.x=(int)xx-((GameBoard) findViewById(R.id.the_canvas)).getSprite4Width()/2;
	             			    sP.y=(int)yy-((GameBoard) findViewById(R.id.the_canvas)).getSprite4Height()/2;
	             			    ((GameBoard) findViewById(R.id.the_canvas)).setSprite4(sP);
	             			}
	            			if (nearestSprite==5)
	             			{
	            				sP.x=(int)xx-((GameBoard) findViewById(R.id.the_canvas)).getSprite5Width()/2;
	             			    sP.y=(int)yy-((GameBoard) findViewById(R.id.the_canvas)).getSprite5Height()/2;
	             			    ((GameBoard) findViewById(R.id.the_canvas)).setSprite5(sP);
	             			}
	            			if (nearestSprite==6)
	             			{
	            				sP.x=(int)xx-((GameBoard) findViewById(R.id.the_canvas)).getSprite6Width()/2;
	             			    sP.y=(int)yy-((GameBoard) findViewById(R.id.the_canvas)).getSprite6Height()/2;
	             			    ((GameBoard) findViewById(R.id.the_canvas)).setSprite6(sP);
	             			}
	            		}
	            		break;
	            	case MotionEvent.ACTION_UP:
	            		{
	            			// A release counts as a stationary tap when it comes more than 0 and
	            			// less than 400 ms after the press and lies less than 75 px from it on
	            			// each axis. For example, 250 ms with a 30 px drift qualifies, while
	            			// 500 ms does not.
	            			boolean shortPress=(System.currentTimeMillis()- clickTime < 400);
	            			boolean didPress  = shortPress & (System.currentTimeMillis()- clickTime > 0);
	            			boolean stayed    = didPress & (Math.abs(startClickSpotX-event.getX()) < 75);
	            		            stayed    = stayed& (Math.abs(startClickSpotY-event.getY()) < 75);

	            			if (stayed)
	            			{
	            			}
	            		}
	             		break;
	            	default:
 						break;
					}
		            // Returning true claims the gesture, so the canvas keeps receiving the MOVE
		            // and UP events that follow DOWN.
		            return true;
	        }
	    }
	    );
  
        setupAds();
	}
	
	@Override
	protected void onDestroy() {
 		// The ad view is released before the activity itself is torn down.
 		if (madView != null) {
			madView.destroy();
		}
		super.onDestroy();
	}
		 
	 @Override
	protected void onPause() {
		if (madView != null) {
			madView.pause();
		}
		// The redraw loop stops while the board is away, so it does not keep the activity alive.
		frame.removeCallbacks(frameUpdate);
		super.onPause();
		// Each pause counts as one use; the incremented count is saved together with the labels,
		// shirt colours and first-run flag.
		UsageNumber++;
		PutPreferences();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		if (madView != null) {
			madView.resume();
		}
		// Restarts the redraw loop that onPause stopped.
		frame.postDelayed(frameUpdate, FRAME_RATE);
		// Re-reads labels, shirts, usage count and first-run flag every time the activity comes
		// back to the front, including on return from the settings screen.
		GetPreferences();	
		// The count rises by one per pause, so the hint appears on the first four resumes, with
		// stored counts 0, 1, 2 and 3.
		if (UsageNumber < 4) { 
			Toast toast=Toast.makeText(getApplicationContext(), "Long-Click Buttons F1-F13 \n to store formations" , Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
			toast.show();
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
        switch(keycode) {
            // The hardware Menu key opens settings; every other key goes to the default handling.
            case KeyEvent.KEYCODE_MENU:
            StartSettingsActivity();
            return true;
            default:
            return super.onKeyDown(keycode, e);
        }
    }

    public void StartSettingsActivity() {
	    Intent i = new Intent (getApplicationContext(), SettingsActivity.class);
	    // SETTINGS_RESULT is passed as the request code for the settings activity.
	    startActivityForResult(i, SETTINGS_RESULT);
    }
    
    /**
     * Returns the number (1 to 6) of the sprite whose centre, its top-left plus half its size, is
     * closest to the touch in straight-line distance. Comparisons are strict, so on a tie the
     * lower number wins, and sprite 1 is the starting answer. Example: a touch at (100,100)
     * against sprite 1's centre (130,140) gives 50, and against sprite 2's centre (110,100) gives
     * 10. Sprite 2 is kept unless a later sprite is nearer than 10.
     */
    private int getNearestSprite(int clickX,int clickY)
    {
       	int res=1;
    	Point sP = ((GameBoard) findViewById(R.id.the_canvas)).getSprite1();
    	int sPx = sP.x + ((GameBoard) findViewById(R.id.the_canvas)).getSprite1Width()/2;
    	int sPy = sP.y + ((GameBoard) findViewById(R.id.the_canvas)).getSprite1Height()/2;
    	// Casting to double before multiplying keeps the squared differences from overflowing int.
    	double d = Math.sqrt ((double)(clickX-sPx)*(clickX-sPx)+(double)(clickY-sPy)*(clickY-sPy)); // pythagoras   				 
     	sP = ((GameBoard) findViewById(R.id.the_canvas)).getSprite2();
    	sPx = sP.x + ((GameBoard) findViewById(R.id.the_canvas)).getSprite2Width()/2;
    	sPy = sP.y + ((GameBoard) findViewById(R.id.the_canvas)).getSprite2Height()/2;
    	double new_d = Math.sqrt ((double)(clickX-sPx)*(clickX-sPx)+(double)(clickY-sPy)*(clickY-sPy)); // pythagoras   				 
    	if (new_d < d)
    	{
    		d   = new_d;
    		res = 2;
    	}
    	sP = ((GameBoard) findViewById(R.id.the_canvas)).getSprite3();
    	sPx = sP.x + ((GameBoard) findViewById(R.id.the_canvas)).getSprite3Width()/2;
    	sPy = sP.y + ((GameBoard) findViewById(R.id.the_canvas)).getSprite3Height()/2;
    	new_d = Math.sqrt ((double)(clickX-sPx)*(clickX-sPx)+(double)(clickY-sPy)*(clickY-sPy)); // pythagoras   				 
    	if (new_d < d)
    	{
    		d   = new_d;
    		res = 3;
    	}	
    	sP = ((GameBoard) findViewById(R.id.the_canvas)).getSprite4();
    	sPx = sP.x + ((GameBoard) findViewById(R.id.the_canvas)).getSprite4Width()/2;
    	sPy = sP.y + ((GameBoard) findViewById(R.id.the_canvas)).getSprite4Height()/2;
    	new_d = Math.sqrt ((double)(clickX-sPx)*(clickX-sPx)+(double)(clickY-sPy)*(clickY-sPy)); // pythagoras   				 
    	if (new_d < d)
    	{
    		d   = new_d;
    		res = 4;
    	}	
    	sP = ((GameBoard) findViewById(R.id.the_canvas)).getSprite5();
    	sPx = sP.x + ((GameBoard) findViewById(R.id.the_canvas)).getSprite5Width()/2;
    	sPy = sP.y + ((GameBoard) findViewById(R.id.the_canvas)).getSprite5Height()/2;
    	new_d = Math.sqrt ((double)(clickX-sPx)*(clickX-sPx)+(double)(clickY-sPy)*(clickY-sPy)); // pythagoras   				 
    	if (new_d < d)
    	{
    		d   = new_d;
    		res = 5;
    	}	
    	sP = ((GameBoard) findViewById(R.id.the_canvas)).getSprite6();
    	sPx = sP.x + ((GameBoard) findViewById(R.id.the_canvas)).getSprite6Width()/2;
    	sPy = sP.y + ((GameBoard) findViewById(R.id.the_canvas)).getSprite6Height()/2;
    	new_d = Math.sqrt ((double)(clickX-sPx)*(clickX-sPx)+(double)(clickY-sPy)*(clickY-sPy)); // pythagoras   				 
    	if (new_d < d)
    	{
    		d   = new_d;
    		res = 6;
    	}	
    	return(res);
    }
    
    /**
     * Sets every sprite target to the default two-row layout and animates the sprites there, then
     * re-enables the buttons and restarts the redraw loop. It is called on the main thread by the
     * start-up task and the reset button.
     */
    synchronized public void initGfx() {
    	// 0 matches no button, so every formation button is shown unselected.
    	SetButtonColor(0);
     	int h = (findViewById(R.id.the_canvas)).getHeight();
    	int w = (findViewById(R.id.the_canvas)).getWidth();
    	// Targets are top-left corners. Columns are centred at 1/4, 2/4 and 3/4 of the width,
    	// minus half a sprite width, and rows sit at 1/6 and 2/3 of the height. With w=1000,
    	// h=1200 and 80 px sprites, the upper row is d4 (210,200), d3 (460,200) and d2 (710,200).
    	// The lower row is d5 (210,800), d6 (460,800) and d1 (710,800), so sprite 1 ends at the
    	// lower right.
    	d4=new Point(w*1/4-((GameBoard) findViewById(R.id.the_canvas)).getSprite1Width()/2,h*1/6);
    	d3=new Point(w*2/4-((GameBoard) findViewById(R.id.the_canvas)).getSprite2Width()/2,h*1/6);
    	d2=new Point(w*3/4-((GameBoard) findViewById(R.id.the_canvas)).getSprite3Width()/2,h*1/6);
    	d5=new Point(w*1/4-((GameBoard) findViewById(R.id.the_canvas)).getSprite4Width()/2,h*2/3);
    	d6=new Point(w*2/4-((GameBoard) findViewById(R.id.the_canvas)).getSprite5Width()/2,h*2/3);
    	d1=new Point(w*3/4-((GameBoard) findViewById(R.id.the_canvas)).getSprite6Width()/2,h*2/3);
    	
    	// A running animation is not restarted; it reads the new d1 to d6 on its next step and
    	// heads there for the rest of its 1.5 s.
    	if (!moving)
    	{
    		moving=true;
    		Runnable runnable = new Runnable() {
    			public void run() {
    				boolean done=false;
    				int x,y;
       				int db=2; // db = 'done boundary' - distance at which a sprite counts as arrived
    				int totTime=1500;	// ms total time before sprites stop moving 
    				// endtime is set once when the thread starts, so later target changes do not
    				// extend the animation.
    				endtime= System.currentTimeMillis()+totTime;
    				int xx,yy;
    				// The loop stops when every sprite is within db px of its target on both axes,
    				// or when 1.5 s have passed.
    				while ( (!done) & (System.currentTimeMillis()<endtime))
    				{
    					synchronized(this) {
    						try {
     	        	    		// The current position is re-read on every step, so a sprite
     	        	    		// dragged during the animation is pulled back toward its target.
     	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite1().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite1().y;
    	        	    		// Each step moves a sprite by the share of time used: new = target
    	        	    		// - remaining * (target - current) / 1500, in int arithmetic.
    	        	    		// Example: target 300, current 100 and 1200 ms left give 300 -
    	        	    		// 1200*200/1500 = 140. As the remaining time nears 0, the result
    	        	    		// reaches the target, and the steps shrink as the sprite closes
    	        	    		// in.
    	        	    		xx=d1.x-((int)(endtime-System.currentTimeMillis())*(d1.x-x)/totTime);
    	        	    		yy=d1.y-((int)(endtime-System.currentTimeMillis())*(d1.y-y)/totTime);
    	            			((GameBoard) findViewById(R.id.the_canvas)).setSprite1(new Point(xx,yy));
    	              		    // Sprite 1 resets done, and the other sprites can only keep it
    	              		    // true, so done means all six are within 2 px on both axes.
    	              		    done = db>Math.abs(d1.x-xx);
    	         			    done = done & (db>Math.abs(d1.y-yy));  	            		
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite2().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite2().y;
    	        	    		xx=d2.x-((int)(endtime-System.currentTimeMillis())*(d2.x-x)/totTime);
    	        	    		yy=d2.y-((int)(endtime-System.currentTimeMillis())*(d2.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite2(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d2.x-xx));
    	        			    done = done & (db>Math.abs(d2.y-yy));
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite3().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite3().y;
    	        	    		xx=d3.x-((int)(endtime-System.currentTimeMillis())*(d3.x-x)/totTime);
    	        	    		yy=d3.y-((int)(endtime-System.currentTimeMillis())*(d3.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite3(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d3.x-xx));
    	        			    done = done & (db>Math.abs(d3.y-yy));
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite4().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite4().y;
    	        	    		xx=d4.x-((int)(endtime-System.currentTimeMillis())*(d4.x-x)/totTime);
    	        	    		yy=d4.y-((int)(endtime-System.currentTimeMillis())*(d4.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite4(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d4.x-xx));
    	        			    done = done & (db>Math.abs(d4.y-yy));
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite5().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite5().y;
    	        	    		xx=d5.x-((int)(endtime-System.currentTimeMillis())*(d5.x-x)/totTime);
    	        	    		yy=d5.y-((int)(endtime-System.currentTimeMillis())*(d5.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite5(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d5.x-xx));
    	        			    done = done & (db>Math.abs(d5.y-yy));
    	        			x=((GameBoard) findViewById(R.id.the_canvas)).getSprite6().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite6().y;
    	        	    		xx=d6.x-((int)(endtime-System.currentTimeMillis())*(d6.x-x)/totTime);
    	        	    		yy=d6.y-((int)(endtime-System.currentTimeMillis())*(d6.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite6(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d6.x-xx));
    	        			    done = done & (db>Math.abs(d6.y-yy));
    	        			// The 50 ms pause gives about 30 steps over 1.5 s. Any exception,
    	        			// including one from this sleep, is caught, and the loop carries on
    	        			// until the deadline. The canvas is redrawn by frameUpdate, not by
    	        			// this thread.
    	        			Thread.sleep(50);
    	        		} catch (Exception e) {}
    				}
    				}
    				// Cleared only after the loop ends, so the next initGfx or SetupFormation call
    				// can start a new thread.
    				moving=false;
      			}
      		};
    		// Runs off the main thread, so the sleeps do not block touch handling or redraws.
    		Thread mythread = new Thread(runnable);
    		mythread.start();
    	}
    	// Enables reset and all thirteen formation buttons, whatever state they were in before.
    	findViewById(R.id.btn_Reset).setEnabled(true);
    	findViewById(R.id.btn_F1).setEnabled(true);
    	findViewById(R.id.btn_F2).setEnabled(true);
    	findViewById(R.id.btn_F3).setEnabled(true);
    	findViewById(R.id.btn_F4).setEnabled(true);
    	findViewById(R.id.btn_F5).setEnabled(true);
    	findViewById(R.id.btn_F6).setEnabled(true);
    	findViewById(R.id.btn_F7).setEnabled(true);
    	findViewById(R.id.btn_F8).setEnabled(true);
    	findViewById(R.id.btn_F9).setEnabled(true);
    	findViewById(R.id.btn_F10).setEnabled(true);
    	findViewById(R.id.btn_F11).setEnabled(true);
    	findViewById(R.id.btn_F12).setEnabled(true);
    	findViewById(R.id.btn_F13).setEnabled(true);
    	// Restarts the redraw loop with a single pending callback.
    	frame.removeCallbacks(frameUpdate);
    	frame.postDelayed(frameUpdate, FRAME_RATE);
    }

    /**
     * Only the reset button is wired to this listener in onCreate, so every call returns the board
     * to the default layout.
     */
    synchronized public void onClick(View v) {
    	//  RESET button    	
    	initGfx();
    }

	// Colour all formation buttons black, then highlight the selected one (0 = none) in red.
    private void SetButtonColor(int btn)
    {
    	btn_F1.setTextColor(Color.BLACK);
    	btn_F2.setTextColor(Color.BLACK);
    	btn_F3.setTextColor(Color.BLACK);
    	btn_F4.setTextColor(Color.BLACK);
    	btn_F5.setTextColor(Color.BLACK);
    	btn_F6.setTextColor(Color.BLACK);
    	btn_F7.setTextColor(Color.BLACK);
    	btn_F8.setTextColor(Color.BLACK);
    	btn_F9.setTextColor(Color.BLACK);
    	btn_F10.setTextColor(Color.BLACK);
    	btn_F11.setTextColor(Color.BLACK);
    	btn_F12.setTextColor(Color.BLACK);
    	btn_F13.setTextColor(Color.BLACK);
    	
    	// Any value outside 1 to 13 leaves every button black.
    	if (btn==1) btn_F1.setTextColor(Color.RED);
    	if (btn==2) btn_F2.setTextColor(Color.RED);
    	if (btn==3) btn_F3.setTextColor(Color.RED);
    	if (btn==4) btn_F4.setTextColor(Color.RED);
    	if (btn==5) btn_F5.setTextColor(Color.RED);
    	if (btn==6) btn_F6.setTextColor(Color.RED);
    	if (btn==7) btn_F7.setTextColor(Color.RED);
    	if (btn==8) btn_F8.setTextColor(Color.RED);
    	if (btn==9) btn_F9.setTextColor(Color.RED);
    	if (btn==10) btn_F10.setTextColor(Color.RED);
    	if (btn==11) btn_F11.setTextColor(Color.RED);
    	if (btn==12) btn_F12.setTextColor(Color.RED);
    	if (btn==13) btn_F13.setTextColor(Color.RED);
	}

    /**
     * Loads formation btn from preferences as the new sprite targets and animates the sprites
     * there, stepping the same way as initGfx.
     */
    private void SetupFormation(String btn)
    {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences (this);
    	Point p1 = new Point(0,0);
    	Point p2 = new Point(0,0);
    	Point p3 = new Point(0,0);
    	Point p4 = new Point(0,0);
    	Point p5 = new Point(0,0);
    	Point p6 = new Point(0,0);
    	// Keys take the form F<btn>_S<sprite>_<axis>, for example F3_S2_y for sprite 2's y in
    	// formation 3. A formation never saved reads as 0, which sends its sprites to the top-left
    	// corner.
    	p1.x = sharedPrefs.getInt("F" + btn + "_S1_x", 0); 
    	p1.y = sharedPrefs.getInt("F" + btn + "_S1_y", 0); 
    	p2.x = sharedPrefs.getInt("F" + btn + "_S2_x", 0); 
    	p2.y = sharedPrefs.getInt("F" + btn + "_S2_y", 0); 
    	p3.x = sharedPrefs.getInt("F" + btn + "_S3_x", 0); 
    	p3.y = sharedPrefs.getInt("F" + btn + "_S3_y", 0); 
    	p4.x = sharedPrefs.getInt("F" + btn + "_S4_x", 0); 
    	p4.y = sharedPrefs.getInt("F" + btn + "_S4_y", 0); 
    	p5.x = sharedPrefs.getInt("F" + btn + "_S5_x", 0); 
    	p5.y = sharedPrefs.getInt("F" + btn + "_S5_y", 0); 
    	p6.x = sharedPrefs.getInt("F" + btn + "_S6_x", 0); 
    	p6.y = sharedPrefs.getInt("F" + btn + "_S6_y", 0); 
    	// Each point is filled before it is assigned, so a running animation always reads whole
    	// points.
    	d1=p1;
     	d2=p2;
     	d3=p3;
     	d4=p4;
     	d5=p5;
     	d6=p6;
     	
     	// As in initGfx, a running animation is not restarted but picks up the new targets.
     	if (!moving)
    	{
    		moving=true;
    		Runnable runnable = new Runnable() {
    			public void run() {
    				boolean done=false;
    				int x,y;
       				int db=2; // db = 'done boundary' - distance at which a sprite counts as arrived
    				int totTime=1500;	// ms total time before sprites stop moving 
    				endtime= System.currentTimeMillis()+totTime;
    				int xx,yy;
    				while ( (!done) & (System.currentTimeMillis()<endtime))
    				{
    					synchronized(this) {
    						try {
     	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite1().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite1().y;
    	        	    		xx=d1.x-((int)(endtime-System.currentTimeMillis())*(d1.x-x)/totTime);
    	        	    		yy=d1.y-((int)(endtime-System.currentTimeMillis())*(d1.y-y)/totTime);
    	            			((GameBoard) findViewById(R.id.the_canvas)).setSprite1(new Point(xx,yy));
    	              		    done = db>Math.abs(d1.x-xx);
    	         			    done = done & (db>Math.abs(d1.y-yy));  	            		
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite2().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite2().y;
    	        	    		xx=d2.x-((int)(endtime-System.currentTimeMillis())*(d2.x-x)/totTime);
    	        	    		yy=d2.y-((int)(endtime-System.currentTimeMillis())*(d2.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite2(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d2.x-xx));
    	        			    done = done & (db>Math.abs(d2.y-yy));
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite3().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite3().y;
    	        	    		xx=d3.x-((int)(endtime-System.currentTimeMillis())*(d3.x-x)/totTime);
    	        	    		yy=d3.y-((int)(endtime-System.currentTimeMillis())*(d3.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite3(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d3.x-xx));
    	        			    done = done & (db>Math.abs(d3.y-yy));
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite4().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite4().y;
    	        	    		xx=d4.x-((int)(endtime-System.currentTimeMillis())*(d4.x-x)/totTime);
    	        	    		yy=d4.y-((int)(endtime-System.currentTimeMillis())*(d4.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite4(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d4.x-xx));
    	        			    done = done & (db>Math.abs(d4.y-yy));
    	        	    		x=((GameBoard) findViewById(R.id.the_canvas)).getSprite5().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite5().y;
    	        	    		xx=d5.x-((int)(endtime-System.currentTimeMillis())*(d5.x-x)/totTime);
    	        	    		yy=d5.y-((int)(endtime-System.currentTimeMillis())*(d5.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite5(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d5.x-xx));
    	        			    done = done & (db>Math.abs(d5.y-yy));
    	        			x=((GameBoard) findViewById(R.id.the_canvas)).getSprite6().x;
    	        	    		y=((GameBoard) findViewById(R.id.the_canvas)).getSprite6().y;
    	        	    		xx=d6.x-((int)(endtime-System.currentTimeMillis())*(d6.x-x)/totTime);
    	        	    		yy=d6.y-((int)(endtime-System.currentTimeMillis())*(d6.y-y)/totTime);
    	           			((GameBoard) findViewById(R.id.the_canvas)).setSprite6(new Point(xx,yy));
    	             		    done = done & (db>Math.abs(d6.x-xx));
    	        			    done = done & (db>Math.abs(d6.y-yy));
    	        			Thread.sleep(50);
    	        		} catch (Exception e) {}
    				}
    				}
    				moving=false;
      			}
      		};
    		Thread mythread = new Thread(runnable);
    		mythread.start();
    	}
    }
    
	 /**
	  * Stores each sprite's current top-left position under the keys SetupFormation reads,
	  * overwriting any earlier formation with the same number.
	  */
	 private void SaveFormation(String btn)
	    {
		 	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences (this);
		 	SharedPreferences.Editor editor=sharedPrefs.edit();
			editor.putInt("F" + btn + "_S1_x",((GameBoard) findViewById(R.id.the_canvas)).getSprite1().x); 
			editor.putInt("F" + btn + "_S1_y",((GameBoard) findViewById(R.id.the_canvas)).getSprite1().y);
			editor.putInt("F" + btn + "_S2_x",((GameBoard) findViewById(R.id.the_canvas)).getSprite2().x); 
			editor.putInt("F" + btn + "_S2_y",((GameBoard) findViewById(R.id.the_canvas)).getSprite2().y);
			editor.putInt("F" + btn + "_S3_x",((GameBoard) findViewById(R.id.the_canvas)).getSprite3().x); 
			editor.putInt("F" + btn + "_S3_y",((GameBoard) findViewById(R.id.the_canvas)).getSprite3().y);
			editor.putInt("F" + btn + "_S4_x",((GameBoard) findViewById(R.id.the_canvas)).getSprite4().x); 
			editor.putInt("F" + btn + "_S4_y",((GameBoard) findViewById(R.id.the_canvas)).getSprite4().y);
			editor.putInt("F" + btn + "_S5_x",((GameBoard) findViewById(R.id.the_canvas)).getSprite5().x); 
			editor.putInt("F" + btn + "_S5_y",((GameBoard) findViewById(R.id.the_canvas)).getSprite5().y);
			editor.putInt("F" + btn + "_S6_x",((GameBoard) findViewById(R.id.the_canvas)).getSprite6().x); 
			editor.putInt("F" + btn + "_S6_y",((GameBoard) findViewById(R.id.the_canvas)).getSprite6().y);
			// apply writes to disk in the background, but the in-memory preferences change at
			// once, so an immediate click on the same button loads the new positions.
			editor.apply();
	 }
	    
	 /**
	  * Loads formation 1 and highlights F1; the methods for F2 to F13 do the same with their own
	  * numbers.
	  */
	 synchronized public void btn_F1_onClick(View v)
	 {
	 	SetupFormation("1");
	 	SetButtonColor(1);
	 }
	 synchronized public void btn_F2_onClick(View v)
	 {
	 	SetupFormation("2");
	 	SetButtonColor(2);
	 }
	 synchronized public void btn_F3_onClick(View v)
	 {
		SetupFormation("3");
	 	SetButtonColor(3);
	 }
	 synchronized public void btn_F4_onClick(View v)
	 {
	 	SetupFormation("4");
	 	SetButtonColor(4);
	 }
	 synchronized public void btn_F5_onClick(View v)
	 {
	 	SetupFormation("5");
	 	SetButtonColor(5);
	 }
	 synchronized public void btn_F6_onClick(View v)
	 {
	 	SetupFormation("6");
	 	SetButtonColor(6);
	 }
	 synchronized public void btn_F7_onClick(View v)
	 {
	 	SetupFormation("7");
	 	SetButtonColor(7);
	 }
	 synchronized public void btn_F8_onClick(View v)
	 {
	 	SetupFormation("8");
	 	SetButtonColor(8);
	 }
	 synchronized public void btn_F9_onClick(View v)
	 {
	 	SetupFormation("9");
	 	SetButtonColor(9);
	 }
	 synchronized public void btn_F10_onClick(View v)
	 {
	 	SetupFormation("10");
	 	SetButtonColor(10);
	 }
	 synchronized public void btn_F11_onClick(View v)
	 {
	 	SetupFormation("11");
	 	SetButtonColor(11);
	 }
	 synchronized public void btn_F12_onClick(View v)
	 {
	 	SetupFormation("12");
	 	SetButtonColor(12);
	 }
	 synchronized public void btn_F13_onClick(View v)
	 {
	 	SetupFormation("13");
	 	SetButtonColor(13);
	 }

	 /**
	  * Applies the saved label and shirt of each sprite to the board, using built-in defaults when
	  * a key is missing. It also loads the usage count and the first-run flag, which defaults to
	  * true.
	  */
	 private void GetPreferences() 
	 {
		 GameBoard gm = findViewById(R.id.the_canvas);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences (this);
		
        String num1 = sharedPrefs.getString("SelectS1Num", "OH");
        String ss1 =  sharedPrefs.getString("SelectS1Shirt", "yellowshirt");
		gm.setBM1Num(this,num1,ss1);
        
        String num2 = sharedPrefs.getString("SelectS2Num", "Opp");
        String ss2 =  sharedPrefs.getString("SelectS2Shirt", "whiteshirt");
        gm.setBM2Num(this,num2,ss2);
        
        String num3 = sharedPrefs.getString("SelectS3Num", "S2");
        String ss3 =  sharedPrefs.getString("SelectS3Shirt", "redshirt");
        gm.setBM3Num(this,num3,ss3);
        
        String num4 = sharedPrefs.getString("SelectS4Num", "OH");
        String ss4 =  sharedPrefs.getString("SelectS4Shirt", "purpleshirt");
        gm.setBM4Num(this,num4,ss4);
        
        String num5 = sharedPrefs.getString("SelectS5Num", "Opp");
        String ss5 =  sharedPrefs.getString("SelectS5Shirt", "raspberryshirt");
        gm.setBM5Num(this,num5,ss5);
        
        String num6 = sharedPrefs.getString("SelectS6Num", "S");
        String ss6 =  sharedPrefs.getString("SelectS6Shirt", "blueshirt");
        gm.setBM6Num(this,num6,ss6);

       	// Replaces the in-memory count with the saved one, which equals the number of earlier
       	// pauses, because onPause increments before saving.
       	UsageNumber = sharedPrefs.getInt("Usages", 0);
        firstTimeEverRun =  sharedPrefs.getBoolean("firstTimeEverRun", true);
      }
	 
	 /**
	  * Saves each sprite's current shirt and label from the board under the keys GetPreferences
	  * reads, plus the usage count, and marks the first run as done.
	  */
	 private void PutPreferences() {
		 SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences (this);
		 SharedPreferences.Editor editor=sharedPrefs.edit();
		 // Read the current shirt colours and labels back from the game board
		 GameBoard gm = findViewById(R.id.the_canvas);
		 
		 editor.putString("SelectS1Shirt", gm.getSpriteClr1());
		 editor.putString("SelectS2Shirt", gm.getSpriteClr2());
		 editor.putString("SelectS3Shirt", gm.getSpriteClr3());
		 editor.putString("SelectS4Shirt", gm.getSpriteClr4());
		 editor.putString("SelectS5Shirt", gm.getSpriteClr5());
		 editor.putString("SelectS6Shirt", gm.getSpriteClr6());
		 editor.putString("SelectS1Num", gm.getSpriteNum1());
		 editor.putString("SelectS2Num", gm.getSpriteNum2());
		 editor.putString("SelectS3Num", gm.getSpriteNum3());
		 editor.putString("SelectS4Num", gm.getSpriteNum4());
		 editor.putString("SelectS5Num", gm.getSpriteNum5());
		 editor.putString("SelectS6Num", gm.getSpriteNum6());
		 editor.putInt("Usages", UsageNumber);
		 // Clearing the flag on any pause means the default formations are stored only if the
		 // start-up task runs before the first pause.
		 firstTimeEverRun = false;
		 editor.putBoolean("firstTimeEverRun", firstTimeEverRun);
		 editor.apply();
	 }
	 
	/*
	 * 
	 * If it is the first time we've ever run the program, store the default
	 * rotations F1-F6, scaled to the board size.
	 */
	private void setInitialRotations() {
		 	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences (this);
		 	SharedPreferences.Editor editor=sharedPrefs.edit();
		 	GameBoard gm = findViewById(R.id.the_canvas);
		 	// Uses the measured board size, which is why this runs from the delayed start-up task
		 	// rather than directly in onCreate.
		 	int w = gm.getWidth();
		 	int h = gm.getHeight();
			
	    	// Each coordinate is a fixed fraction of the board width or height, using integer
	    	// division. For example, with w=528, F1_S1_x = 528*675/1056 = 337. Only formations F1
	    	// to F6 are written here.
	    	editor.putInt("F1_S1_x",w*675/1056); editor.putInt("F1_S1_y",h*642/1239);
	    	editor.putInt("F1_S2_x",w*719/1056); editor.putInt("F1_S2_y",h*206/1239);
	    	editor.putInt("F1_S3_x",w*456/1056); editor.putInt("F1_S3_y",h*206/1239);
	    	editor.putInt("F1_S4_x",w*192/1056); editor.putInt("F1_S4_y",h*206/1239);
			editor.putInt("F1_S5_x",w*323/1056); editor.putInt("F1_S5_y",h*615/1239);
			editor.putInt("F1_S6_x",w*536/1056); editor.putInt("F1_S6_y",h*378/1239);
					
			editor.putInt("F2_S1_x",w*292/1056); editor.putInt("F2_S1_y",h*631/1239);
			editor.putInt("F2_S2_x",w*714/1056); editor.putInt("F2_S2_y",h*635/1239);
			editor.putInt("F2_S3_x",w*807/1056); editor.putInt("F2_S3_y",h*121/1239);
			editor.putInt("F2_S4_x",w*459/1056); editor.putInt("F2_S4_y",h*208/1239);
			editor.putInt("F2_S5_x",w*115/1056); editor.putInt("F2_S5_y",h*92/1239);
			editor.putInt("F2_S6_x",w*53/1056); editor.putInt("F2_S6_y",h*243/1239);
					
			editor.putInt("F3_S1_x",w*148/1056); editor.putInt("F3_S1_y",h*625/1239);
			editor.putInt("F3_S2_x",w*531/1056); editor.putInt("F3_S2_y",h*689/1239);
			editor.putInt("F3_S3_x",w*807/1056); editor.putInt("F3_S3_y",h*121/1239);
			editor.putInt("F3_S4_x",w*671/1056); editor.putInt("F3_S4_y",h*81/1239);	
			editor.putInt("F3_S5_x",w*297/1056); editor.putInt("F3_S5_y",h*264/1239);
			editor.putInt("F3_S6_x",w*61/1056); editor.putInt("F3_S6_y",h*121/1239);		
				
			editor.putInt("F4_S1_x",w*114/1056); editor.putInt("F4_S1_y",h*141/1239);
			editor.putInt("F4_S2_x",w*277/1056); editor.putInt("F4_S2_y",h*645/1239);
			editor.putInt("F4_S3_x",w*564/1056); editor.putInt("F4_S3_y",h*186/1239);
			editor.putInt("F4_S4_x",w*708/1056); editor.putInt("F4_S4_y",h*588/1239);
			editor.putInt("F4_S5_x",w*826/1056); editor.putInt("F4_S5_y",h*80/1239);
			editor.putInt("F4_S6_x",w*493/1056); editor.putInt("F4_S6_y",h*64/1239);
			   
		    editor.putInt("F5_S1_x",w*458/1056); editor.putInt("F5_S1_y",h*145/1239);
			editor.putInt("F5_S2_x",w*181/1056); editor.putInt("F5_S2_y",h*37/1239);
			editor.putInt("F5_S3_x",w*72/1056); editor.putInt("F5_S3_y",h*155/1239);
			editor.putInt("F5_S4_x",w*242/1056); editor.putInt("F5_S4_y",h*620/1239);
			editor.putInt("F5_S5_x",w*639/1056); editor.putInt("F5_S5_y",h*639/1239);
			editor.putInt("F5_S6_x",w*836/1056); editor.putInt("F5_S6_y",h*83/1239);
			    
		    editor.putInt("F6_S1_x",w*757/1056); editor.putInt("F6_S1_y",h*201/1239);
			editor.putInt("F6_S2_x",w*441/1056); editor.putInt("F6_S2_y",h*445/1239);
			editor.putInt("F6_S3_x",w*125/1056); editor.putInt("F6_S3_y",h*183/1239);
			editor.putInt("F6_S4_x",w*194/1056); editor.putInt("F6_S4_y",h*782/1239);
			editor.putInt("F6_S5_x",w*639/1056); editor.putInt("F6_S5_y",h*792/1239);
			editor.putInt("F6_S6_x",w*863/1056); editor.putInt("F6_S6_y",h*311/1239);
		 	// The flag goes into the same editor batch, so it is applied together with the
		 	// formations.
		 	firstTimeEverRun = false;
			editor.putBoolean("firstTimeEverRun", firstTimeEverRun);

			editor.apply();
	}

	/**
	 * Finds the ad view and loads a request that marks the emulator and DEVICE_ID as test devices.
	 */
	private void setupAds() 	
	{
        //advert
		madView = findViewById(R.id.adViewad);
		   
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice(DEVICE_ID).build();
		
		madView.loadAd(adRequest);    	// load the ad into the view
	}


}
