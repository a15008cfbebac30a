package ir.dranorex.backache;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen; it owns the shared background player that the other screens pause and resume, and
 * it animates the start button.
 */
public class ActivityFirst extends Activity {

	private ImageView imgButton;
	private int index;
	private ImageView imgSound;
	/**
	 * Static so other activities control this same instance; it stays null until music is first
	 * switched on.
	 */
	static MediaPlayer mediaplayer;
	SharedPreferences pref;
	private Thread thread;

	// The following function is only for when the program goes to the
	// background
	@Override
	protected void onPause() {
		super.onPause();
		if (mediaplayer != null && mediaplayer.isPlaying()) {
			mediaplayer.pause();
		}
	}

	// Ends the start button's animation, so the finished screen is not kept running.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		thread.interrupt();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		imgButton = findViewById(R.id.img01_Button);
		imgSound = findViewById(R.id.imgSound);
		pref = PreferenceManager.getDefaultSharedPreferences(this);

		// If sound was on, replay the music.
		if (pref.getBoolean("MUSIC", true)) { 
			if (mediaplayer != null)
				mediaplayer.release();
			mediaplayer = MediaPlayer.create(this, R.raw.bg_music);
			mediaplayer.setLooping(true);
			mediaplayer.start();
			imgSound.setImageResource(R.drawable.on);
		} else
			imgSound.setImageResource(R.drawable.off); 

		// If sound image has been clicked, turn sound on/off.
		imgSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pref.getBoolean("MUSIC", true)) { 
					pref.edit().putBoolean("MUSIC", false).commit(); 
					imgSound.setImageResource(R.drawable.off);
					mediaplayer.pause();
				} else { 
					pref.edit().putBoolean("MUSIC", true).commit(); 
					imgSound.setImageResource(R.drawable.on);
					// Switching on builds a new looping player rather than resuming, since none
					// exists if music was off at startup; the paused one is released.
					if (mediaplayer != null)
						mediaplayer.release();
					mediaplayer = MediaPlayer.create(ActivityFirst.this,
							R.raw.bg_music);
					mediaplayer.setLooping(true);
					mediaplayer.start();

				}
			}
		});	

		// Animate the start button with the start_loop frames from the assets.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// index cycles 1 to 8: 0 becomes 1, 7 becomes 8, and 8 wraps to 1. This loads
				// start_loop_01.png through start_loop_08.png, one frame every 200 ms, or 1.6 s
				// per loop.
				for (index = 0;;) {
					try {
						Thread.sleep(200);
						index = index % 8 + 1;
						InputStream ims = getAssets().open("start_loop_0" + index + ".png");
						// Decoding runs on this worker thread, and only the view update is posted
						// to the UI thread.
						final Bitmap bmp = BitmapFactory.decodeStream(ims);
						ims.close();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								imgButton.setImageBitmap(bmp);
							}
						});
					} catch (InterruptedException e) {
						// Interrupted when the screen is destroyed: the animation ends.
						return;
					} catch (IOException e) {
						// A missing frame is only logged, and the loop carries on with the next
						// frame.
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();

		imgButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ActivityFirst.this, ActivityMain.class);
				startActivity(intent);
				// Finishing here means Back from ActivityMain does not return to this screen.
				finish();
			}
		});
	}
}
