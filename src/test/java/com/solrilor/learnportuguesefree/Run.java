package com.solrilor.learnportuguesefree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app as Android does, under Robolectric. It takes the package's launch
 * intent, builds the activity it resolves to with the store's billing service bound, prints each
 * menu row and whether it shows locked, and writes target/menu.png.
 * Run it with: mvn -B test -Dtest=Run
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Run {

	@Test
	public void run() throws Exception {
		Device.store();
		Activity menu = Device.launch();
		ListView list = ((android.app.ListActivity) menu).getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			boolean locked = row.getBackground() instanceof ColorDrawable;
			String label = ((TextView) row.findViewById(R.id.label)).getText().toString().trim();
			System.out.println(String.format("%2d  %-26s %s", i, label, locked ? "locked" : "open"));
		}
		View screen = menu.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
