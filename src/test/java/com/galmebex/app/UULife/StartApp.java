package com.galmebex.app.UULife;

import android.app.Activity;

import com.galmebex.app.UULife.activity.UUlifeLoginActivity;

import org.junit.Test;

/**
 * The start command (see README): starts the stand-in server, opens the launcher under Robolectric
 * and prints the screen the user reaches with its visible texts.
 */
public class StartApp extends Host {
	@Test
	public void start() throws Exception {
		// Printing the base address ties the screen output to this server run.
		System.out.println("stand-in server: " + server.base());
		show(launch());
		// The launcher moves on to the login screen by itself.
		show(next(UUlifeLoginActivity.class));
	}

	private static void show(Activity activity) {
		System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
	}
}
