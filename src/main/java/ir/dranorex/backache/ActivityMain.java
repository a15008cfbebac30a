package ir.dranorex.backache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Main screen, opened by the start button; it leads to the About screen and shares the soundtrack
 * held in ActivityFirst's static player.
 */
public class ActivityMain extends Activity {

	@Override
	protected void onPause() {
		super.onPause();
		if (ActivityFirst.mediaplayer != null
				&& ActivityFirst.mediaplayer.isPlaying()) {
			ActivityFirst.mediaplayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("MUSIC", true)
				&& ActivityFirst.mediaplayer != null) {
			ActivityFirst.mediaplayer.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.imgAbout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityMain.this, ActivityAbout.class));
			}
		});

		// The start screen has already finished, so closing this one leaves the app.
		findViewById(R.id.imgExit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
