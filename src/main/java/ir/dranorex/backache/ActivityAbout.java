/*
 * An about screen whose four buttons close it, open an app-store collection through a bazaar:
 * link, open the ActivityProducts list, or open a website in a browser. It shares ActivityFirst's
 * static looping music player with the other screens, pausing it when this screen leaves the
 * foreground and starting it again when the screen returns.
 */
package ir.dranorex.backache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

public class ActivityAbout extends Activity {

	@Override
	protected void onPause() {
		super.onPause();
		// The player is static and stays null when music was off as ActivityFirst started and was
		// never switched on, so the null check guards the pause.
		if (ActivityFirst.mediaplayer != null
				&& ActivityFirst.mediaplayer.isPlaying()) {
			ActivityFirst.mediaplayer.pause();
		}
	}
	
	@Override
	protected void onResume() {
		// The soundtrack resumes only while the "MUSIC" preference is on.
		if (PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("MUSIC", true)
				&& ActivityFirst.mediaplayer != null) {
			ActivityFirst.mediaplayer.start();
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		findViewById(R.id.btnOtherProducts).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// startActivity throws when no installed app handles the bazaar: scheme;
						// the catch turns any exception here into a long toast asking the user to
						// install the store.
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri
									.parse("bazaar://collection?slug=by_author&aid=VENDOR_ID"));
							startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(ActivityAbout.this,
									R.string.install_bazar, Toast.LENGTH_LONG)
									.show();
						}
					}
				});

		findViewById(R.id.btnSameProducts).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// ActivityProducts opens on top of this screen, and its back button
						// finishes it and returns here.
						Intent intent = new Intent(ActivityAbout.this,
								ActivityProducts.class);
						startActivity(intent);
					}
				});

		findViewById(R.id.btnWebSite).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://www.vendor.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}
}
