/*
 * Runs a typed-answer quiz screen: it shows a prompt, the learner types a translation, and
 * checkAnswer compares it with the stored answer after normalising case and spacing.
 * generateQuestion fills the shared question and answer fields, building new pairs only in
 * conjugation mode, from string resources split on "---" and the suffix rules in produceAnswer.
 * The check and show buttons read those fields and update the right and wrong tallies, with
 * gotRight making sure each question is scored at most once. Once correct is set, the check button
 * calls viewsOff instead, which animates the views out and schedules viewsOn through the timer and
 * handler to load the next question. Intent extras pick the mode: "portuguese" hides the accent
 * keys and enables spoken prompts, and "NAME" sets the title and can switch on conjugations.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.ispeech.SpeechSynthesis;
import org.ispeech.SpeechSynthesisEvent;
import org.ispeech.error.InvalidApiKeyException;

public class Input extends Activity
{
	
	FrameLayout background;
	FrameLayout translatebox;
	RelativeLayout tickbox;
	TextView translate;
	EditText edit;
	Button accentA1Button;
	Button accentA2Button;
	Button cedillaButton;
	Button accentE1Button;
	Button accentE2Button;
	Button accentIButton;
	Button accentOButton;
	Button accentUButton;
	Button show;
	Button check;
	Button speak;
	Button hint;
	/**
	 * Current prompt and expected reply; speak, checkAnswer, hint and the show button all read
	 * these, and generateQuestion rewrites them.
	 */
	String question;
	String answer;
	TextView wrongL, rightL;
	ImageView cross, tick, feedbackIcon; 
	Context _context;
	MediaPlayer click, yes, no;
	/**
	 * Screen size in pixels, read in onCreate after the first question is generated; used for
	 * animation distances and text sizes.
	 */
	int width, height;
	/**
	 * Running tallies shown in rightL and wrongL; never reset while this screen lives.
	 */
	int wrong, right;
	SpeechSynthesis synthesis;
	/**
	 * True only when the title extra is exactly the verb trainer name; switches generateQuestion
	 * to building verbs and hint to opening the table.
	 */
	boolean conjugations;
	String[] irregularVerbs;
	/**
	 * True until the current question has been scored once; a wrong attempt or a reveal clears it,
	 * so a later correct answer adds nothing to right.
	 */
	boolean gotRight = true;
	/**
	 * Slide duration in milliseconds shared by the entry and exit animations.
	 */
	int animTim = 800;
	/**
	 * portuguese means prompts are in Portuguese and the learner types English; correct makes the
	 * check button move to the next question instead of checking.
	 */
	boolean portuguese, correct = false;
	Random rng = new Random();
	String[] verbPair, personPair, personal;
	/**
	 * Tense names matched by string in generateQuestion and produceAnswer, so spellings must
	 * agree.
	 */
	String[] tenses = {"present", "past", "imperfect", "future"};
	/**
	 * Alternates regular and irregular verbs; starts true, so the first verb is always regular.
	 */
	boolean regular = true;
	String[] regularVerbs;
	boolean random;
	/**
	 * Preferences file "PREF"; only the "unlocked" flag is read here.
	 */
	SharedPreferences prefs;

	
    /**
     * Builds a new full-screen translucent dialog from the alert layout on each call; its one
     * button cancels it.
     */
    public void customDiag(String title, String message) {
    	

    	final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
    	dialog.setContentView(R.layout.alert);
    	TextView titlet  = (TextView) dialog.findViewById(R.id.title);
    	titlet.setText(title);
    	TextView text = (TextView) dialog.findViewById(R.id.text);
    	text.setText(message);
    	Button dismiss  = (Button) dialog.findViewById(R.id.dismiss);
    	dismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();

            }
        });
    	dialog.show();
    }
	
    /**
     * Created with the activity on the UI thread, so runnables posted from the timer's background
     * thread run on the UI thread where views may be touched.
     */
    final Handler mHandler = new Handler();
    
    /** Runs the delay between questions, and is cancelled when the screen is destroyed. */
    final Timer timer = new Timer();
	
	/**
	 * Loads the next question and slides every view back in, mirroring viewsOff: buttons from two
	 * screen widths to the right, the editor and accent keys from one width to the left, and both
	 * boxes from one height above.
	 */
	final Runnable viewsOn  = new Runnable() {
		public void run() {
			
			// Clearing correct first makes the next press of the check button grade the new answer
			// rather than skip it.
			correct = false;
			check.setText("Check answer");
			edit.setText("");
			show.setVisibility(View.VISIBLE);
			hint.setVisibility(View.VISIBLE);
			// Runs before the boxes animate, so the new prompt is already in place as the box
			// slides down.
			generateQuestion();
			edit.requestFocus();
			background.setNextFocusDownId(R.id.checkbutton);
			
			
			// With a 480 px wide screen the buttons start 960 px to the right and move to 0 over
			// 800 ms.
			TranslateAnimation anim = new TranslateAnimation(width*2, 0, 0, 0);
			anim.setDuration(animTim);
			show.startAnimation(anim);
			check.startAnimation(anim);
			hint.startAnimation(anim);
			TranslateAnimation anim2 = new TranslateAnimation(0 - width, 0, 0, 0);
			anim2.setDuration(animTim);
			edit.startAnimation(anim2);
			// The accent keys are invisible in Portuguese mode, so they are only animated when
			// shown.
			if (portuguese == false){
				accentA1Button.startAnimation(anim2);
				accentA2Button.startAnimation(anim2);
				cedillaButton.startAnimation(anim2);
				accentE1Button.startAnimation(anim2);
				accentE2Button.startAnimation(anim2);
				accentIButton.startAnimation(anim2);
				accentOButton.startAnimation(anim2);
				accentUButton.startAnimation(anim2);
			}
			TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0 - height, 0);
			anim4.setDuration(animTim);
			translatebox.startAnimation(anim4);
			tickbox.startAnimation(anim4);
		}

	};
	

	
	/**
	 * Slides the views off screen, then after 500 ms posts viewsOn; since that delay is shorter
	 * than the 800 ms slide, the entry animations replace the exit ones while they are still
	 * running.
	 */
	public void viewsOff(){
		TranslateAnimation anim = new TranslateAnimation(0, width*2, 0, 0);
		anim.setDuration(animTim);
		// show and hint may already be hidden after an answer, so they are only animated when
		// visible.
		if (show.getVisibility() == View.VISIBLE){
			show.startAnimation(anim);
		}
		check.startAnimation(anim);
		if (hint.getVisibility() == View.VISIBLE){
			hint.startAnimation(anim);
		}
		TranslateAnimation anim2 = new TranslateAnimation(0, 0 - width, 0, 0);
		anim2.setDuration(animTim);
		edit.startAnimation(anim2);
		if (portuguese== false){
			accentA1Button.startAnimation(anim2);
			accentA2Button.startAnimation(anim2);
			cedillaButton.startAnimation(anim2);
			accentE1Button.startAnimation(anim2);
			accentE2Button.startAnimation(anim2);
			accentIButton.startAnimation(anim2);
			accentOButton.startAnimation(anim2);
			accentUButton.startAnimation(anim2);
		}
		TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0, 0 - height);
		anim4.setDuration(animTim);
		translatebox.startAnimation(anim4);
		// The score box gets its own animation lasting 900 ms, 100 ms longer than the prompt box.
		TranslateAnimation anim5= new TranslateAnimation(0, 0, 0, 0 - height);
		anim5.setDuration(animTim+100);
		tickbox.startAnimation(anim5);
		
	       // The TimerTask runs on the timer's thread, so it only posts viewsOn to the handler
	       // rather than touching views itself.
	       timer.schedule(new TimerTask() {public void run() {mHandler.post(viewsOn);}}, 500);
		
	}

	
	/**
	 * feedbackIcon must already point at tick or cross, as checkAnswer sets it just before calling
	 * this.
	 */
	public void growAnswer(){
		
		feedbackIcon.bringToFront();
		
	    // Scales from 1x to 20x about the icon's centre for 400 ms, then one reversed repeat
	    // shrinks it back, 800 ms in total, ending at normal size.
	    ScaleAnimation grow =  new ScaleAnimation( 1f, 20f, 1f, 20f,    ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
		grow.setDuration(400);
		grow.setRepeatCount(1);
		grow.setRepeatMode(Animation.REVERSE);
		grow.setFillAfter(false);
		feedbackIcon.startAnimation(grow);
		
	}	
	
	/**
	 * Speaks only the first alternative of the prompt: "casa, lar" becomes "casa", and "a / b"
	 * becomes "a"; the comma cut happens first.
	 */
	private void speak(){
		
		String word = question;
		if (word.contains(", ")){
			word = word.substring(0, word.indexOf(", "));
		}
		if (word.contains(" / ")){
			word = word.substring(0, word.indexOf(" / "));
		}
		
		
		// Any failure from the synthesizer shows a connection error dialog instead of crashing the
		// screen.
		try{
			synthesis.speak(word);
		} catch (Exception e1) {

			final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.alert);
			TextView title  = (TextView) dialog.findViewById(R.id.title);
			title.setText("Error!");
			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("Sorry there was an error whilst trying to connect to the server. Please check your internet connection.");
	    	Button dismiss  = (Button) dialog.findViewById(R.id.dismiss);
	    	dismiss.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                dialog.cancel();
	            }
	        });
	    	dialog.show();
		}     
		  }
	
	  /**
	   * Gets the shared synthesizer, attaches callbacks that only log playback events, and selects
	   * the voice; an invalid API key is logged and nothing else happens.
	   */
	  private void prepareTTSEngine(){
		  
		  try {
			//initialize the speech synthesizer
			synthesis = SpeechSynthesis.getInstance(this);
			
			  //set callback events
		    synthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent(){

		    	@Override
		    	public void onPlaySuccessful() {
		    		Log.i("speech", "onPlaySuccessful");
		    	}

		    	@Override
		    	public void onPlayStopped() {
		    		Log.i("speech", "onPlayStopped");
		    	}

		    	@Override
		    	public void onPlayFailed(Exception e) {
		    		Log.e("speech", "onPlayFailed");
		    		e.printStackTrace();
		    	}

		    	@Override
		    	public void onPlayStart() {
		    		Log.i("speech", "onPlayStart");			
		    	}

				@Override
				public void onPlayCanceled() {
					Log.i("speech", "onPlayCanceled");										
				}});  
		   
			synthesis.setVoiceType("eurportuguesefemale");
			
			} catch (InvalidApiKeyException e) {
			Log.e("speech", "Invalid API key\n" +e.getStackTrace() );

		}				
	    }

	/**
	 * Stops any speech in progress when the screen leaves the foreground.
	 */
	@Override
    protected void onPause() {
	       synthesis.stop();
		super.onPause();
	}

    /**
     * The order matters here: every view is looked up before listeners, text sizes and animations
     * use it, and the intent must carry extras, because getExtras() is dereferenced directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// Set up the UI
    	setContentView(R.layout.inputform);
		_context = getApplicationContext();
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		prepareTTSEngine();
        // The title is the "NAME" extra padded with three leading spaces.
        setTitle("   "+getIntent().getExtras().getString("NAME"));
        personal = getResources().getStringArray(R.array.input_personal);
		prefs = getSharedPreferences("PREF", 0);
		
		yes = MediaPlayer.create(this, R.raw.yes);
		no = MediaPlayer.create(this, R.raw.no);
		
		random = getIntent().getExtras().getBoolean("RANDOM");
        
		portuguese = getIntent().getExtras().getBoolean("portuguese");
		translate = (TextView) findViewById(R.id.translate);
		background = (FrameLayout) findViewById(R.id.inputback);
		translatebox = (FrameLayout) findViewById(R.id.translatebox);
		tickbox = (RelativeLayout) findViewById(R.id.tickbox);
		hint = (Button) findViewById(R.id.hintbutton);
    	cross = (ImageView) findViewById(R.id.cross);
    	tick = (ImageView) findViewById(R.id.tick);
    	rightL = (TextView) findViewById(R.id.right);
        wrongL = (TextView) findViewById(R.id.wrong);
    	
    	// Conjugation mode depends on this exact title text, so renaming the menu entry would turn
    	// it off.
    	if (getIntent().getExtras().getString("NAME").equals("Verb conjugation trainer")){
    		conjugations  = true;
    		hint.setText("Verb table");
    	} else {
    		conjugations = false;
    	}
       	edit = (EditText) findViewById(R.id.texteditor);
        accentA1Button = (Button) findViewById(R.id.a1button);
        accentA2Button = (Button) findViewById(R.id.a2button);
        cedillaButton = (Button) findViewById(R.id.cbutton);
        accentE1Button = (Button) findViewById(R.id.e1button);
        accentE2Button = (Button) findViewById(R.id.e2button);
        accentIButton = (Button) findViewById(R.id.ibutton);
        accentOButton = (Button) findViewById(R.id.obutton);
        accentUButton = (Button) findViewById(R.id.ubutton);
		speak = (Button) findViewById(R.id.speak);
		speak.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				speak();
					
				}
		});  	
		
        // Prompts in Portuguese mean English answers, so accent keys are hidden but kept in
        // layout; otherwise speak uses GONE, so it takes no space.
        if (portuguese == true){
        	accentA1Button.setVisibility(View.INVISIBLE);
        	accentA2Button.setVisibility(View.INVISIBLE);
        	cedillaButton.setVisibility(View.INVISIBLE);
        	accentE1Button.setVisibility(View.INVISIBLE);
        	accentE2Button.setVisibility(View.INVISIBLE);
        	accentIButton.setVisibility(View.INVISIBLE);
        	accentOButton.setVisibility(View.INVISIBLE);
        	accentUButton.setVisibility(View.INVISIBLE);
        } else {
			speak.setVisibility(View.GONE);
        }
        show = (Button) findViewById(R.id.showbutton);
        check = (Button) findViewById(R.id.checkbutton);
        
        // Each accent key inserts its letter at the cursor in the editor.
        addFunction(accentA1Button, "á");
        addFunction(accentA2Button, "ã");
        addFunction(cedillaButton, "ç");
        addFunction(accentE1Button, "é");
        addFunction(accentE2Button, "ê");
        addFunction(accentIButton, "í");
        addFunction(accentOButton, "ô");
        addFunction(accentUButton, "ú");
        
        hint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			hint();
    			
    		}
        });
        
        // The same button grades while correct is false and advances once the answer is right or
        // revealed.
        check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (correct == false){
            		checkAnswer();
            	} else {
            		viewsOff();
            	}
            	
             }
        });
        
        // Revealing marks the question finished, so the check button then advances.
        show.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	correct = true;
            	
            	// revealing the answer counts as a wrong answer
            	
            	check.setText("Next question");
            	if (gotRight == true){
            		wrong++;
            		wrongL.setText(Integer.toString(wrong));
            		gotRight = false;
            	}
            	// Shows the prompt and the answer separated by a blank line.
            	translate.setText(question+"\n\n"+answer);
				show.setVisibility(View.INVISIBLE);
				hint.setVisibility(View.INVISIBLE);
				check.requestFocus();
				
            }
       });
       // generate first question
       generateQuestion();

       // getWidth and getHeight on Display are the older pixel-size calls and include no insets
       // handling.
       width = this.getWindowManager().getDefaultDisplay().getWidth();
       height = this.getWindowManager().getDefaultDisplay().getHeight();
       
       // Text sizes are fractions of the screen width in pixels; on a 480 px screen the prompt is
       // 38.4 px and the buttons 28.8 px.
       translate.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.08f);	
   	   speak.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.05f);
       check.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);	
       show.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);	
       hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);	
       edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.07f);	
       accentA1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       accentA2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       cedillaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       accentE1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       accentE2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       accentIButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       accentOButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       accentUButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.06f);
       
       // New LayoutParams replace the XML ones, so the LEFT_OF rules below must be added again:
       // right to left the chain is wrongL, cross, rightL, tick.
       tick.setLayoutParams(new RelativeLayout.LayoutParams((int) (width*0.06f), (int) (width*0.06f)));
       cross.setLayoutParams(new RelativeLayout.LayoutParams((int) (width*0.06f), (int) (width*0.06f)));
       rightL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.05f);	
       wrongL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*0.05f);	
       ((RelativeLayout.LayoutParams) cross.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, wrongL.getId());
       ((RelativeLayout.LayoutParams) rightL.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, cross.getId());
       ((RelativeLayout.LayoutParams) tick.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, rightL.getId());
       ((RelativeLayout.LayoutParams) tick.getLayoutParams()).setMargins(0, ((RelativeLayout.LayoutParams) rightL.getLayoutParams()).topMargin, 0,0);
       ((RelativeLayout.LayoutParams) cross.getLayoutParams()).setMargins(0, ((RelativeLayout.LayoutParams) rightL.getLayoutParams()).topMargin, 0,0);
       
		// The first question gets the same entry slide that viewsOn uses for later ones.
		TranslateAnimation anim = new TranslateAnimation(width*2, 0, 0, 0);
		anim.setDuration(animTim);
		show.startAnimation(anim);
		check.startAnimation(anim);
		hint.startAnimation(anim);
		
		TranslateAnimation anim2 = new TranslateAnimation(0 - width, 0, 0, 0);
		anim2.setDuration(animTim);
		edit.startAnimation(anim2);
		if (portuguese == false){
			accentA1Button.startAnimation(anim2);
			accentA2Button.startAnimation(anim2);
			cedillaButton.startAnimation(anim2);
			accentE1Button.startAnimation(anim2);
			accentE2Button.startAnimation(anim2);
			accentIButton.startAnimation(anim2);
			accentOButton.startAnimation(anim2);
			accentUButton.startAnimation(anim2);
		} else {
			// The tip about typing 'You (plural)' only appears when the learner types English.
			customDiag("Tip","Type 'You (plural)' when meaning the plural\u00a0version of 'you'.\n");
		}
		TranslateAnimation anim4 = new TranslateAnimation(0, 0, 0 - height, 0);
		anim4.setDuration(animTim);
		translatebox.startAnimation(anim4);
		tickbox.startAnimation(anim4);
		
		// Only key events for Enter hide the soft keyboard and move focus to the check button; IME
		// action presses arrive with a null event and skip this, and returning false lets normal
		// handling continue.
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
	            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            in.hideSoftInputFromWindow(edit.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	            check.requestFocus();
	        }
	        return false;
	    }
	});
		edit.requestFocus();
		background.setNextFocusDownId(R.id.checkbutton);
    }

    /**
     * Both sides are lowercased, trimmed, and have each pair of spaces replaced by one; the
     * replacement runs once, so three spaces become two, not one.
     */
    private void checkAnswer(){
    	
    	// check when entire words or expression are being translated
		if (portuguese == true){ 
			if (((edit.getText().toString()).toLowerCase().trim().replace("  ", " ").equals(answer.toLowerCase().trim().replace("  ", " ")))){
				correct = true;
			}
		} 
		// check for answers with personal pronouns beginning
		else if (question.startsWith("The ") == false){
			// The typed text has "elas" replaced by "eles" before comparing.
			if (((edit.getText().toString()).toLowerCase().trim().replace("  ", " ").replace("elas", "eles").equals(answer.toLowerCase().trim().replace("  ", " ")))){
				correct = true;
			} else if ((edit.getText().toString()).toLowerCase().trim().replace("  ", " ").equals((answer.toLowerCase()).replace("  ", " ").trim().substring(answer.toLowerCase().trim().indexOf(" ")+1))){
					correct = true;
				}
		} 
		// check for translations of single words
		else {
				if (((edit.getText().toString()).toLowerCase().trim().replace("  ", " ").replace("elas", "eles").equals(answer.toLowerCase().trim().replace("  ", " ")))){
					correct = true;
				}
		}
		
		// correct answer
		if (correct == true){
			
			if (gotRight == true){
				right ++;
				rightL.setText(Integer.toString(right));
			}
			
			translate.setText(question+"\n\n"+"Correct!");
			check.setText("Next question");
			show.setVisibility(View.INVISIBLE);
			hint.setVisibility(View.INVISIBLE);
			check.requestFocus();
			
			// The tick is chosen as the icon before growAnswer animates it.
			feedbackIcon = tick;
			growAnswer();
			// Sound playback errors are ignored so the visual feedback still completes.
			try{
				yes.start();
			} catch (Exception e) {}
			
		} else {
			
			// The first wrong attempt is counted and clears gotRight; correct stays false, so the
			// learner can try again.
			if (gotRight == true){
				wrong ++;
				wrongL.setText(Integer.toString(wrong));
				gotRight = false;
			}
			
			translate.setText(question+"\n\n"+"Sorry.. try again!");
			edit.requestFocus();
			
			// Pressing down from the background leads to the check button again.
			background.setNextFocusDownId(R.id.checkbutton);
			
			
			feedbackIcon = cross;
			growAnswer();
			try{
				no.start();
			} catch (Exception e) {}
			
		}
    }
    
	/**
	 * Inserts at the selection start; with text selected the letter goes before the selection and
	 * does not replace it.
	 */
	private void addFunction(Button button, final String text){
		button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int pos = edit.getSelectionStart();

            	edit.getText().insert(pos, text);
    		}
        });
	}
	
    
    /**
     * Resets gotRight for the new question; when the "unlocked" preference is true, regular and
     * irregular verbs alternate, otherwise every verb is regular.
     */
    void generateQuestion(){
    	gotRight = true;
    	//verb conjugations
    	if (conjugations == true){
    		if (regular == false){  
    			// get irregular verb
    			irregularVerbs = getResources().getStringArray(R.array.input_irregularVerbs);
    			// Each resource entry has two parts split on "---", first used as the Portuguese
    			// side and second as the English side.
    			String verb = irregularVerbs[rng.nextInt(irregularVerbs.length)];
    			String[] ireg = verb.split("---");

    			verbPair = new String[2];

    			verbPair[0] = ireg[0];
    			verbPair[1] = ireg[1];

    			// Every personal entry whose English part starts the English verb form adds its
    			// Portuguese part in front; the entry at index 1 is skipped when the form contains
    			// "(plural)".
    			for (int count =0; count <personal.length; count++){
    				if (verbPair[1].startsWith(personal[count].split("---")[1])){
    					if (count==1 && !verbPair[1].contains("(plural)")){
    						verbPair[0] = personal[count].split("---")[0] +" "+verbPair[0];
    					} else if (count!=1){
    						verbPair[0] = personal[count].split("---")[0] +" "+verbPair[0];
    					}
    				}
    			}


    			if (portuguese){
    				question = verbPair[0].trim();
    				answer = verbPair[1].trim();
    			} else {

    				question = verbPair[1].trim();
    				answer = verbPair[0].trim();
    			}

    			// An irregular question is always followed by a regular one.
    			regular = true;
    		} else {

    			regularVerbs = getResources().getStringArray(R.array.input_regularVerbs);

    			// Generate random regular verb
    			String verb = regularVerbs[rng.nextInt(regularVerbs.length)];
    			String[] reg = verb.split("---");

    			// Generate random personal
    			String person = personal[rng.nextInt(personal.length)];
    			String[] per = person.split("---");

    			// Generate tense
    			String tense = tenses[rng.nextInt(tenses.length)];

    			verbPair = new String[2];
    			personPair = new String[2];

    			verbPair[0] = reg[0];
    			verbPair[1] = reg[1];
    			personPair[0] = per[0];
    			personPair [1] = per[1];

    			// Produce the answer
    			verbPair[0] = produceAnswer (verbPair[0], personPair[1], tense);
    			// Third person present
    			if (tense.equals("present")){
    				// English third-person present: "to watch" gains "es" and later becomes "He
    				// watches"; endings in y become "ies" except for buy and pay.
    				if (personPair[1].equals("He") || personPair[1].equals("She")){

    					if (verbPair[1].endsWith("y") && !verbPair[1].equals("to buy") && !verbPair[1].equals("to pay")){
    						verbPair[1] = verbPair[1].replace("y", "ies");
    					}  	else if (verbPair[1].endsWith("h") || verbPair[1].endsWith("s")) {
    						verbPair[1] = verbPair[1]+"es";
    					} else {
    						verbPair[1] = verbPair[1]+"s";
    					}
    				}
    			} else {
    				// Four listed verbs get set past forms by suffix; otherwise a final e gains
    				// "d", so "to dance" becomes "to danced", and others gain "ed".
    				if (tense.equals("past")){
    					if (verbPair[1].endsWith("catch")){
    						verbPair[1] = "to caught";
    					} else if (verbPair[1].endsWith("begin")){
    						verbPair[1] = "to began";
    					} else if (verbPair[1].endsWith("buy")){
    						verbPair[1] = "to bought";
    					} else if (verbPair[1].endsWith("choose")){
    						verbPair[1] = "to chose";
    					} else if (verbPair[1].endsWith("e")){
    						verbPair[1] = verbPair[1]+"d";
    					} else {
    						verbPair[1] = verbPair[1]+"ed";
    					}
    				} else if (tense.equals("imperfect")){
    					verbPair[1] = verbPair[1].replace("to ", "to used t2 ");

    				} else if (tense.equals("future")){
    					// "to speak" becomes "to will speak", which becomes "We will speak" once
    					// the pronoun is put in.
    					verbPair[1] = verbPair[1].replace("to ", "to will ");

    				}
    			}

    			// Put the personal pronouns in front of both verb forms
    			verbPair[0] = personPair[0]+" "+verbPair[0];

    			// Every "to " is replaced by the English pronoun and a space before "t2" is turned
    			// back into "to".
    			verbPair[1] = (verbPair[1].replace("to ", personPair[1]+" ")).replace("t2","to");

    			// generate question and answer according to question language
    			if (portuguese){
    				question = verbPair[0].trim();
    				answer = verbPair[1].trim();
    			} else {

    				question = verbPair[1].trim();
    				answer = verbPair[0].trim();
    			}
    			
    			// Irregular verbs are offered only after the "unlocked" preference is set.
    			if (prefs.getBoolean("unlocked", false) == true){
    				regular = false;
    			}
    			
    		}
    		
    		// Both branches end with this same pairing, so Portuguese mode shows the Portuguese
    		// form and expects English.
    		if (portuguese){
    			question = verbPair[0].trim();
    			answer = verbPair[1].trim();
    		} else {

    			question = verbPair[1].trim();
    			answer = verbPair[0].trim();
    		}


    	}

    	// set this question as the translate textview
    	translate.setText(question);  	
    }
    
    /**
     * Expects a Portuguese infinitive of at least two characters ending in ar, er or ir and an
     * English pronoun matching exactly; any other person or tense returns the verb unchanged.
     */
    private String produceAnswer(String verb, String person, String tense){
    	if (tense.equals("present")){
    		if (person.equals("I")){
    			// "falar" becomes "falo", and "partir" becomes "parto".
    			verb = verb.substring(0, verb.length()-2)+"o";
    		} else if (person.equals("You")){
    			// "partir" becomes "partes"; other verbs drop the last letter and add s, so
    			// "falar" gives "falas".
    			if (verb.endsWith("ir")){
    				verb = verb.substring(0, verb.length()-2)+"es";
    			} else {
    				verb = verb.substring(0, verb.length()-1)+"s";
    			}
    		} else if (person.equals("He") || person.equals("She")){
    			if (verb.endsWith("ir")){
    				verb = verb.substring(0, verb.length()-2)+"e";
    			} else {
    				// Dropping the final r gives "fala" from "falar" and "come" from "comer".
    				verb = verb.substring(0, verb.length()-1);
    			}
    		} else if (person.equals("We")){
    			// "partir" becomes "partimos".
    			verb = verb.substring(0, verb.length()-1)+"mos";
    		} else if (person.equals("You (plural)")){
    			// "comer" becomes "comeis", and "falar" becomes "falais".
    			if (verb.endsWith("ar")){
    				verb = verb.substring(0, verb.length()-2)+"ais";
    			} else if (verb.endsWith("er")){
    				verb = verb.substring(0, verb.length()-2)+"eis";
    			} else if (verb.endsWith("ir")){
    				verb = verb.substring(0, verb.length()-2)+"is";
    			}
    		} else if (person.equals("They")){
    			if (verb.endsWith("ir")){
    				verb = verb.substring(0, verb.length()-2)+"em";
    			} else {
    				// "falar" becomes "falam"; ir verbs take "em" instead, so "partir" gives
    				// "partem".
    				verb = verb.substring(0, verb.length()-1)+"m";
    			}
    		}
    	} else {
    		if (tense.equals("past")){
    			if (person.equals("I")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"ei";
    				} else {
    					verb = verb.substring(0, verb.length()-2)+"i";
    				}
    			} else if (person.equals("You")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"aste";
    				} else {
    					// "comer" becomes "comeste".
    					verb = verb.substring(0, verb.length()-1)+"ste";
    				}
    			} else if (person.equals("He") || person.equals("She")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"ou";
    				} else {
    					verb = verb.substring(0, verb.length()-1)+"u";
    				}
    			} else if (person.equals("We")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"ámos";
    				} else {
    					// For er and ir verbs the final r is swapped, so "comer" gives "comemos";
    					// ar verbs take "ámos", as in "falámos".
    					verb = verb.substring(0, verb.length()-1)+"mos";
    				} 
    			} else if (person.equals("You (plural)")){
    				// "falar" becomes "falastes".
    				verb = verb.substring(0, verb.length()-1)+"stes";
    			} else if (person.equals("They")){
    				// "falar" becomes "falaram".
    				verb = verb.substring(0, verb.length()-1)+"ram";
    			}
    		} else if (tense.equals("imperfect")){
    			if (person.equals("I")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"ava";
    				} else {
    					// er and ir verbs take "ia", so "comer" gives "comia".
    					verb = verb.substring(0, verb.length()-2)+"ia";
    				}
    			} else if (person.equals("You")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"avas";
    				} else {
    					verb = verb.substring(0, verb.length()-2)+"ias";
    				}
    			} else if (person.equals("He") || person.equals("She")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"ava";
    				} else {
    					verb = verb.substring(0, verb.length()-2)+"ia";
    				}
    			}  else if (person.equals("We")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"ávamos";
    				} else {
    					verb = verb.substring(0, verb.length()-2)+"íamos";
    				} 
    			}else if (person.equals("You (plural)")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"áveis";
    				} else {
    					verb = verb.substring(0, verb.length()-2)+"íeis";
    				} 
    			} else if (person.equals("They")){
    				if (verb.endsWith("ar")){
    					verb = verb.substring(0, verb.length()-2)+"avam";
    				} else {
    					verb = verb.substring(0, verb.length()-2)+"iam";
    				} 
    			}	
    		} else if (tense.equals("future")){
    			// Future endings are added to the whole infinitive, so "falar" gives "falarei"
    			// and, for They, "falarão".
    			if (person.equals("I")){
    				verb = verb+("ei");
    			} else if (person.equals("You")){
    				verb = verb+("ás");
    			} else if (person.equals("He") || person.equals("She")){
    				verb = verb+("á");
    			} else if (person.equals("We")){
    				verb = verb+("emos");
    			} else if (person.equals("You (plural)")){
    				verb = verb+("eis");
    			} else if (person.equals("They")){
    				verb = verb+("ão");
    			}
    		}
    	}
    	return verb;
    }
    
    /**
     * Outside conjugation mode it shows the first half of the answer's words; in conjugation mode
     * it opens the verb table screen instead.
     */
    private void hint(){
    	// Shows either a translate hint or for conjugations open the table
		if (conjugations == false){
			
			int hintnum = 2;
			// Number of spaces to show before cutting the hint: (words - 1) / 2, using integer
			// division.
			int check = (answer.split(" ").length -1)/hintnum;
			
			int position = 0;
			int spaceposition = 0;
			int spaces = 0;
			
			char[] letters = answer.toCharArray();
			
			// work out number of spaces
			for (char c : letters){
				if (c == ' '){
					spaces ++;
				}
				
				if (spaces == check){
					spaceposition = position;
				}
				position++;
			}
			
			customDiag ("Hint","" +answer.substring(0, spaceposition+1)+"...\n");

		} else {
			// Opens the verb table through an implicit intent with this action string.
			Intent intent = new Intent("com.solrilor.learnportuguesefree.TABLE");
			startActivity(intent);
		}
    }
    
    /**
     * Releases the media players that were created and cancels the timer so a pending viewsOn is
     * never posted after the screen is gone.
     */
    @Override
	public void onDestroy() {
    	if (click!=null){
    	click.release();
    	}
    	if (yes!=null){
    	yes.release();
    	}
    	if (no!=null){
        no.release();
    	}
    	timer.cancel();
       	super.onDestroy();
    }
    
}
