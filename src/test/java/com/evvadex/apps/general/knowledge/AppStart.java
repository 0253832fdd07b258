/*
 * Launches whichever activity the package manager names as this package's launcher, once Host has
 * set the signer. It prints the screen's page title and category rows, then draws the window into
 * an ARGB bitmap saved as a PNG. Native graphics mode lets that draw give real pixels.
 */
package com.evvadex.apps.general.knowledge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here (mvn test -Dtest=AppStart): launches the manifest's launcher activity,
 * prints what the first screen shows and saves it as target/start.png. The plain test run leaves
 * it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main;
		Activity activity;
		ListView list;
		View screen;
		Bitmap bitmap;
		
		// Runs before the activity is built, since the screen reads its data when it is created.
		Host.start();
		
		main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Taken from the launch intent, so a new launcher needs no change here; setup makes the
		// screen visible and laid out.
		activity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
		
		System.out.println(((TextView) activity.findViewById(R.id.pagetitle)).getText());
		
		list = activity.findViewById(R.id.catlist);
		
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + list.getItemAtPosition(i));
		}
		
		screen = activity.getWindow().getDecorView();
		bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		
		// The path is relative to the working directory, and FileOutputStream needs the target
		// folder to exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		
		System.out.println("Screen saved to target/start.png");
	}
}
