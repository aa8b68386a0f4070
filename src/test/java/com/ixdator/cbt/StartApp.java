package com.ixdator.cbt;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's start (README): launches the manifest's launcher activity as Android would, against the stand-in server,
 * follows the screens it opens (the guide's last page on a first launch), then prints the screen it reaches with its
 * visible texts and writes a picture of it to target/start.png. Run with -Dlaunches=2 to see a later launch too.
 * Not part of the test suite (excluded in pom.xml).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = null;
		for (int i = Integer.getInteger("launches", 1); i > 0; i--) {
			Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
			screen = follow(launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher));
			System.out.println("Reached " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
		}
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}

	/** Lets the screen's timers and tasks run, and goes on to each screen it starts; the guide's last page is tapped. */
	private static Activity follow(Activity screen) throws Exception {
		while (true) {
			System.out.println("Screen " + screen.getClass().getSimpleName());
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(10);
			}
			if (screen instanceof GuideAct) {
				((android.support.v4.view.ViewPager) screen.findViewById(R.id.guide_main_vp)).setCurrentItem(4);
				shadowOf(Looper.getMainLooper()).idle();
				screen.findViewById(R.id.guide_cell_btn).performClick();
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null)
				return screen;
			screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
	}

	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText().length() > 0 ? "[" + ((TextView) v).getText() + "] " : "";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
