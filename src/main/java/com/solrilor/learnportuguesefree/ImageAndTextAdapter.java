/*
 * Builds each row of the game menu list: every call to getView inflates the row layout, picks an
 * icon drawable by the row's position, and sets the label text at a size scaled to the screen
 * width. Rows can be shown as locked with a locked icon and a dark tinted background. A row is
 * locked either because its position is above the limit given to the constructor, or because it is
 * row 2, 6 or 8 and the "unlocked" flag in the "PREF" preferences is not set.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAndTextAdapter extends ArrayAdapter<String>
{
	private LayoutInflater mInflater;
	private String[] names;
	private int mViewResourceId;
	Menu menu;
	int width;
	Context context;
	int limit;
	
	/**
	 * The screen width is read once here from the menu's window manager, and every row uses it for
	 * its label size; names is the same array handed to the superclass.
	 */
	public ImageAndTextAdapter(Context ctx, int viewResourceId,
			String[] user_names, Menu menu, int limit)
	{
		super(ctx, viewResourceId, user_names);
		this.menu = menu;
		this.limit = limit;
		names = user_names;
		context = ctx;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mViewResourceId = viewResourceId;
		width = menu.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount()
	{
		return names.length;
	}

	@Override
	public String getItem(int position)
	{
		return names[position];
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		convertView = mInflater.inflate(mViewResourceId, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.icon);

		// Icon names are picked by position, so the order of the names array must match this list;
		// every position from 10 upward falls to "flashcard".
		String draw = "";
		if (position == 0)
			draw = "choose";
		else if (position == 1)
			draw = "input";
		else if (position == 2)
			draw = "truei";
		else if (position == 3)
			draw = "spellingtest";
		else if (position == 4)
			draw = "crossword";
		else if (position == 5)
			draw = "hangman";
		else if (position == 6)
			draw = "anagram";
		else if (position == 7)
			draw = "wordsearch";
		else if (position == 8)
			draw = "memoryrecall";
		else if (position == 9)
			draw = "memory";
		else
			draw = "flashcard";
		// The drawable is looked up by its name in this app package's resources, so the icon
		// depends only on the string chosen above.
		iv.setBackgroundDrawable(menu.getResources().getDrawable(
				menu.getResources().getIdentifier(draw, "drawable", "com.solrilor.learnportuguesefree")));

		TextView tv = (TextView) convertView.findViewById(R.id.label);
		tv.setText(" " + names[position]);
		// The label size is 6% of the screen width in pixels; for example, a width of 1080 gives
		// 64.8 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.06f);

		SharedPreferences prefs = menu.getSharedPreferences("PREF", Activity.MODE_PRIVATE);
		// The limit check runs first, so a row above the limit always gets the flashcard locked
		// icon, even rows 2, 6 and 8. For example, with limit 5, row 6 shows "flashcardlocked"
		// whatever the preference holds. The preference checks below read false when the
		// "unlocked" key is missing.
		if (position > limit)
		{
			iv.setBackgroundDrawable(menu.getResources().getDrawable(
					menu.getResources().getIdentifier("flashcardlocked", "drawable", "com.solrilor.learnportuguesefree")));
			convertView.setBackgroundColor(Color.parseColor("#66000000"));
		}
		else if (position == 2 && !prefs.getBoolean("unlocked", false))
		{
			iv.setBackgroundDrawable(menu.getResources().getDrawable(
					menu.getResources().getIdentifier("trueilocked", "drawable",
							"com.solrilor.learnportuguesefree")));
			convertView.setBackgroundColor(Color.parseColor("#66000000"));
		}
		else if (position == 6 && !prefs.getBoolean("unlocked", false))
		{
			iv.setBackgroundDrawable(menu.getResources().getDrawable(
					menu.getResources().getIdentifier("anagramlocked", "drawable",
							"com.solrilor.learnportuguesefree")));
			convertView.setBackgroundColor(Color.parseColor("#66000000"));
		}
		else if (position == 8 && !prefs.getBoolean("unlocked", false))
		{
			iv.setBackgroundDrawable(menu.getResources().getDrawable(
					menu.getResources().getIdentifier("memoryrecalllocked",
							"drawable", "com.solrilor.learnportuguesefree")));
			convertView.setBackgroundColor(Color.parseColor("#66000000"));
		}

		tv.setTextColor(Color.BLACK);

		return convertView;
	}
}
