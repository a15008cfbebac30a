/*
 * Exercises the app's screens under Robolectric, driving them as a user would. Each test launches
 * whatever activity the manifest resolves for MAIN/LAUNCHER, clicks views by id or tag, and builds
 * fresh activities from the intents each screen starts. The soundtrack is checked through the
 * static player on ActivityFirst, which outlives single tests, so setUp clears it and registers
 * media info for the raw resource before every test. setMusic writes the same default preferences
 * the screens read on resume, so tests can flip the music setting between lifecycle calls. Web and
 * store links are checked by reading the ACTION_VIEW intents the screens start.
 */
package ir.dranorex.backache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Its package name, package manager and default preferences are the ones the screens under
	 * test see.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The host's part: a device plays res/raw/bg_music, Robolectric needs its media info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.bg_music),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The player is static and would otherwise carry over from an earlier test; null checks
		// and identity comparisons need each test to start without one.
		ActivityFirst.mediaplayer = null;
	}

	/** Starts the activity that the manifest names for MAIN/LAUNCHER, as the launcher does. */
	private ActivityController<? extends Activity> launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolving through the package manager rather than naming ActivityFirst makes the launch
		// follow whatever the manifest declares.
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> screen = Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class);
		// setup() runs the lifecycle through resume, so the screen returned is fully shown.
		return Robolectric.buildActivity(screen, main.setClassName(app, screen.getName()))
				.setup();
	}

	private Activity openMain() throws Exception {
		Activity first = launch().get();
		first.findViewById(R.id.img01_Button).performClick();
		return follow(first, ActivityMain.class);
	}

	private Activity openAbout() throws Exception {
		Activity main = openMain();
		main.findViewById(R.id.imgAbout).performClick();
		return follow(main, ActivityAbout.class);
	}

	/** Opens the screen that {@code from} started last, which must be {@code screen}. */
	private <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so repeated calls walk through
		// started screens in order; if nothing was started it returns null and the next line
		// throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static int shownResource(Activity screen, int id) {
		// Reports which drawable resource the ImageView's current image was created from, so tests
		// can tell the on and off icons apart.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void setMusic(boolean on) {
		// commit writes synchronously, so a screen resumed right after already reads the new
		// value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("MUSIC", on).commit();
	}

	private String nextView(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		return next.getDataString();
	}

	@Test
	public void launcherOpensStartScreenPlayingMusic() throws Exception {
		Activity first = launch().get();
		assertTrue(first instanceof ActivityFirst);
		assertTrue(ActivityFirst.mediaplayer.isPlaying());
		assertTrue(ActivityFirst.mediaplayer.isLooping());
		assertEquals(R.drawable.on, shownResource(first, R.id.imgSound));
		System.out.println("Start screen up: " + first.getClass().getName() + ", music playing");
	}

	@Test
	public void startScreenWithMusicOffPlaysNothing() throws Exception {
		setMusic(false);
		Activity first = launch().get();
		assertNull(ActivityFirst.mediaplayer);
		assertEquals(R.drawable.off, shownResource(first, R.id.imgSound));
	}

	@Test
	public void soundSwitchTurnsMusicOffAndOnAgain() throws Exception {
		Activity first = launch().get();
		// Kept so that, after music comes back on, the test can confirm this player was released
		// and replaced rather than restarted.
		MediaPlayer playing = ActivityFirst.mediaplayer;
		first.findViewById(R.id.imgSound).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("MUSIC", true));
		assertEquals(R.drawable.off, shownResource(first, R.id.imgSound));
		assertFalse(playing.isPlaying());

		first.findViewById(R.id.imgSound).performClick();
		// The default here is false, so this passes only if true was actually written.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("MUSIC", false));
		assertEquals(R.drawable.on, shownResource(first, R.id.imgSound));
		assertNotSame(playing, ActivityFirst.mediaplayer);
		// END is the state a player reaches after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertTrue(ActivityFirst.mediaplayer.isPlaying());
		assertTrue(ActivityFirst.mediaplayer.isLooping());
	}

	@Test
	public void recreatedStartScreenReleasesOldPlayerAndEndsOldAnimation() throws Exception {
		ActivityController<? extends Activity> first = launch();
		MediaPlayer old = ActivityFirst.mediaplayer;
		// The animation thread is private, so reflection is the only way to reach it.
		java.lang.reflect.Field field = ActivityFirst.class.getDeclaredField("thread");
		field.setAccessible(true);
		Thread animation = (Thread) field.get(first.get());
		// recreate destroys this instance and creates a new one, whose own player must replace the
		// released old one.
		first.recreate();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
		assertTrue(ActivityFirst.mediaplayer.isPlaying());
		// Waits at most 2000 ms; a thread still running after that fails the check below.
		animation.join(2000);
		assertFalse(animation.isAlive());
	}

	@Test
	public void startButtonShowsTheAssetFramesInTurn() throws Exception {
		ImageView button = (ImageView) launch().get().findViewById(R.id.img01_Button);
		// Robolectric runs main-looper tasks only when told, so the test drives them one by one.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		List<Integer> frames = new ArrayList<>();
		Drawable last = null;
		// Runs the posted frames one at a time; the frames' widths are 150 + 6 * number.
		for (long end = System.currentTimeMillis() + 10000; frames.size() < 9
				&& System.currentTimeMillis() < end;) {
			// An idle looper means no frame has been posted yet; sleeping lets the posting side
			// catch up instead of spinning.
			if (main.isIdle()) {
				Thread.sleep(20);
				continue;
			}
			main.runOneTask();
			// Only a change of drawable counts as a frame, so tasks that leave the image as it was
			// add nothing.
			if (button.getDrawable() != last) {
				last = button.getDrawable();
				frames.add((((BitmapDrawable) last).getBitmap().getWidth() - 150) / 6);
			}
		}
		// Frames 1 to 8 followed by 1 again show the sequence wraps after the eighth; a stalled
		// animation ends the loop at ten seconds with a shorter list.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 1), frames);
	}

	@Test
	public void startButtonOpensMainScreenAndClosesStartScreen() throws Exception {
		Activity first = launch().get();
		first.findViewById(R.id.img01_Button).performClick();
		follow(first, ActivityMain.class);
		assertTrue(first.isFinishing());
	}

	@Test
	public void mainScreenOpensAboutAndExits() throws Exception {
		Activity main = openMain();
		main.findViewById(R.id.imgAbout).performClick();
		follow(main, ActivityAbout.class);
		main.findViewById(R.id.imgExit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutOpensWebSiteAndProductsAndGoesBack() throws Exception {
		Activity about = openAbout();
		about.findViewById(R.id.btnWebSite).performClick();
		assertEquals("http://www.vendor.example", nextView(about));
		about.findViewById(R.id.btnSameProducts).performClick();
		follow(about, ActivityProducts.class);
		about.findViewById(R.id.btnBack).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void otherProductsOpensStoreOrAsksToInstallIt() throws Exception {
		Activity about = openAbout();
		// With activity checking on, a view intent that no registered activity handles cannot be
		// started, so the first click must show the install message and start nothing.
		shadowOf(app).checkActivities(true);
		about.findViewById(R.id.btnOtherProducts).performClick();
		assertEquals(app.getString(R.string.install_bazar), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(about).getNextStartedActivity());

		// Registering a handler for exactly this intent lets the same click succeed on the second
		// try.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Collection";
		Uri link = Uri.parse("bazaar://collection?slug=by_author&aid=VENDOR_ID");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, link), store);
		// Clears the first click's toast so the null check below sees only the second click.
		ShadowToast.reset();
		about.findViewById(R.id.btnOtherProducts).performClick();
		assertEquals(link.toString(), nextView(about));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void eachProductOpensItsOwnStorePageAndBackCloses() throws Exception {
		Activity about = openAbout();
		about.findViewById(R.id.btnSameProducts).performClick();
		Activity products = follow(about, ActivityProducts.class);
		// Product entries are found by tags "2" to "25", so the whole content root is searched.
		View list = products.findViewById(android.R.id.content);
		Set<String> links = new HashSet<>();
		for (int tag = 2; tag <= 25; tag++) {
			list.findViewWithTag(String.valueOf(tag)).performClick();
			String link = nextView(products);
			// A link ending in "null" is what Java string concatenation gives for a null package
			// name.
			assertTrue(link, link.startsWith("http://cafebazaar.ir/app/") && !link.endsWith("null"));
			links.add(link);
		}
		// 24 distinct links for 24 tags means no two entries share a store page.
		assertEquals(24, links.size());
		list.findViewWithTag("3").performClick();
		assertEquals("http://cafebazaar.ir/app/ir.vendor.weightloss/", nextView(products));
		products.findViewById(R.id.btnBack).performClick();
		assertTrue(products.isFinishing());
	}

	@Test
	public void soundtrackPausesInBackgroundAndResumesWithMusicOn() throws Exception {
		// Restored straight into a screen, the process has no player yet.
		for (Class<? extends Activity> screen : Arrays.asList(ActivityMain.class,
				ActivityAbout.class, ActivityProducts.class)) {
			// Built directly, without launch, each screen sees a null static player; pausing and
			// resuming must not throw.
			Robolectric.buildActivity(screen).setup().pause().resume();
		}
		ActivityController<? extends Activity> first = launch();
		MediaPlayer player = ActivityFirst.mediaplayer;
		first.pause();
		assertFalse(player.isPlaying());
		for (Class<? extends Activity> screen : Arrays.asList(ActivityMain.class,
				ActivityAbout.class, ActivityProducts.class)) {
			// Turned on before each screen so its resume restarts the player the start screen left
			// paused.
			setMusic(true);
			ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
			assertTrue(screen.getName(), player.isPlaying());
			shown.pause();
			assertFalse(screen.getName(), player.isPlaying());
			shown.resume();
			assertTrue(screen.getName(), player.isPlaying());
			setMusic(false);
			// With music off, resume leaves the player paused, since the screens restart it only
			// when the preference is on.
			shown.pause().resume();
			assertFalse(screen.getName(), player.isPlaying());
		}
	}
}
