/*
 * Runs a hangman round screen with 34 on-screen letter keys, including accented letters, plus
 * score counters for rounds won and lost. onCreate binds the views and keys, slides them in and
 * calls loadQuestion, which picks a word and lays out one blank per letter. Each key tap goes to
 * check, which reveals matches or advances the drawing, then ends the round through win or lose. A
 * java.util.Timer delays each follow-up step, and each step is posted through mHandler to run on
 * the UI thread. The chain is win/lose, then mRestart and viewsOff after 3500 ms, then viewsOn
 * after another 500 ms, which loads the next word.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Hangman extends Activity{

	/**
	 * keys is filled in onCreate in the order a, á, ã, b…z. keyHide holds the key of the latest
	 * guess until mHide hides it.
	 */
	Button keyHide,keys[];

	TableLayout gameTable;

	TextView answerL;

	TextView rightL;

	TextView wrongL;

	ImageView tick;

	ImageView cross;

	ImageView game;

	MediaPlayer yes;
	
	MediaPlayer no;

	FrameLayout gameBack;

	ImageView resultIcon;

	RelativeLayout tickbox;

	Random random;

	String question;

	/**
	 * gameLabels and gameCs are parallel: entry k of each is the label and the letter of the k-th
	 * non-whitespace character of the question. check and lose rely on that pairing.
	 */
	char gameChars[];

	ArrayList<TextView> gameLabels;

	ArrayList<Character> gameCs;

	int width;

	int height;

	/**
	 * right and wrong count rounds won and lost and are mirrored in rightL and wrongL.
	 */
	int right;

	int wrong;

	int answer;

	int selected;

	/**
	 * Holds six images shown in order, one per wrong guess, after the starting hangman1 image.
	 */
	int gameDraw[];

	int animTim = 800;

	/**
	 * Toggled by each loadQuestion call, so rounds alternate between the two string arrays,
	 * starting with hangman1.
	 */
	boolean hangman = true;

	/**
	 * Number of wrong guesses this round. It indexes gameDraw before being incremented, and
	 * reaching 6 ends the round.
	 */
	int gameCounter = 0;

	boolean gotRight = true;

	/**
	 * Created on the main thread with the activity. Timer tasks run on the Timer's own thread, so
	 * they post runnables here instead of touching views directly.
	 */
	final Handler mHandler = new Handler();

	/** Runs every delay of this screen, and is cancelled when the screen is destroyed. */
	final Timer timer = new Timer();

	/**
	 * Puts the neutral backgrounds back 500 ms after a guess that does not end the round, undoing
	 * the green or red tint set in check.
	 */
	final Runnable mAnswer = new Runnable() {
		public void run() {
			// Setting a background resource can replace a view's padding with the drawable's own,
			// so the padding is read first and restored after the change.
			int gbleft = gameBack.getPaddingLeft();
			int gbright = gameBack.getPaddingRight();
			int gbtop = gameBack.getPaddingTop();
			int gbbottom = gameBack.getPaddingBottom();

			int gtleft = gameTable.getPaddingLeft();
			int gtright = gameTable.getPaddingRight();
			int gttop = gameTable.getPaddingTop();
			int gtbottom = gameTable.getPaddingBottom();

			gameBack.setBackgroundResource(R.layout.rounded);
			gameTable.setBackgroundResource(R.layout.rounded2);

			gameBack.setPadding(gbleft, gbtop, gbright, gbbottom);
			gameTable.setPadding(gtleft, gttop, gtright, gtbottom);
		}
	};

	/**
	 * Starts a new round: resets the wrong count and image, shows and re-enables every key, swaps
	 * in a fresh word row, and slides everything back in. It repeats the entry animation from
	 * onCreate.
	 */
	final Runnable viewsOn = new Runnable() {
		public void run() {

			gameCounter = 0;

			game.setImageDrawable(getResources().getDrawable(R.drawable.hangman1));
			for(Button b:keys){
				b.setVisibility(View.VISIBLE);
				b.setClickable(true);
			}

			// loadQuestion adds a new row each call, so the old row must be removed first or both
			// words would show.
			gameTable.removeAllViews();

			loadQuestion();

			TranslateAnimation right = new TranslateAnimation(width*2,0,0,0);
			right.setDuration(animTim);
			gameTable.startAnimation(right);

			TranslateAnimation above = new TranslateAnimation(0,0,0-height,0);
			above.setDuration(animTim);
			tickbox.startAnimation(above);
			gameBack.startAnimation(above);

			TranslateAnimation below = new TranslateAnimation(0,0,height*2,0);
			below.setDuration(animTim);
			for(Button b:keys){
				b.startAnimation(below);
			}
		}
	};

	/**
	 * Hides the key that was just guessed and lets all keys take taps again, unless the round is
	 * over and its answer shows; viewsOn then frees them. Until this runs, only one guess can be
	 * made at a time.
	 */
	final Runnable mHide = new Runnable() {
		public void run() {
			keyHide.setVisibility(View.INVISIBLE);
			for(Button b:keys){
				b.setClickable(answerL.getVisibility()!=View.VISIBLE);
			}
		}
	};

	/**
	 * Runs 700 ms into the 800 ms slide-out in win and lose. The keys disappear before the
	 * animation ends and snaps them back to their places.
	 */
	final Runnable mHideAll = new Runnable() {
		public void run() {
			for(Button b:keys){
				b.setVisibility(View.INVISIBLE);
			}
		}
	};

	final Runnable mRestart = new Runnable() {
		public void run() {
			viewsOff();
		}
	};

	/**
	 * Slides the word row and answer off to the right, the picture and score box up, and visible
	 * keys down. The score box takes 100 ms longer. viewsOn is queued for 500 ms later, so the new
	 * round is built while these slides are still running.
	 */
	public void viewsOff(){
		TranslateAnimation right = new TranslateAnimation(0,width*2,0,0);
		right.setDuration(animTim);
		gameTable.startAnimation(right);
		answerL.startAnimation(right);

		TranslateAnimation above = new TranslateAnimation(0,0,0,0-height);
		above.setDuration(animTim);
		gameBack.startAnimation(above);
		TranslateAnimation aboveSlow = new TranslateAnimation(0,0,0,0-height);
		aboveSlow.setDuration(animTim+100);
		tickbox.startAnimation(aboveSlow);

		TranslateAnimation below = new TranslateAnimation(0,0,0,height*2);
		below.setDuration(animTim);
		for(Button b:keys){
			if(b.getVisibility()==View.VISIBLE)b.startAnimation(below);
		}

		timer.schedule(new TimerTask(){
			public void run(){
				mHandler.post(viewsOn);
			}
		}, 500);
	}

	/**
	 * Scales the tick or cross from 1x to 20x about its centre over 400 ms, then reverses once, so
	 * it grows and shrinks back within 800 ms. bringToFront lets it draw over its siblings.
	 */
	public void growAnswer(){
		resultIcon.bringToFront();
		ScaleAnimation grow = new ScaleAnimation(1.0f,20,1.0f,20,
				ScaleAnimation.RELATIVE_TO_SELF,.5f,ScaleAnimation.RELATIVE_TO_SELF,.5f);
		grow.setDuration(400);
		grow.setRepeatCount(1);
		grow.setRepeatMode(Animation.REVERSE);
		grow.setFillAfter(false);
		resultIcon.startAnimation(grow);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hangman);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		// Needs an extras bundle carrying a "NAME" string; without extras getExtras() returns null
		// and this line fails.
		setTitle("   "+getIntent().getExtras().getString("NAME"));

		answerL = (TextView) findViewById(R.id.answer);

		cross = (ImageView) findViewById(R.id.cross);
		tick = (ImageView) findViewById(R.id.tick);

		gameBack = (FrameLayout) findViewById(R.id.gameBack);
		game = (ImageView) findViewById(R.id.game);
		// Only six wrong guesses are allowed, matching the gameCounter==6 check in check().
		gameDraw = new int[6];
		gameDraw[0] = R.drawable.hangman2;
		gameDraw[1] = R.drawable.hangman3;

		yes = MediaPlayer.create(this, R.raw.yes);
		no = MediaPlayer.create(this, R.raw.no);
		

		tickbox = (RelativeLayout) findViewById(R.id.tickbox);
		gameDraw[2] = R.drawable.hangman4;
		gameDraw[3] = R.drawable.hangman5;
		gameDraw[4] = R.drawable.hangman6;
		gameDraw[5] = R.drawable.hangman7;

		rightL = (TextView) findViewById(R.id.right);
		wrongL = (TextView) findViewById(R.id.wrong);

		rightL.setText(Integer.toString(0));
		wrongL.setText(Integer.toString(0));

		right = 0;
		wrong = 0;

		random = new Random();

		keys = new Button[34];
		// Key i shows letter s and sends i back through check(), so keys[keyIndex] there is the
		// button that was tapped. Accented letters are separate keys and match only themselves: "a"
		// does not reveal "á".
		for(int i = 0;i<34;i++){
			String s = "";
			int id = 0;
			switch (i) {
			case 0:
				s = "a";
				id = R.id.b1;
				break;
			case 1:
				s = "á";
				id = R.id.b2;
				break;
			case 2:
				s = "ã";
				id = R.id.b3;
				break;
			case 3:
				s = "b";
				id = R.id.b4;
				break;
			case 4:
				s = "c";
				id = R.id.b5;
				break;
			case 5:
				s = "ç";
				id = R.id.b6;
				break;
			case 6:
				s = "d";
				id = R.id.b7;
				break;
			case 7:
				s = "e";
				id = R.id.b8;
				break;
			case 8:
				s = "é";
				id = R.id.b9;
				break;
			case 9:
				s = "ê";
				id = R.id.b10;
				break;
			case 10:
				s = "f";
				id = R.id.b11;
				break;
			case 11:
				s = "g";
				id = R.id.b12;
				break;
			case 12:
				s = "h";
				id = R.id.b13;
				break;
			case 13:
				s = "i";
				id = R.id.b14;
				break;
			case 14:
				s = "í";
				id = R.id.b15;
				break;
			case 15:
				s = "j";
				id = R.id.b16;
				break;
			case 16:
				s = "k";
				id = R.id.b17;
				break;
			case 17:
				s = "l";
				id = R.id.b18;
				break;
			case 18:
				s = "m";
				id = R.id.b19;
				break;
			case 19:
				s = "n";
				id = R.id.b20;
				break;
			case 20:
				s = "o";
				id = R.id.b21;
				break;
			case 21:
				s = "ô";
				id = R.id.b22;
				break;
			case 22:
				s = "p";
				id = R.id.b23;
				break;
			case 23:
				s = "q";
				id = R.id.b24;
				break;
			case 24:
				s = "r";
				id = R.id.b25;
				break;
			case 25:
				s = "s";
				id = R.id.b26;
				break;
			case 26:
				s = "t";
				id = R.id.b27;
				break;
			case 27:
				s = "u";
				id = R.id.b28;
				break;
			case 28:
				s = "ú";
				id = R.id.b29;
				break;
			case 29:
				s = "v";
				id = R.id.b30;
				break;
			case 30:
				s = "w";
				id = R.id.b31;
				break;
			case 31:
				s = "x";
				id = R.id.b32;
				break;
			case 32:
				s = "y";
				id = R.id.b33;
				break;
			case 33:
				s = "z";
				id = R.id.b34;
				break;
			}
			keys[i] = (Button)findViewById(id);
			keys[i].setText(s);
			final String keyText = s;
			final int keyIndex = i;
			keys[i].setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					check(keyText,keyIndex);
				}
			});
		}

		gameTable = (TableLayout) findViewById(R.id.gameTable);

		// Display size in pixels drives all text sizes and slide distances. For a width of 720,
		// answer text is 57.6 px and key text 43.2 px.
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		answerL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*.08f);
		
		for(int i = 0;i<34;i++){
			keys[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, width*.06f);
		}

		// The tick and cross are squares of 6% of the width. The rules that follow chain the score
		// box right to left: wrong count, cross, right count, tick. Both icons take rightL's top
		// margin so they line up with the numbers.
		tick.setLayoutParams(new RelativeLayout.LayoutParams((int)(width*.06f),(int)(width*.06f)));
		cross.setLayoutParams(new RelativeLayout.LayoutParams((int)(width*.06f),(int)(width*.06f)));
		rightL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*.05f);
		wrongL.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*.05f);

		((RelativeLayout.LayoutParams)cross.getLayoutParams()).addRule(RelativeLayout.LEFT_OF,wrongL.getId());
		((RelativeLayout.LayoutParams)rightL.getLayoutParams()).addRule(RelativeLayout.LEFT_OF,cross.getId());
		((RelativeLayout.LayoutParams)tick.getLayoutParams()).addRule(RelativeLayout.LEFT_OF,rightL.getId());
		((RelativeLayout.LayoutParams)tick.getLayoutParams()).setMargins(0, ((RelativeLayout.LayoutParams)rightL.getLayoutParams()).topMargin, 0, 0);
		((RelativeLayout.LayoutParams)cross.getLayoutParams()).setMargins(0, ((RelativeLayout.LayoutParams)rightL.getLayoutParams()).topMargin, 0, 0);

		// Entry slides: the word row comes from two widths to the right, the picture and scores
		// from one height above, and the keys from two heights below.
		TranslateAnimation right = new TranslateAnimation(width*2,0,0,0);
		right.setDuration(animTim);
		gameTable.startAnimation(right);

		TranslateAnimation above = new TranslateAnimation(0,0,0-height,0);
		above.setDuration(animTim);
		tickbox.startAnimation(above);
		gameBack.startAnimation(above);

		TranslateAnimation below = new TranslateAnimation(0,0,height*2,0);
		below.setDuration(animTim);
		for(Button b:keys){
			b.startAnimation(below);
		}
		loadQuestion();
	}

	/**
	 * Picks a random entry from the array chosen by the hangman flag. The text before "---" is the
	 * word to guess, lowercased so it can match the lowercase key labels. The text after it is
	 * shown unchanged as the answer when the round ends.
	 */
	private void loadQuestion() {
		String questions[];
		if(hangman){
			questions = getResources().getStringArray(R.array.hangman1);
			hangman = false;
		}else{
			questions = getResources().getStringArray(R.array.hangman2);
			hangman = true;
		}
		int indexNo = random.nextInt(questions.length);
		question = questions[indexNo].split("---")[0].toLowerCase();

		// Rerolls until the word has at most 15 characters, keeping the single table row to a
		// bounded width.
		while(question.length()>15){
			indexNo = random.nextInt(questions.length);
			question = questions[indexNo].split("---")[0].toLowerCase();
		}

		answerL.setVisibility(View.INVISIBLE);
		// The answer label is filled now but stays invisible until win or lose. mHide reads that
		// visibility to know the round is over.
		answerL.setText(questions[indexNo].split("---")[1]);
		gameChars = question.toCharArray();

		gameLabels = new ArrayList<TextView>();
		gameCs = new ArrayList<Character>();

		TableRow tr = new TableRow(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.setMargins(3, 0, 3, 0);
		tr.setLayoutParams(lp);

		// Whitespace is shown as is and not tracked. For "bom dia", six blanks are tracked (b, o,
		// m, d, i, a) and the space is shown between them.
		for(char c:gameChars){
			TextView t = new TextView(this);
			if(!Character.isWhitespace(c)){
				t.setText(" _ ");
				gameLabels.add(t);
				gameCs.add(c);
			}else{
				t.setText(String.valueOf(c));
			}
			t.setTextColor(Color.WHITE);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
			t.setGravity(android.view.Gravity.CENTER);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*.06f);
			tr.addView(t);
		}
		gameTable.addView(tr);
	}

	/**
	 * Handles one key tap. Matching letters are revealed, or the drawing advances, and then the
	 * tapped key is animated away. All keys are locked until mHide runs 500 ms later, and the
	 * round ends if the word is complete or six misses are reached.
	 */
	private void check(String s,int keyIndex) {
		int counter = 0;
		boolean isthere = false;
		// counter follows the parallel index, so every occurrence is revealed. Tapping "a" in
		// "casa" fills labels 1 and 3.
		for(Character c:gameCs){
			if(c.toString().equals(s)){
				isthere = true;
				gameLabels.get(counter).setText(" "+s+" ");
			}
			counter++;
		}

		if(isthere){
			// Right answer set color
			int gbleft = gameBack.getPaddingLeft();
			int gbright = gameBack.getPaddingRight();
			int gbtop = gameBack.getPaddingTop();
			int gbbottom = gameBack.getPaddingBottom();

			int gtleft = gameTable.getPaddingLeft();
			int gtright = gameTable.getPaddingRight();
			int gttop = gameTable.getPaddingTop();
			int gtbottom = gameTable.getPaddingBottom();

			gameBack.setBackgroundResource(R.layout.roundedgreen);
			gameTable.setBackgroundResource(R.layout.rounded2green);

			gameBack.setPadding(gbleft, gbtop, gbright, gbbottom);
			gameTable.setPadding(gtleft, gttop, gtright, gtbottom);

			TranslateAnimation below = new TranslateAnimation(0,0,0,height*2);
			below.setDuration(600);
			keys[keyIndex].startAnimation(below);
			keyHide = keys[keyIndex];

			// Prevents a second tap before mHide runs. mHide unlocks the keys only while the
			// answer is still hidden.
			for(Button b:keys){
				b.setClickable(false);
			}
			timer.schedule(new TimerTask(){
				public void run(){
					mHandler.post(mHide);
				}
			}, 500);

			// Check win
			boolean finished = true;

			// The word is complete once no label still shows the blank " _ " text.
			for(TextView t:gameLabels){
				if(t.getText().toString().equals(" _ ")){
					finished = false;
				}
			}

			if(finished){
				win();	
				right++;
				rightL.setText(Integer.toString(right));
			}else{
				// Timer.schedule throws IllegalStateException once the timer is cancelled in
				// onDestroy. The exception is swallowed here.
				try{ 
					timer.schedule(new TimerTask(){ 
						public void run(){ 
							mHandler.post(mAnswer); 
						} 
					}, 500); 
				}catch(IllegalStateException e){} 

			}

		}else{
			// Wrong answer set color
			int gbleft = gameBack.getPaddingLeft();
			int gbright = gameBack.getPaddingRight();
			int gbtop = gameBack.getPaddingTop();
			int gbbottom = gameBack.getPaddingBottom();

			int gtleft = gameTable.getPaddingLeft();
			int gtright = gameTable.getPaddingRight();
			int gttop = gameTable.getPaddingTop();
			int gtbottom = gameTable.getPaddingBottom();

			gameBack.setBackgroundResource(R.layout.roundedred);
			gameTable.setBackgroundResource(R.layout.rounded2red);

			gameBack.setPadding(gbleft, gbtop, gbright, gbbottom);
			gameTable.setPadding(gtleft, gttop, gtright, gtbottom);

			// Shows gameDraw[0] after the first miss and gameDraw[5] after the sixth, which
			// triggers lose.
			game.setImageDrawable(getResources().getDrawable(gameDraw[gameCounter++]));

			TranslateAnimation below = new TranslateAnimation(0,0,0,height*2);
			below.setDuration(600);
			keys[keyIndex].startAnimation(below);
			keyHide = keys[keyIndex];

			for(Button b:keys){
				b.setClickable(false);
			}

			timer.schedule(new TimerTask(){
				public void run(){
					mHandler.post(mHide);
				}
			}, 500);

			// Check lose
			if(gameCounter==6){

				// lose() reveals every remaining letter before the loss is counted.
				lose();
				wrong++;
				wrongL.setText(Integer.toString(wrong));
			}else{
				try{ 
				timer.schedule(new TimerTask(){ 
					public void run(){ 
						mHandler.post(mAnswer); 
					} 
				}, 500); 
			}catch(IllegalStateException e){} 
			}
		}
	}

	/**
	 * Ends a won round: shows the answer, sends remaining keys down and hides them, resets the
	 * tint, pops the tick and plays the yes sound. The restart is queued 3500 ms later.
	 */
	private void win() {
		TranslateAnimation right = new TranslateAnimation(width*2,0,0,0);
		right.setDuration(animTim);
		answerL.startAnimation(right);
		answerL.setVisibility(View.VISIBLE);

		TranslateAnimation below = new TranslateAnimation(0,0,0,height*2);
		below.setDuration(animTim);
		for(Button b:keys){
			if(b.getVisibility()==View.VISIBLE)b.startAnimation(below);
		}

		timer.schedule(new TimerTask(){
			public void run(){
				mHandler.post(mHideAll);
			}
		}, animTim-100);

		int gbleft = gameBack.getPaddingLeft();
		int gbright = gameBack.getPaddingRight();
		int gbtop = gameBack.getPaddingTop();
		int gbbottom = gameBack.getPaddingBottom();

		int gtleft = gameTable.getPaddingLeft();
		int gtright = gameTable.getPaddingRight();
		int gttop = gameTable.getPaddingTop();
		int gtbottom = gameTable.getPaddingBottom();

		gameBack.setBackgroundResource(R.layout.rounded);
		gameTable.setBackgroundResource(R.layout.rounded2);

		gameBack.setPadding(gbleft, gbtop, gbright, gbbottom);
		gameTable.setPadding(gtleft, gttop, gtright, gtbottom);

		resultIcon = tick;
		growAnswer();
		
		try{ 
			yes.start();
		}catch(Exception e){} 

		// The next word loads 4000 ms after the win: 3500 ms here plus the 500 ms delay inside
		// viewsOff.
		timer.schedule(new TimerTask(){
			public void run(){
				mHandler.post(mRestart);
			}
		}, 3500);
	}

	/**
	 * Mirrors win() for a lost round, but first fills every blank with its letter so the full word
	 * shows, and uses the cross icon and the no sound.
	 */
	private void lose() {
		TranslateAnimation right = new TranslateAnimation(width*2,0,0,0);
		right.setDuration(animTim);
		answerL.startAnimation(right);
		answerL.setVisibility(View.VISIBLE);

		int answerCount = 0;
		// Relies on gameLabels and gameCs being the same length and in the same order, as
		// loadQuestion builds them.
		for(TextView t:gameLabels){
			t.setText(" "+gameCs.get(answerCount++).toString()+" ");
		}

		TranslateAnimation below = new TranslateAnimation(0,0,0,height*2);
		below.setDuration(animTim);
		for(Button b:keys){
			if(b.getVisibility()==View.VISIBLE)b.startAnimation(below);
		}

		timer.schedule(new TimerTask(){
			public void run(){
				mHandler.post(mHideAll);
			}
		}, animTim-100);

		int gbleft = gameBack.getPaddingLeft();
		int gbright = gameBack.getPaddingRight();
		int gbtop = gameBack.getPaddingTop();
		int gbbottom = gameBack.getPaddingBottom();

		int gtleft = gameTable.getPaddingLeft();
		int gtright = gameTable.getPaddingRight();
		int gttop = gameTable.getPaddingTop();
		int gtbottom = gameTable.getPaddingBottom();

		gameBack.setBackgroundResource(R.layout.rounded);
		gameTable.setBackgroundResource(R.layout.rounded2);

		gameBack.setPadding(gbleft, gbtop, gbright, gbbottom);
		gameTable.setPadding(gtleft, gttop, gtright, gtbottom);

		resultIcon = cross;
		growAnswer();
		
		try{ 
			no.start();
		}catch(Exception e){} 

		timer.schedule(new TimerTask(){
			public void run(){
				mHandler.post(mRestart);
			}
		}, 3500);

	}

	/**
	 * Frees both media players and stops all pending work, so no delayed runnable touches views
	 * after the screen is gone.
	 */
	@Override
    public void onDestroy() {
        if (yes != null) {
            yes.release();
        }
        if(no!= null) {
            no.release();
        }
        // The timer is cancelled first so it cannot post anything new. Then the queued posts are
        // cleared from the handler.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
