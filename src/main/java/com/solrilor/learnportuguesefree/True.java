/*
 * Runs a timed true-or-false quiz over the combined hangman1 and hangman2 entries: each round
 * shows a prompt and a candidate translation, and the player judges whether they match. begin
 * starts a self-rescheduling clock on clocktimer and draws the first pair. answer tallies the
 * guess, flashes green or red, and draws the next pair at once. After 120 one-second steps the
 * clock disables the buttons and end shows right minus wrong in a dialog whose dismissal closes
 * the screen.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class True extends Activity 
{

    SharedPreferences prefs;
    
    String[] questions;
    
    TextView english;
    TextView translation;
    
    Button t,f;
    
    FrameLayout clock;
    LinearLayout buttons;
    
    ImageView handle;
    
    int chosenNo;
    int counter;
    /**
     * Clock hand angle in degrees, rising from 0 to 360 in steps of 3.
     */
    int currentRotation;
    
    Timer clocktimer;
    
    /**
     * Whether the shown translation belongs to the shown prompt.
     */
    boolean answer;
    
    /**
     * Indices already used as prompts; nextQuestion neither repeats one nor shows one as a wrong
     * translation.
     */
    ArrayList<Integer> doneQs = new ArrayList<Integer>();
    
    int animTim = 800;
    
    int width, height;
    
    Random r = new Random();
    
    final Handler mHandler = new Handler(); 
 
    final Runnable mTickOff = new Runnable() {
          public void run() {
        	 clock.setBackgroundResource(R.layout.rounded);
          }
    };
    
    final Runnable mBackOff = new Runnable() {
        public void run() {
       	 translation.setBackgroundResource(R.layout.rounded);
       	 english.setBackgroundResource(R.layout.rounded);
        }
    };
    
    /**
     * Each run turns the hand 3 degrees and schedules itself one second later, so the hand goes
     * round in 120 seconds. The zero-duration animation with fill-after holds the new angle. Once
     * the angle passes 299 (300 to 360), each step also plays the tick and flashes the clock red
     * for 500 ms, 21 warnings in all. The run after the hand reaches 360 ends the game.
     */
    final Runnable mClock = new Runnable() {
    	
          public void run() 
          {
        	  if(currentRotation < 360)
        	  {
        		  RotateAnimation rotate = new RotateAnimation(currentRotation, currentRotation+3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        		  currentRotation += 3;
        		  rotate.setDuration(0);
        		  rotate.setFillEnabled(true);
        		  rotate.setFillAfter(true);
        		  
        		  handle.startAnimation(rotate);
        		  
        		  clocktimer.schedule(new TimerTask() {
        	          public void run() {
        	                  mHandler.post(mClock);
        	          }
        	  	  }, 1000);
        		  
        		  if(currentRotation>299)
        		  {
        			  tick.start();
        			  
        			  clock.setBackgroundResource(R.layout.roundedred);
        			  
        			  clocktimer.schedule(new TimerTask() {
          	          public void run() {
          	                  mHandler.post(mTickOff);
          	          	}
          	  	  	}, 500);
        		  }
        	  }
        	  else
        	  {
        		  t.setClickable(false);
        		  f.setClickable(false);
        		  
        		  end();
        	  }
          
          }
    };
    
	/**
	 * Shows a full-screen translucent dialog; the button and any other dismissal both call finish,
	 * so closing the dialog closes the activity.
	 */
	public void customDiag(String title, String message)
	{
		final Dialog dialog = new Dialog(True.this, android.R.style.Theme_Translucent_NoTitleBar);
	    dialog.setContentView(R.layout.alert);
	    dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				finish();
			}
		});
	    
	    TextView titlet = (TextView)dialog.findViewById(R.id.title);
	    titlet.setText(title);
	    
	    TextView text = (TextView)dialog.findViewById(R.id.text);
	    text.setText(message);
	    text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	    
	    Button dismiss = (Button)dialog.findViewById(R.id.dismiss);
	    dismiss.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) 
	        {
	        	dialog.cancel();
	        	finish();
	        }
	    });
	    
	    dialog.show();    
	}
	
	int right, wrong;
    MediaPlayer yes, no, tick;
    
	/**
	 * Must run before any answer, which schedules on clocktimer. The first clock step is posted at
	 * once through mHandler.
	 */
	private void begin()
	{
		clocktimer = new Timer();
		
  	  	clocktimer.schedule(new TimerTask() {
	          public void run() {
	                  mHandler.post(mClock);
	          }
	  	  }, 0);
  	  	
  	  	nextQuestion();
	}
	
	/**
	 * Picks an unused prompt index and records it. A coin flip decides whether the shown
	 * translation is the prompt's own first part or one from another index not in doneQs; since
	 * chosenQ is already recorded, a false pair never uses the prompt's own entry.
	 */
	private void nextQuestion()
	{
		int chosenQ = r.nextInt(questions.length);
		
		while(doneQs.contains(chosenQ))
		{
			chosenQ = r.nextInt(questions.length);
		}
		
		doneQs.add(chosenQ);
		english.setText(questions[chosenQ].split("---")[1]);
		
		int coin = r.nextInt(2);
		
		if(coin == 0)
		{
			answer = true;
		}
		else
		{
			answer = false;
		}
		
		if(!answer)
		{
			int chosenA = r.nextInt(questions.length);
			
			while(doneQs.contains(chosenA))
			{
				chosenA = r.nextInt(questions.length);
			}
			
			translation.setText(questions[chosenA].split("---")[0]);
		}
		else
		{
			translation.setText(questions[chosenQ].split("---")[0]);
		}
		
	}
	
	private void end()
	{
		// For example, 12 right and 3 wrong shows "You scored 9 points!"; more wrong than right
		// gives a negative score.
		int score = right - wrong;
		
		customDiag("Times up!","\nYou scored "+String.valueOf(score)+" points!\n");
	}
	
	String[] q1,q2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		q1 = getResources().getStringArray(R.array.hangman1);
		q2 = getResources().getStringArray(R.array.hangman2);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		
		// hangman1 fills the first q1.length slots and hangman2 the rest, so slot i at or past
		// q1.length holds q2[i - q1.length].
		questions = new String[q1.length+q2.length];
		
		for(int i = 0; i < q1.length; i++)
		{
			questions[i] = q1[i];
		}
		
		for(int i = q1.length; i < q1.length+q2.length; i++)
		{
			questions[i] = q2[i-q1.length];
		}
		
		// The starting intent must carry extras with a NAME string; its value becomes the title.
		String level = getIntent().getExtras().getString("NAME");	   
		setTitle("   "+level);
		
		
		// The layout is set before any findViewById below, which would otherwise find no views.
		setContentView(R.layout.truel);
		
		yes = MediaPlayer.create(this, R.raw.yes);
       	no = MediaPlayer.create(this, R.raw.no);
       	tick = MediaPlayer.create(this, R.raw.tick);
       	
		clock = (FrameLayout) findViewById(R.id.clock);
		buttons = (LinearLayout) findViewById(R.id.buttons);
		
		handle = (ImageView) findViewById(R.id.handle);
		
		english = (TextView) findViewById(R.id.english);
		translation = (TextView) findViewById(R.id.translation);
		
		t = (Button) findViewById(R.id.trueb);
		f = (Button) findViewById(R.id.falseb);
		
		t.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) 
	        {
	        	answer(true);
	        }
	    });
		
		f.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) 
	        {
	        	answer(false);
	        }
	    });
		
		begin();

		width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
		
		english.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.09f);
		translation.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.09f);
		
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.07f);
		f.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.07f);
		
		// The prompt and buttons slide in from two widths to the right, the translation from one
		// width to the left, and the clock from one height above.
		TranslateAnimation wordin = new TranslateAnimation(width*2, 0, 0, 0);
		wordin.setDuration(animTim);
        english.startAnimation(wordin);
        buttons.startAnimation(wordin);
        
        TranslateAnimation transin = new TranslateAnimation(0-width, 0, 0, 0);
        transin.setDuration(animTim);
        translation.startAnimation(transin);
        
        TranslateAnimation clockin = new TranslateAnimation(0, 0, 0-height, 0);
        clockin.setDuration(animTim);
        clock.startAnimation(clockin);
	}
	
	/**
	 * A guess is right when it equals answer. The panels turn green or red, mBackOff restores them
	 * after 150 ms, and the next pair is drawn at once, so it first appears on the coloured
	 * background.
	 */
	private void answer(boolean guess)
	{
		if(guess&&answer || !guess&&!answer)
		{
			translation.setBackgroundResource(R.layout.roundedgreen);
			english.setBackgroundResource(R.layout.roundedgreen);
			right++;
		}
		else
		{
			translation.setBackgroundResource(R.layout.roundedred);
			english.setBackgroundResource(R.layout.roundedred);
			wrong++;
		}
		
	    clocktimer.schedule(new TimerTask() {
	          public void run() {
	                  mHandler.post(mBackOff);
	          }
	  	   }, 150 );
		
		nextQuestion();
	}
	
	@Override
	public void onDestroy() 
	{
		
		// Cancelling stops mClock from rescheduling itself after the activity is gone, and a clock
		// step already posted is dropped, as it would schedule on the cancelled timer.
		if(clocktimer!=null){clocktimer.cancel();}
		mHandler.removeCallbacksAndMessages(null);
		if(yes!=null){yes.release();}
		if(no!=null){no.release();}
		if(tick!=null){tick.release();}
		
		super.onDestroy();
	}
	
	
	
}
