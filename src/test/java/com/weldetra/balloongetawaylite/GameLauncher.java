/*
 * Runs the game as a single Robolectric test and prints its screen instead of asserting. It grants
 * OpenGL ES 2.0, resolves the launcher activity from the manifest's launch intent and takes it
 * through setup. It then prints the content view tree depth-first, followed by any dialog that is
 * still showing.
 */
package com.weldetra.balloongetawaylite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, the host: `mvn -q test -Dtest=GameLauncher`. It gives the
 * device OpenGL ES 2.0, starts the manifest's launcher activity and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	/** Gives the stand-in device OpenGL ES 2.0; Robolectric's default device has none. */
	static void giveOpenGLES20() {
		ConfigurationInfo info = new ConfigurationInfo();
		// The major version sits in the upper 16 bits, so 0x20000 reads as 2.0.
		info.reqGlEsVersion = 0x20000;
		Application app = RuntimeEnvironment.getApplication();
		// The device configuration is held by the ActivityManager's shadow, so it must be set
		// there before any activity is created.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		giveOpenGLES20();
		// Echoes Android log calls to the console alongside the printed screen.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest, so no activity is named here; the cast is
		// unchecked, hence the suppressed warning.
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// Passing the launch intent gives the activity the same intent that a home-screen launch
		// would.
		Activity game = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Screen of " + launcher.getSimpleName() + ":");
		print(game.findViewById(android.R.id.content), "  ");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest dialog is looked at, and only if it is still showing.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog over it: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
		}
	}

	private static void print(View view, String indent) {
		// Views without an id print no name; the others print their resource entry name.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		// Invisible and gone views are both marked as hidden.
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + id + shown);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level adds two spaces, so a direct child of the root prints at an indent of
				// four.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
