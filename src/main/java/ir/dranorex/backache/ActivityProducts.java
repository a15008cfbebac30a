/*
 * A list of other apps: productOnClick reads the tapped view's tag, a number from "2" to "25" kept
 * as a string, picks the matching package path, appends it to a store web address and opens that
 * address with ACTION_VIEW. Like ActivityAbout, it pauses ActivityFirst's shared static player
 * when the screen leaves the foreground and starts it again on return if music is on. The back
 * button only finishes the screen.
 */
package ir.dranorex.backache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

public class ActivityProducts extends Activity {

	@Override
	protected void onPause() {
		super.onPause();
		// The player can be null if music was never switched on, and isPlaying keeps an already
		// paused player untouched.
		if (ActivityFirst.mediaplayer != null
				&& ActivityFirst.mediaplayer.isPlaying()) {
			ActivityFirst.mediaplayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The soundtrack resumes only while the "MUSIC" preference is on.
		if (PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("MUSIC", true)
				&& ActivityFirst.mediaplayer != null) {
			ActivityFirst.mediaplayer.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);

		findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void productOnClick(View v) {
		// Stays null for any tag outside "2" to "25", such as "1"; string concatenation then
		// yields ".../app/null", and that address is opened.
		String packagePath = null;
		String TagNumber = v.getTag().toString();
		if (TagNumber.equals("2")) {
			packagePath = "ir.vendor.diabet/";
		} else if (TagNumber.equals("3")) {
			packagePath = "ir.vendor.weightloss/";
		} else if (TagNumber.equals("4")) {
			packagePath = "ir.vendor.hypertension/";
		} else if (TagNumber.equals("5")) {
			packagePath = "ir.vendor.heart/";
		} else if (TagNumber.equals("6")) {
			packagePath = "ir.vendor.yoga1/";
		} else if (TagNumber.equals("7")) {
			packagePath = "ir.vendor.yoga2/";
		} else if (TagNumber.equals("8")) {
			packagePath = "ir.vendor.feet_massage/";
		} else if (TagNumber.equals("9")) {
			packagePath = "vendor.ir.taichichuan/";
		} else if (TagNumber.equals("10")) {
			packagePath = "ir.vendor.homeaerobic/";
		} else if (TagNumber.equals("11")) {
			packagePath = "ir.vendor.moietyaerobic/";
		} else if (TagNumber.equals("12")) {
			packagePath = "ir.vendor.bodybilding_with_ball/";
		} else if (TagNumber.equals("13")) {
			packagePath = "ir.vendor.combat_fitness/";
		} else if (TagNumber.equals("14")) {
			packagePath = "ir.vendor.gymnastic/";
		} else if (TagNumber.equals("15")) {
			packagePath = "ir.vendor.tekvandow1/";
		} else if (TagNumber.equals("16")) {
			packagePath = "ir.vendor.tekvandow2/";
		} else if (TagNumber.equals("17")) {
			packagePath = "ir.vendor.tekvandow3/";
		} else if (TagNumber.equals("18")) {
			packagePath = "ir.vendor.brucelee/";
		} else if (TagNumber.equals("19")) {
			packagePath = "vendor.ir.selfdefensetechniques/";
		} else if (TagNumber.equals("20")) {
			packagePath = "ir.vendor.wrestling/";
		} else if (TagNumber.equals("21")) {
			packagePath = "ir.vendor.football/";
		} else if (TagNumber.equals("22")) {
			packagePath = "ir.vendor.darvazebani/";
		} else if (TagNumber.equals("23")) {
			packagePath = "ir.vendor.handball/";
		} else if (TagNumber.equals("24")) {
			packagePath = "ir.vendor.volleyball/";
		} else if (TagNumber.equals("25")) {
			packagePath = "ir.vendor.first_aid/";
		}
		// Every path ends with "/", so each store address ends in a slash.
		Uri uri = Uri.parse("http://cafebazaar.ir/app/" + packagePath);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
