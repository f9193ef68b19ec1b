/*
 * Runs a spelling quiz: a prompt is shown, and the player spells its answer one letter at a time
 * on 34 on-screen letter buttons, some of them accented. Each tap goes to check, which either
 * extends the shown spelling or ends the round through finish. finish scores the round, plays a
 * sound, flashes a tick or cross, and schedules runnables on the shared timer. Those runnables
 * post back through mHandler to the UI thread, where mShowAnswer (after a miss), mReset, viewsOff
 * and viewsOn slide the panels out, draw the next word with generateQuestion and slide everything
 * back in.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SpellingTest extends Activity 
{
	TextView translate;
	FrameLayout translatebox;
	RelativeLayout tickbox;
	
	boolean gotRight = true;
	/**
	 * Picks the word list when the unlocked preference is set: true takes hangman1 next, false
	 * takes hangman2, and generateQuestion flips it after each pick.
	 */
	boolean hangman = true;
	
	String question;
	String answer;
	/**
	 * Letters spelled so far, separated by spaces and ending in " ?" while the word is unfinished;
	 * generateQuestion resets it to empty.
	 */
	String typed;
	/**
	 * Index in answer of the next letter the player must tap; it reaches answer.length() when the
	 * word is complete.
	 */
	int pos;
	
	/**
	 * Set by finish to tick or cross just before growAnswer animates it.
	 */
	ImageView feedback;
	
	/**
	 * Slide duration in milliseconds shared by panel and key animations; finish also hides the
	 * keys at animTim-100, shortly before their slide-out ends.
	 */
	int animTim = 800;
	
	boolean correct = false;
	
	private static final String  TAG = "test";
	
	Button[] keys;
	ImageView tick,cross;
	TextView rightL,wrongL;
	int right, wrong;
	
    boolean italian;
    /**
     * Screen size in pixels, read in onCreate and used to size text and to set how far the panels
     * and keys slide off screen.
     */
    int width, height;
    
    char[] gameChars;
    
    Random r = new Random();
     
    FrameLayout bg;
    
    final Handler mHandler = new Handler(); 
    
    /** Runs every delay of this screen, and is cancelled when the screen is destroyed. */
    final Timer timer = new Timer();
 
    /**
     * Hides every key near the end of its slide-out, so the keys do not reappear in place when the
     * animation ends; viewsOn makes them visible again.
     */
    final Runnable mHideAll = new Runnable() {
        public void run() {
        	for(Button b : keys)
        	{
        		b.setVisibility(View.INVISIBLE);
        	}
        }
    };
    
    /**
     * Used after a wrong tap: writes the whole answer spaced out under the prompt, so "casa"
     * becomes "c a s a", then starts the reset 3500 ms later.
     */
    final Runnable mShowAnswer = new Runnable() {
        public void run() {
        
            String spaced = "";
            
            for(char c : answer.toCharArray())
            {
            	spaced += c+" ";
            }
            
            spaced = spaced.trim();
            
            translate.setText(question+"\n"+"\n"+spaced);
            
            timer.schedule(new TimerTask() {
                   public void run() {
                           mHandler.post(mReset);
                   }
           },3500);
            
        }
    };
    
    /**
     * Slides the prompt panel and score box up by the screen height and any visible keys down by
     * twice the height, then posts viewsOn after 500 ms. That is before the 800 ms slide-out ends,
     * and the new animations viewsOn starts replace these.
     */
    public void viewsOff()
    { 
 	   TranslateAnimation move = new TranslateAnimation(0, 0, 0, 0-height);
 	   move.setDuration(animTim);
 	   translatebox.startAnimation(move);
 	   
 	   TranslateAnimation move2 = new TranslateAnimation(0, 0, 0, 0-height);
 	   // The score box leaves 100 ms slower than the prompt panel.
 	   move2.setDuration(animTim+100);
 	   tickbox.startAnimation(move2);
        	   
 	   TranslateAnimation keysout = new TranslateAnimation(0, 0, 0, height*2);
 	   keysout.setDuration(animTim);
 	   
 	   // Only visible keys are animated; after finish has run, mHideAll has usually hidden them
 	   // already.
 	   for(Button key : keys)
 	   {
 		   if(key.getVisibility()==View.VISIBLE)
 		   key.startAnimation(keysout);
 	   }
 	   
 	   timer.schedule(new TimerTask() {
 	          public void run() {
 	                  mHandler.post(viewsOn);
 	          }
 	  	   },500 );
    }
    
    /**
     * Starts the next round; it is posted from timer tasks, so viewsOff runs on the UI thread.
     */
    final Runnable mReset = new Runnable() {
        public void run() {
        	viewsOff();
        }
    };
      
    /**
     * Makes every key visible and clickable again, draws the next word, then slides the panels
     * down from above and the keys up from below into place.
     */
    final Runnable viewsOn = new Runnable() {
        public void run() {
        	
     	   for(Button b : keys)
     	   {
     		   b.setVisibility(View.VISIBLE);
     		   b.setClickable(true);
     	   }
     	   
     	   // The new prompt is set before the slide-in starts, so the panel arrives already
     	   // showing it.
     	   generateQuestion();
     	   
     	   TranslateAnimation open = new TranslateAnimation(0, 0, 0-height, 0);
     	   open.setDuration(animTim);
     	   tickbox.startAnimation(open);
     	   translatebox.startAnimation(open);
     	   
     	   TranslateAnimation keysin = new TranslateAnimation(0, 0, height*2, 0);
     	   keysin.setDuration(animTim);
     	   
     	   for(Button key : keys)
     	   {
     		   key.startAnimation(keysin);
     	   }
        }
    };
    
    /**
     * Scales feedback about its own centre up to 20 times over 400 ms and back down over another
     * 400 ms; with fill-after off it ends at normal size. bringToFront keeps it drawn above the
     * other views. feedback must already be set, which finish does first.
     */
    public void growAnswer() 
    {	
    	feedback.bringToFront();
    	
    	ScaleAnimation anim = new ScaleAnimation(1.0f, 20.0f, 1.0f, 20.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(400);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);		
		anim.setFillAfter(false);
		feedback.startAnimation(anim);
    }
      
    SharedPreferences prefs;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spellingtest);
		
		// The starting intent must carry extras with a NAME string; its value becomes the title.
		String level = getIntent().getExtras().getString("NAME");	   
		setTitle("   "+level);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER); 
		
	    prefs = getSharedPreferences("PREF", 0);
	    
       	yes = MediaPlayer.create(this, R.raw.yes);
       	no = MediaPlayer.create(this, R.raw.no);
        
       	translate = (TextView)findViewById(R.id.translate);
       	bg = (FrameLayout)findViewById(R.id.inputback);
       	translatebox = (FrameLayout)findViewById(R.id.translatebox);
       	
       	tickbox = (RelativeLayout)findViewById(R.id.tickbox);
       	cross = (ImageView)findViewById(R.id.cross);
       	tick = (ImageView)findViewById(R.id.tick);
       	
       	rightL = (TextView)findViewById(R.id.right);
       	wrongL = (TextView)findViewById(R.id.wrong);
        
       	// The switch maps index i to button b(i+1) and a letter in alphabetical order, with each
       	// accented form after its base letter; for example i = 1 puts "á" on b2.
       	keys = new Button[34];
       	
       	int id = 0;
       	
       	for(int i  = 0; i < 34; i++)
       	{
       		
       		String s = "";
       		
       		switch(i)
       		{
       		
       		case 0:
       			s="a";
       			id = R.id.b1;
       			break;
       		case 1:
       			s="á";
       			id = R.id.b2;
    			break;
       		case 2:
       			s="ã";
       			id = R.id.b3;
    			break;
       		case 3:
       			s="b";
       			id = R.id.b4;
    			break;
       		case 4:
       			s="c";
       			id = R.id.b5;
    			break;
       		case 5:
       			s="ç";
       			id = R.id.b6;
    			break;
       		case 6:
       			s="d";
       			id = R.id.b7;
    			break;
       		case 7:
       			s="e";
       			id = R.id.b8;
    			break;
       		case 8:
       			s="é";
       			id = R.id.b9;
    			break;
       		case 9:
       			s="ê";
       			id = R.id.b10;
    			break;
       		case 10:
       			s="f";
       			id = R.id.b11;
    			break;
       		case 11:
       			s="g";
       			id = R.id.b12;
    			break;
       		case 12:
       			s="h";
       			id = R.id.b13;
    			break;
       		case 13:
       			s="i";
       			id = R.id.b14;
    			break;
       		case 14:
       			s="í";
       			id = R.id.b15;
    			break;
       		case 15:
       			s="j";
       			id = R.id.b16;
    			break;
       		case 16:
       			s="k";
       			id = R.id.b17;
    			break;
       		case 17:
       			s="l";
       			id = R.id.b18;
    			break;
       		case 18:
       			s="m";
       			id = R.id.b19;
    			break;
       		case 19:
       			s="n";
       			id = R.id.b20;
    			break;
       		case 20:
       			s="o";
       			id = R.id.b21;
    			break;
       		case 21:
       			s="ô";
       			id = R.id.b22;
    			break;    		
       		case 22:
       			s="p";
       			id = R.id.b23;
    			break;    		
       		case 23:
       			s="q";
       			id = R.id.b24;
    			break;    		
       		case 24:
       			s="r";
       			id = R.id.b25;
    			break;    		
       		case 25:
       			s="s";
       			id = R.id.b26;
    			break;    		
       		case 26:
       			s="t";
       			id = R.id.b27;
    			break;    		
       		case 27:
       			s="u";
       			id = R.id.b28;
    			break;
       		case 28:
       			s="ú";
       			id = R.id.b29;
    			break;
       		case 29:
       			s="v";
       			id = R.id.b30;
    			break;
       		case 30:
       			s="w";
       			id = R.id.b31;
    			break;
       		case 31:
       			s="x";
       			id = R.id.b32;
    			break;
       		case 32:
       			s="y";
       			id = R.id.b33;
    			break;    		
       		case 33:
       			s="z";
       			id = R.id.b34;
    			break;
       		}
       		
       		keys[i] = (Button)findViewById(id);
       		keys[i].setText(s);
       		
       		// Each listener keeps its own copy of the letter, so a tap passes that button's text
       		// to check.
       		final String keyText = s;
       		
           	keys[i].setOnClickListener(new OnClickListener() {
           	        public void onClick(View v) 
           	        {	
           	        	check(keyText);
           	        }
           	});
       	}
       	
        // The first word is drawn before the screen size is read; generateQuestion does not use
        // width or height.
        generateQuestion();
       	
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
       	
       	// Text sizes are fractions of the screen width in pixels: on a 720-pixel-wide screen the
       	// prompt is 72 px, the keys 43.2 px and the score labels 36 px.
       	translate.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.10f);
       	
       	for(int i = 0; i < 34; i++)
       	{
       		keys[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       	}
       	
       	// The icons get new square layout params of 6% of the width. The rules that follow chain
       	// the score row right to left as wrong count, cross, right count, tick, and give both
       	// icons the right label's top margin so they line up with it.
       	tick.setLayoutParams(new RelativeLayout.LayoutParams((int)(width*0.06f),(int)(width*0.06f)));
       	cross.setLayoutParams(new RelativeLayout.LayoutParams((int)(width*0.06f),(int)(width*0.06f)));
         	
       	rightL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.05f);
       	wrongL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.05f);
     
       	((RelativeLayout.LayoutParams)(cross.getLayoutParams())).addRule(RelativeLayout.LEFT_OF, wrongL.getId());
       	((RelativeLayout.LayoutParams)(rightL.getLayoutParams())).addRule(RelativeLayout.LEFT_OF, cross.getId());
       	((RelativeLayout.LayoutParams)(tick.getLayoutParams())).addRule(RelativeLayout.LEFT_OF, rightL.getId());
       	
       	((RelativeLayout.LayoutParams)(tick.getLayoutParams())).setMargins(0, ((RelativeLayout.LayoutParams)(rightL.getLayoutParams())).topMargin, 0, 0);
       	((RelativeLayout.LayoutParams)(cross.getLayoutParams())).setMargins(0, ((RelativeLayout.LayoutParams)(rightL.getLayoutParams())).topMargin, 0, 0);
       	
       	// Same entrance as viewsOn: panels drop from one screen height above, keys rise from two
       	// heights below.
       	TranslateAnimation move = new TranslateAnimation(0, 0, 0-height, 0);
       	move.setDuration(animTim);
       	tickbox.startAnimation(move);
       	translatebox.startAnimation(move);
       	
       	TranslateAnimation keysin = new TranslateAnimation(0, 0, height*2, 0);
       	keysin.setDuration(animTim);
       	
       	for(Button key : keys)
       	{
       	key.startAnimation(keysin);
       	}
	}
	
	/**
	 * Compares the tapped letter with the one at pos. A match appends it to typed, replacing the
	 * trailing " ?" marker: "" becomes "a ?", then tapping "b" gives "a b ?". Completing the word
	 * removes the marker and scores a win; any mismatch ends the round as a loss at once.
	 */
	private void check(String s)
	{
		// answer is lowercased in generateQuestion, so it compares directly with the lowercase key
		// letters.
		if(answer.substring(pos,pos+1).equals(s))
		{
			typed = typed.replace(" ?", " ")+s+" ?";
			
			translate.setText(question+"\n"+"\n"+typed);
			
			pos++;
			
			if(pos>=answer.length())
			{
				translate.setText(translate.getText().toString().replace(" ?",""));
				
				finish(true);
			}
		}
		else
		{
			finish(false);
		}
		
	}
	
	MediaPlayer yes, no;
	
	/**
	 * Disables and slides out every key, hides them 700 ms later, updates the tally, plays the
	 * sound and flashes the icon. A win posts mReset after 3500 ms. A loss posts mShowAnswer after
	 * 1500 ms, and that adds 3500 ms before mReset, so a lost round lasts 5000 ms.
	 */
	private void finish(boolean win)
	{
	   	TranslateAnimation keysout = new TranslateAnimation(0, 0, 0, height*2);
	   	keysout.setDuration(animTim);
	   	
	   	for(Button b : keys)
	   	{
	   		b.setClickable(false);
	   		b.startAnimation(keysout);	   		
	   	}
	   	
	    timer.schedule(new TimerTask() {
	          public void run() {
	                  mHandler.post(mHideAll);
	          }
	  	   }, animTim-100 );
		
	    if(win)
		{
	    	feedback = tick;
	    	
			right++;
			rightL.setText(Integer.toString(right));
			
			// Any exception from start, including a null player, is swallowed, so scoring and the
			// animation still run.
			try
			{
				yes.start();
			}
			catch(Exception e)
			{
				
			}
			
		    timer.schedule(new TimerTask() {
		          public void run() {
		                  mHandler.post(mReset);
		          }
		  	   }, 3500);
		}
		else
		{
			feedback = cross;
			
			wrong++;
			wrongL.setText(Integer.toString(wrong));
			
			try
			{
				no.start();
			}
			catch(Exception e)
			{
				
			}
			
			timer.schedule(new TimerTask() {
		          public void run() {
		                  mHandler.post(mShowAnswer);
		          }
		  	   }, 1500);
		}
		
		growAnswer();
	    
	}
	
	/**
	 * Entries hold the answer, then "---", then the prompt. The draw repeats until the answer has
	 * at most 15 characters and no "/" or space, since there is no key for those. Then it resets
	 * pos and shows the prompt above a lone "?".
	 */
	private void generateQuestion()
	{
		typed = "";
		
	    prefs = getSharedPreferences("PREF", 0);
	    
    	String[] questions;
    	
    	if(prefs.getBoolean("unlocked", false))
    	{
    		if(hangman)
    		{
    			questions = getResources().getStringArray(R.array.hangman1);
    			hangman = false;
    		}
    		else
    		{
    			questions = getResources().getStringArray(R.array.hangman2);
    			hangman = true;
    		}
    	}
    	else
    	{
    		questions = getResources().getStringArray(R.array.hangman1);
    	}
    	
       	int indexNo = r.nextInt(questions.length);
    	answer = questions[indexNo].split("---")[0].toLowerCase();
    	
    	while(answer.length()>15 || answer.contains("/") || answer.contains(" "))
       	{ 
    		indexNo = r.nextInt(questions.length);
        	answer = questions[indexNo].split("---")[0].toLowerCase();
    	}
    	    	
    	pos = 0;
    	
    	question = questions[indexNo].split("---")[1];
    	
    	gameChars = answer.toCharArray();
    	
    	translate.setText(question+"\n"+"\n"+"?");
    	
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	/**
	 * Releases both players and cancels the timer, then drops anything already posted to mHandler,
	 * so no pending runnable runs after destruction.
	 */
	@Override
	public void onDestroy() 
	{
		if(yes!=null){yes.release();}
		if(no!=null){no.release();}
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
