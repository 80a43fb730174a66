/*
 * Runs the app under Robolectric against the back-end stub and reports the screen it ends up on.
 * start takes the manifest's launcher intent and turns each started intent into a fully set-up
 * activity through launch. It keeps idling the main looper and follows every activity the current
 * one starts, until four seconds pass with no new start. printTexts then walks the last activity's
 * view tree before the screen is drawn to a PNG.
 */
package com.brivivel.admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.BackendStub;

/**
 * The app's start (not part of the default test run): `mvn test -Dtest=StartApp`. Starts the back-end stand-in, starts the
 * launcher activity that the manifest names, follows each activity the app starts until a screen waits for the user, then
 * prints that screen's visible texts and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendStub.start();
		// getLaunchIntentForPackage gives null when the manifest names no launcher activity, and
		// launch needs an intent with a component set.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = launch(intent);
		// The four-second window restarts after each followed start, so a chain of screens is
		// followed to its end and the loop always runs at least 4000 ms.
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 4000) {
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives background threads, such as calls to the stub, time to post their
			// results before the looper is idled again.
			Thread.sleep(10);
			// Only the newest activity is polled; an activity that has been replaced is not
			// checked for further starts.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				activity = launch(next);
				quietSince = System.currentTimeMillis();
			}
		}
		System.out.println("Screen: " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The size comes from the layout done during setup; createBitmap throws if width or height
		// is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/start-screen.png");
	}

	private Activity launch(Intent intent) throws Exception {
		// The class is loaded by name, and asSubclass throws ClassCastException if it is not an
		// Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the screen is laid out
		// and can be drawn.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void printTexts(View view) {
		// An invisible or gone view is skipped together with all its children, so only texts that
		// can appear on screen are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
