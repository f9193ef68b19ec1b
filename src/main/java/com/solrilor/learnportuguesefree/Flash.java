/*
 * Runs a flash-card drill for one lesson. The launching intent supplies the lesson name, a random
 * flag and a direction flag, and the lesson's string array is loaded; each entry holds two sides
 * separated by "---". A background tap or a D-pad, Enter or Space key calls next, which first
 * slides the answer in and, on the following press, picks another index, slides both frames out
 * and, 400 ms later, has viewsOn refill the text and slide the top frame back. The lockScreen flag
 * is set by viewsOff and cleared by timer tasks posted to the main-thread handler, so presses are
 * ignored while these slides run. In sequential mode the index is saved in shared preferences
 * under the lesson name, so onCreate resumes from it.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.ispeech.SpeechSynthesis;
import org.ispeech.SpeechSynthesisEvent;
import org.ispeech.error.InvalidApiKeyException;

public class Flash extends Activity {
	
	/**
	 * Index into questions of the card on screen; in sequential mode it wraps to 0 after the last
	 * entry.
	 */
	int counter;
	FrameLayout bg, topf, bottomf;
	TextView top;
	TextView bottom;
	TextView number;
	String question;
	String answer;
	boolean lockScreen = false;
	String lessonName;
	SharedPreferences prefs;
	int height;
	Button speakTop, speakBottom;
	/**
	 * When true the side before "---" is the question on top; otherwise the two sides swap.
	 */
	boolean portuguese;
	Context _context;
	String[] questions;
	/**
	 * Slide duration in milliseconds, also the delay before viewsOn unlocks input.
	 */
	int animTim = 800;
	/**
	 * Decides what the next press does: reveal the answer if false, move to another card if true.
	 */
	boolean bottomShown = false;
	Random rng = new Random();
	boolean random;
	SpeechSynthesis synthesis;

	//handle short pauses between clicks
	final Handler mHandler = new Handler();
    
	/**
	 * The only place lockScreen is cleared.
	 */
	final Runnable mClick = new Runnable() {
    	public void run() {
    		lockScreen=false;
    	}
    };
	
    //change the question and slide in the top frame
	final Runnable viewsOn = new Runnable() {
    	public void run() {
    		changeQuestion();
    		//ready to go, slide in
    		TranslateAnimation _anim = new TranslateAnimation(
					   0,
					   0 ,
					   0 - height,
					   0);
			_anim.setDuration(animTim);
			topf.startAnimation(_anim);
			Timer timer=new Timer();
			timer.schedule(new TimerTask()
    	    {
    	        @Override
    	        public void run()
    	        {
    	            mHandler.post(mClick);
    	        }
    	    }, animTim);
			
    	}
    };
	
    /**
     * Locks input, then moves the top frame up by one screen height and the bottom frame down by
     * two; the text is only changed later by viewsOn.
     */
    public void viewsOff()
    {
    	lockScreen=true;
    	TranslateAnimation _anim = new TranslateAnimation(
				   0,
				   0 ,
				   0,
				   0 - height);
		_anim.setDuration(animTim);
		topf.startAnimation(_anim);
	
		_anim = new TranslateAnimation(
				   0,
				   0 ,
				   0,
				   height * 2);
		_anim.setDuration(animTim);
		bottomf.startAnimation(_anim);
		
		Timer timer=new Timer();
		timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                mHandler.post(viewsOn);
            }
        }, 400);
    }
    
    /**
     * Both speak buttons land here and always read the side before "---" of the current entry,
     * trimmed at the first ", " and then at the first " / ". For example, a first side of "sim /
     * não" is spoken as "sim".
     */
    private void speak()
    {
    	String tmp = questions[counter].split("---")[0];
    	//You can only speak one phrase at a time: I want to
    	if(tmp.contains(", "))
    	{
    		tmp = tmp.substring(0, tmp.indexOf(", "));
    	}
    	
    	//You can only speak one phrase at a time: yes / no
    	if(tmp.contains(" / "))
    	{
    		tmp = tmp.substring(0, tmp.indexOf(" / "));
    	}
    	try {
    		synthesis.speak(tmp);
		} catch (Exception e) {
			// Any exception from the synthesizer ends here and shows a connection message in a
			// translucent dialog, which the dismiss button cancels.
			final Dialog alert = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			alert.setContentView(R.layout.alert);
			((TextView)alert.findViewById(R.id.title)).setText("Error!");
			((TextView)alert.findViewById(R.id.text)).setText("Sorry there was an error whilst trying to connect to the server. Please check your internet connection.");
			Button dismiss = (Button)alert.findViewById(R.id.dismiss);
			dismiss.setOnClickListener(new OnClickListener(){
	    		 @Override
				 public void onClick(View v) {
	        		 alert.cancel();
	        	 }
	         });
			
			
			alert.show();
		}
    }
    
    /**
     * Gets the synthesizer instance, attaches a listener that only logs playback events, and
     * selects the voice; an invalid API key is only logged.
     */
    private void prepareTTSEngine() {
        try {
        	synthesis = SpeechSynthesis.getInstance(this);
            synthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent() {
                public void onPlaySuccessful() {
                    Log.i("speech", "onPlaySuccessful");
                }
                
                public void onPlayStopped() {
                    Log.i("speech", "onPlayStopped");
                }
                
                public void onPlayFailed(Exception e) {
                    Log.e("speech", "onPlayFailed");
                    e.printStackTrace();
                }
                public void onPlayStart() {
                    Log.i("speech", "onPlayStart");
                }
                public void onPlayCanceled() {
                    Log.i("speech", "onPlayCanceled");
                }
            });
            synthesis.setVoiceType("eurportuguesefemale");
        } catch (InvalidApiKeyException e) {
            Log.e("speech", "Invalid API key\n" + e.getStackTrace());
        }
    }

    @Override
    protected void onPause()
     {
      // Stops speech that is still playing when the activity leaves the foreground.
      synthesis.stop();
       super.onPause();
     }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.flashform);
	    _context = this.getApplicationContext();
	    getWindow().setFormat(PixelFormat.RGBA_8888);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	    prepareTTSEngine();
	    // The extras must carry RANDOM, portuguese and NAME.
	    random = getIntent().getExtras().getBoolean("RANDOM");
	    portuguese = getIntent().getExtras().getBoolean("portuguese");
	    // Loading has to happen before the starting index is picked, because random mode draws it
	    // from questions.length.
	    loadQuestions(getIntent().getExtras().getString("NAME"));
	    bg = (FrameLayout)findViewById(R.id.flashback);
	    prefs = this.getSharedPreferences("PREF", MODE_PRIVATE);
	    lessonName = getIntent().getExtras().getString("NAME");
	    topf = (FrameLayout)findViewById(R.id.topframe);
	    bottomf = (FrameLayout)findViewById(R.id.bottomframe);
	    number = (TextView)findViewById(R.id.number);
	    setTitle("   " + getIntent().getExtras().getString("NAME"));
	    
	    //if set to random, select random number below maximum # of questions available
	    if(!random) counter = prefs.getInt(lessonName, 0); else counter = rng.nextInt(questions.length);
	    
	    //if not locked, go to next question
	    bg.setOnClickListener(new OnClickListener(){
	        @Override
	        public void onClick(View v) {
	        	// Taps during a slide are dropped rather than queued.
	        	if(!lockScreen)
	        	{
	        		next();	        		
	        	}
	        }
        });
	    
	    //speak audio for question
	    speakTop = (Button)findViewById(R.id.speakTop);
	    speakTop.setOnClickListener(new OnClickListener(){
	        @Override
	        public void onClick(View v) {
	        	speak();
	        }
        });
	    
	    //speak audio for answer
	    speakBottom = (Button)findViewById(R.id.speakBottom);
	    speakBottom.setOnClickListener(new OnClickListener(){
	        @Override
	        public void onClick(View v) {
	        	speak();
	        }
        });
	    
	    //the question is only in portuguese in portuguese mode, otherwise no need to speak it
	    if(!portuguese) 
	    {
	    	// The question side is the one speak reads only in portuguese mode, so the top button
	    	// is shown only then.
	    	speakTop.setVisibility(android.view.View.GONE);
	    }
	    else
	    {
	    	speakTop.setVisibility(android.view.View.VISIBLE);
	    }
	    
	    //the answer's speak button is hidden until the answer is revealed
	    speakBottom.setVisibility(android.view.View.GONE);
	    top = (TextView)findViewById(R.id.top);
	    bottom = (TextView)findViewById(R.id.bottom);
    	// The answer stays invisible until next reveals it.
    	bottom.setVisibility(android.view.View.INVISIBLE);
    	
	    bg.requestFocus();
	    
	    //calculate elements based on screen size for presentation on other devices
	    int width = getWindowManager().getDefaultDisplay().getWidth();
	    // Also used as the slide distance; the bottom frame moves by twice this, so it starts and
	    // ends off screen.
	    height = getWindowManager().getDefaultDisplay().getHeight();
	    
	    // Sizes are in pixels and scale with the screen width: on a 480 px wide screen the card
	    // text is 43.2 px, and the counter and buttons are 28.8 px.
	    top.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.09f);
	    bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.09f);
	    number.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.06f);
	    speakTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.06f);
	    speakBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.06f);
	    //slide in top frame
	    TranslateAnimation _anim = new TranslateAnimation(
				   0,
				   0 ,
				   0 - height,
				   0);
		_anim.setDuration(animTim);
		// The first card slides in and input is unlocked after animTim + 100 = 900 ms.
		topf.startAnimation(_anim);
	    
		//unlock screen
		Timer timer=new Timer();
		timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                mHandler.post(mClick);
            }
        }, animTim + 100);

		//begin flash cards
	    changeQuestion();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // These keys act like a tap and are consumed even while locked; every other key, such as
	    // Back, goes to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
	    	|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
	    	|| keyCode == KeyEvent.KEYCODE_DPAD_UP
	    	|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
	    	|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
	    	|| keyCode == KeyEvent.KEYCODE_ENTER
	    	|| keyCode == KeyEvent.KEYCODE_SPACE)
	    {
	    		if(!lockScreen){next();}
	            return true;
	    }
	    else {
	        return super.onKeyDown(keyCode, event);
	    }

	}
	
	/**
	 * Two-phase: a press with the answer hidden reveals it, and a press with it shown advances to
	 * another card.
	 */
	private void next()
	{
       	if(bottomShown)
    	{
       		//select next question
       		if(random) counter = rng.nextInt(questions.length);
       		else
       		{
       			// For example, with 20 cards, index 19 becomes 20 and wraps to 0. Only sequential
       			// mode saves the index, and commit writes it synchronously.
       			counter++;
       			if(counter > questions.length - 1) counter = 0;
       			prefs.edit().putInt(lessonName, counter).commit();
       		}
       		
       		//hide questions
    		viewsOff();
    		// In reverse mode the answer's speak button is hidden again before the next card; in
    		// portuguese mode it is never shown.
    		if(!portuguese) speakBottom.setVisibility(android.view.View.GONE);
    	}
    	else
    	{
    		//reveal the answer
    		TranslateAnimation _anim = new TranslateAnimation(
 				   0,
 				   0 ,
 				   height * 2,
 				   0);
    		// The answer rises from two screen heights below into place over 500 ms.
    		_anim.setDuration(animTim - 300);
    		bottomf.startAnimation(_anim);
    		bottomShown = true;
    		bottom.setVisibility(android.view.View.VISIBLE);
    		if(!portuguese) speakBottom.setVisibility(android.view.View.VISIBLE);
    		
    	}
	}
	
	/**
	 * Maps the lesson name to its string array by exact, case-sensitive match; a name matching
	 * none leaves questions unchanged.
	 */
	private void loadQuestions(String category)
	{
		if(category.equals("Regular verbs"))
			questions = getResources().getStringArray(R.array.flash_regularVerbs);
		else if(category.equals("Irregular verbs"))
			questions = getResources().getStringArray(R.array.flash_irregularVerbs);
		else if(category.equals("Adjectives"))
			questions = getResources().getStringArray(R.array.flash_adjectives);
		else if(category.equals("Adverbs"))
			questions = getResources().getStringArray(R.array.flash_adverbs);
		else if(category.equals("Numbers"))
			questions = getResources().getStringArray(R.array.flash_numbers);
		else if(category.equals("Days & months"))
			questions = getResources().getStringArray(R.array.flash_days);
		else if(category.equals("Animals"))
			questions = getResources().getStringArray(R.array.flash_animals);
		else if(category.equals("Body"))
			questions = getResources().getStringArray(R.array.flash_body);
		else if(category.equals("Places"))
			questions = getResources().getStringArray(R.array.flash_places);
		else if(category.equals("Household objects"))
			questions = getResources().getStringArray(R.array.flash_objects);
		else if(category.equals("Family"))
			questions = getResources().getStringArray(R.array.flash_family);
		else if(category.equals("Sports"))
			questions = getResources().getStringArray(R.array.flash_sports);
		else if(category.equals("Clothes"))
			questions = getResources().getStringArray(R.array.flash_clothes);
		else if(category.equals("Transportation"))
			questions = getResources().getStringArray(R.array.flash_transportation);
		else if(category.equals("Food & drink"))
			questions = getResources().getStringArray(R.array.flash_food);
		else if(category.equals("Professions"))
			questions = getResources().getStringArray(R.array.flash_professions);
		else if(category.equals("Countries"))
			questions = getResources().getStringArray(R.array.flash_countries);
	}
	
	/**
	 * Splits the current entry on "---" and picks the question side by mode, then resets
	 * bottomShown so the next press reveals the answer. The counter shows a one-based position:
	 * index 4 of 20 cards reads "5 / 20".
	 */
	private void changeQuestion()
	{
		if(portuguese){
			question = questions[counter].split("---")[0];
			answer = questions[counter].split("---")[1];
		} else {
			question = questions[counter].split("---")[1];
			answer = questions[counter].split("---")[0];
		}
    	top.setText(question);
    	bottom.setText(answer);
    	bottomShown=false;
    	bottom.setVisibility(android.view.View.INVISIBLE);
    	number.setText(String.valueOf(counter + 1) + " / " + String.valueOf(questions.length));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    
	}
	
}
