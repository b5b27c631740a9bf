package com.telsarel.babyting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.telsarel.babyting.tv.R;
import com.telsarel.babyting.tv.ui.HomeActivity;
import com.telsarel.babyting.tv.widget.CoverFlowView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the host opens the launcher screen against the story server stand-in,
 * prints what it shows and draws it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppCase {

	@Test
	public void start() throws Exception {
		System.out.println("story server stand-in: " + server.getUrl());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView name = home.findViewById(R.id.album_name);
		waitFor(() -> name.getText().length() > 0);
		CoverFlowView covers = home.findViewById(R.id.coverflow);
		System.out.println("clock: " + ((TextView) home.findViewById(R.id.clock)).getText());
		System.out.println("top cover " + covers.getTopImageIndex() + ": " + name.getText());
		View root = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The first draw asks for the cover pictures; the second shows them.
		root.draw(new Canvas(shot));
		long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen drawn to target/home.png");
	}
}
