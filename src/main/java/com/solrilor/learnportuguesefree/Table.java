/*
 * Shows a conjugation table from the layout and scales its cell text to the screen width.
 */
package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Table extends Activity 
{

	TableLayout table;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER); 
		
		setTitle("   Regular verb conjugation table");
		
		table = (TableLayout) findViewById(R.id.table);
		
		int w = getWindowManager().getDefaultDisplay().getWidth();
        
        // Only TableRow children of the table and their TextView children are resized; anything
        // else keeps its layout size. Each gets 3.5% of the width, for example 25.2 px on a
        // 720-pixel-wide screen.
        for(int i = 0; i < table.getChildCount(); i++)
        {
        	if(table.getChildAt(i) instanceof TableRow)
        	{
        		TableRow tr = (TableRow) table.getChildAt(i);
        		
        		for(int x = 0; x < tr.getChildCount(); x++)
        		{
        			if(tr.getChildAt(x) instanceof TextView)
        			{
        				TextView t = (TextView) tr.getChildAt(x);
        				
        				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, w*0.035f);	
        			}
        		}
        	}
        }
        
	}
		
}
