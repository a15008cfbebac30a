package ir.dranorex.backache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Lists other apps and opens the store page of the one tapped. The shared soundtrack follows this
 * screen's pause and resume.
 */
public class ActivityProducts extends Activity {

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
		// If "MUSIC" equals to true then play SoundTrack, pass not play the SoundTrack
		if (PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("MUSIC", true)
				&& ActivityFirst.mediaplayer != null) {
			// "MUSIC" defaults to true, so an unset preference resumes the shared player.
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

	/**
	 * The clicked view's tag is compared as text and must be exactly "2" to "25", so "02" matches
	 * nothing. Each tag selects one package path.
	 */
	public void productOnClick(View v) {
		String pro = null;
		String TagNumber = v.getTag().toString();
		// Each path keeps its trailing slash because it is appended straight to the store's app
		// path. For example, tag "3" appends "ir.vendor.weightloss/".
		if (TagNumber.equals("2")) {
			pro = "ir.vendor.diabet/";
		} else if (TagNumber.equals("3")) {
			pro = "ir.vendor.weightloss/";
		} else if (TagNumber.equals("4")) {
			pro = "ir.vendor.hypertension/";
		} else if (TagNumber.equals("5")) {
			pro = "ir.vendor.heart/";
		} else if (TagNumber.equals("6")) {
			pro = "ir.vendor.yoga1/";
		} else if (TagNumber.equals("7")) {
			pro = "ir.vendor.yoga2/";
		} else if (TagNumber.equals("8")) {
			pro = "ir.vendor.feet_massage/";
		} else if (TagNumber.equals("9")) {
			pro = "vendor.ir.taichichuan/";
		} else if (TagNumber.equals("10")) {
			pro = "ir.vendor.homeaerobic/";
		} else if (TagNumber.equals("11")) {
			pro = "ir.vendor.moietyaerobic/";
		} else if (TagNumber.equals("12")) {
			pro = "ir.vendor.bodybilding_with_ball/";
		} else if (TagNumber.equals("13")) {
			pro = "ir.vendor.combat_fitness/";
		} else if (TagNumber.equals("14")) {
			pro = "ir.vendor.gymnastic/";
		} else if (TagNumber.equals("15")) {
			pro = "ir.vendor.tekvandow1/";
		} else if (TagNumber.equals("16")) {
			pro = "ir.vendor.tekvandow2/";
		} else if (TagNumber.equals("17")) {
			pro = "ir.vendor.tekvandow3/";
		} else if (TagNumber.equals("18")) {
			pro = "ir.vendor.brucelee/";
		} else if (TagNumber.equals("19")) {
			pro = "vendor.ir.selfdefensetechniques/";
		} else if (TagNumber.equals("20")) {
			pro = "ir.vendor.wrestling/";
		} else if (TagNumber.equals("21")) {
			pro = "ir.vendor.football/";
		} else if (TagNumber.equals("22")) {
			pro = "ir.vendor.darvazebani/";
		} else if (TagNumber.equals("23")) {
			pro = "ir.vendor.handball/";
		} else if (TagNumber.equals("24")) {
			pro = "ir.vendor.volleyball/";
		} else if (TagNumber.equals("25")) {
			pro = "ir.vendor.first_aid/";
		}
		// This plain http link opens in whichever installed app handles it, either a browser or
		// the store app.
		Uri uri = Uri.parse("http://cafebazaar.ir/app/" + pro);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
