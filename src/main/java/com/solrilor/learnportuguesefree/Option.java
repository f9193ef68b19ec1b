/*
 * Lets the user pick the translation direction and word order for a drill, then forwards the
 * incoming extras plus those two choices to the FLASH or INPUT screen. The NAME extra sets the
 * title, decides whether the order choice is offered, and picks the target screen in submit.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;

public class Option extends Activity {

	Button orderb, sequenceb, submit;

	boolean portuguese = true;
	boolean random = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.options);

		setTitle("   "+getIntent().getExtras().getString("NAME"));

		orderb = (Button) findViewById(R.id.orderbutton);
		sequenceb = (Button) findViewById(R.id.sequencebutton);

		// For these two names the order button is hidden and random is forced true, so submit
		// always sends RANDOM true for them.
		if (getIntent().getExtras().getString("NAME").equals("Sentence generator") || getIntent().getExtras().getString("NAME").equals("Verb conjugation trainer")){
			sequenceb.setVisibility(View.INVISIBLE);
			random = true;
		}

		submit = (Button) findViewById(R.id.okbutton);

		// Each tap flips the direction and relabels the button with the direction now chosen.
		orderb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (portuguese) {
					portuguese = false;
					orderb.setText("English >>> Portuguese");
				} else {
					portuguese = true;
					orderb.setText("Portuguese >>> English");
				}

			}
		});

		if (random) {
			sequenceb.setText("Random order");
		} else {
			sequenceb.setText("In sequence");
		}

		sequenceb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (random) {
					random = false;
					sequenceb.setText("In sequence");
				} else {
					random = true;
					sequenceb.setText("Random order");
				}

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				submit(getIntent().getExtras());

			}
		});

		submit.requestFocus();

   	    Display display = getWindowManager().getDefaultDisplay(); 
	   	int width = display.getWidth(); 

		// Text sizes are pixels scaled to screen width; for example, a 480 px wide display gives
		// 33.6 px on the toggles and 38.4 px on OK.
		orderb.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.07f);
		sequenceb.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.07f);
		submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.08f);

	}

	/**
	 * Adds to the same Bundle taken from the launching intent, so extras such as NAME, RIGHT and
	 * WRONG pass through unchanged. The keys "portuguese" and "RANDOM" differ in case, and readers
	 * must use them exactly.
	 */
	private void submit(Bundle bundle) {

		bundle.putBoolean("portuguese", portuguese); // if true, Portuguese>>>
														// English, else English
														// >>> Portuguese
		bundle.putBoolean("RANDOM", random);

		String name;

		// Only the verb trainer goes to the INPUT screen; every other name goes to FLASH.
		if (bundle.get("NAME").equals("Verb conjugation trainer")){
			name = "INPUT";
		}else{
			name = "FLASH";
		}
		
		Intent intent = new Intent("com.solrilor.learnportuguesefree." + name);

		intent.putExtras(bundle);
		startActivity(intent);

	}



}
