/*
 * Runs the app inside Robolectric as a single JUnit test and plays the phone's part for it. main
 * starts run through JUnitCore. run prepares the location and AsyncTask setup and opens
 * PolicyMain, then reads one command per line from standard input, hands it to step and calls
 * settle. settle waits for the app's background tasks, drains the main looper, opens the
 * activities the app started and destroys the finished ones, then show prints the top screen. The
 * stack of ActivityControllers is the shared back stack, with its head as the screen in front; the
 * session ends when the stack empties, input ends or the line is quit.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norvinia.celltracker_gpsfinder.Constant;
import com.norvinia.celltracker_gpsfinder.M;
import com.norvinia.celltracker_gpsfinder.PolicyMain;
import com.norvinia.celltracker_gpsfinder.R;
import com.norvinia.celltracker_gpsfinder.Start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import standin.WebStandIn;

/**
 * The start: launches PolicyMain in Robolectric and does the phone's part, reading one command a
 * line from standard input and printing the screen after each (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class HostRunner {

	public static void main(String[] args) {
		// JUnitCore runs the test in this same process under RobolectricTestRunner; each failure's
		// trace is printed, and the exit status is 0 only when the test passed.
		Result result = new JUnitCore().run(HostRunner.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * The head of the deque is the screen in front: open pushes there, top reads it, and settle
	 * removes any controller whose activity is finishing.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
	private Application app;
	/**
	 * Counts the toasts show has already printed, so each toast appears once, on the first screen
	 * print after it is shown.
	 */
	private int toastsSeen;
	/** The app's AsyncTasks that have not yet answered. */
	private final AtomicInteger running = new AtomicInteger();

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The exit-ad and Places addresses are replaced before PolicyMain opens, so every
		// background task the app starts reads from the addresses WebStandIn.shared() gives.
		Constant.EXIT_URL = WebStandIn.shared().exitUrl();
		Constant.PLACES_URL = WebStandIn.shared().placesUrl();
		// Both providers start off, so the app sees no location until a gps command turns one on.
		Phone.gpsOff();
		// Every AsyncTask the app executes is counted before it is queued and uncounted in finally
		// once it has run, even if it throws; settle waits on this count.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> { // one at a time, as the app's execute() runs them
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
		open(new Intent(app, PolicyMain.class));
		// Settling before the first read also opens any screen PolicyMain starts while it is being
		// created.
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// The stack test comes first, so no line is read once the app has closed; blank lines are
		// skipped without printing the screen again.
		while (!stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit")) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				// The trimmed line is split on runs of whitespace, so "tap  120 340" gives tap,
				// 120 and 340; a missing argument throws ArrayIndexOutOfBoundsException, which is
				// printed after "!" like any other failure.
				step(line.trim().split("\\s+"));
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			settle();
		}
		if (stack.isEmpty()) {
			System.out.println("== the app has closed");
		}
	}

	private Activity top() {
		return stack.peek().get();
	}

	private View view(String name) throws Exception {
		// The name is looked up by reflection as a static field of R.id: an unknown name throws
		// NoSuchFieldException, and a known id missing from the current screen gives null from
		// findViewById.
		View view = top().findViewById(R.id.class.getField(name).getInt(null));
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " on this screen");
		}
		return view;
	}

	/** The open dialog of the current screen, which takes every touch while it is open. */
	private AlertDialog dialog() {
		// The latest dialog may belong to a screen below; its context is unwrapped through base
		// contexts, and the dialog counts only if the top activity is reached that way.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		Context owner = dialog.getContext();
		while (owner != top() && owner instanceof ContextWrapper) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return owner == top() ? dialog : null;
	}

	private void step(String[] w) throws Exception {
		if (dialog() != null && (w[0].equals("tap") || w[0].equals("click") || w[0].equals("select"))) {
			throw new IllegalStateException("a dialog is open: answer it with dialog N or back");
		}
		switch (w[0]) {
		case "tap":
			// tap always goes to the view named vortexview, with x and y as pixels within it, e.g.
			// "tap 100 200".
			Phone.tap(view("vortexview"), Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			break;
		case "click":
			view(w[1]).performClick();
			break;
		case "select":
			((Spinner) view(w[1])).setSelection(Integer.parseInt(w[2]));
			break;
		case "dialog":
			if (dialog() == null) {
				throw new IllegalStateException("no dialog is open");
			}
			// "dialog 1" presses the positive button and any other word presses the negative one,
			// so "dialog 2" and "dialog 0" both press negative.
			dialog().getButton(w[1].equals("1") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			break;
		case "back":
			if (dialog() != null) {
				// With a dialog open, back only cancels it; otherwise a key down and then a key up
				// go to the top activity, the pair a real back press delivers.
				dialog().cancel();
			} else {
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			break;
		case "gps":
			// "gps off" turns location off; anything else is read as latitude and longitude, e.g.
			// "gps 42.5 27.9".
			if (w[1].equals("off")) {
				Phone.gpsOff();
			} else {
				Phone.gpsAt(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
			}
			break;
		case "alarm":
			if (!Phone.fireAlarm()) {
				System.out.println("no alarm is set");
			}
			break;
		default:
			throw new IllegalArgumentException("unknown command " + w[0]);
		}
	}

	/** Starts the app's own activities as asked, shows other intents, and closes finished ones. */
	private void open(Intent intent) throws Exception {
		// An intent without a component, such as GPSTracker's settings action, or one for another
		// package is only printed: by its data when it has any, otherwise by its action.
		ComponentName component = intent.getComponent();
		if (component == null || !component.getPackageName().equals(app.getPackageName())) {
			System.out.println("opens " + (intent.getData() != null ? intent.getDataString() : intent.getAction()));
			return;
		}
		// The screen below is paused before the new one is set up and stopped after, the order
		// Android uses when one activity opens over another.
		ActivityController<? extends Activity> below = stack.peek();
		if (below != null) {
			below.pause();
		}
		stack.push(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup());
		if (below != null) {
			below.stop();
		}
	}

	/**
	 * Repeats whole passes until one changes nothing, since opening or closing a screen can start
	 * tasks, further activities or more finishing.
	 */
	private void settle() throws Exception {
		boolean changed = true;
		while (changed) {
			changed = false;
			// Each pass waits at most 5 seconds for tasks, then goes on with whatever has
			// answered.
			long end = System.currentTimeMillis() + 5000;
			boolean busy;
			do { // until the background tasks have answered and the main thread has their results
				// busy is read before idling, so after a pass sees tasks running it always idles
				// once more after the count reaches zero; that idle runs the onPostExecute the
				// finished task posted, and any task that onPostExecute starts keeps the loop
				// going.
				busy = running.get() > 0;
				if (busy) {
					Thread.sleep(20);
				}
				Phone.idle();
			} while ((busy || running.get() > 0) && System.currentTimeMillis() < end);
			Intent intent;
			// Activities started during idling are recorded by the shadow application and opened
			// here in start order.
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				open(intent);
				changed = true;
			}
			// The whole stack is scanned, because an activity below the top can finish too.
			for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
				ActivityController<? extends Activity> controller = it.next();
				if (controller.get().isFinishing()) {
					// A finished top is paused, stopped and destroyed, and the one beneath is
					// restarted and resumed; one below the top was already stopped by open, so it
					// is only destroyed.
					boolean wasTop = controller == stack.peek();
					it.remove();
					(wasTop ? controller.pause().stop() : controller).destroy();
					if (wasTop && !stack.isEmpty()) {
						stack.peek().restart().resume();
					}
					changed = true;
				}
			}
		}
		if (!stack.isEmpty()) {
			show();
		}
	}

	private void show() {
		Activity activity = top();
		System.out.print("== " + activity.getClass().getSimpleName());
		if (activity instanceof Start) {
			// Start also prints M.GameScreen and M.ScreenWidth by M.ScreenHieght cast to int, so
			// 1080.0 prints as 1080.
			System.out.print(" (GL screen " + M.GameScreen + ", view " + (int) M.ScreenWidth + "x" + (int) M.ScreenHieght + " px)");
		}
		System.out.println();
		walk(activity.getWindow().getDecorView());
		if (activity instanceof FragmentActivity) {
			Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map);
			if (fragment instanceof SupportMapFragment) {
				GoogleMap map = ((SupportMapFragment) fragment).getMap();
				for (MarkerOptions marker : map.markers) {
					System.out.println("  marker " + marker.getPosition() + ": " + marker.getTitle() + " | " + marker.getSnippet());
				}
				if (!map.polylines.isEmpty()) {
					// Only the last polyline's point count is printed.
					System.out.println("  path through " + map.polylines.get(map.polylines.size() - 1).getPoints().size() + " points");
				}
				if (map.camera != null) {
					System.out.println("  camera on " + map.camera.target);
				}
			}
		}
		if (dialog() != null) {
			System.out.println("  dialog: " + shadowOf(dialog()).getTitle());
		}
		// Only the newest text is printed even if several toasts appeared since the last screen: a
		// count going from 1 to 3 prints the third toast only.
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Invisible and gone views are skipped along with their children. Spinner and ListView are
	 * tested before ViewGroup because they are ViewGroups too; a TextView with empty text prints
	 * nothing.
	 */
	private void walk(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// View.NO_ID is -1, so only views with an id get a "name: " prefix from their resource
		// entry.
		String name = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
		if (view instanceof WebView) {
			System.out.println("  " + name + "page " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof Spinner) {
			Adapter items = ((Spinner) view).getAdapter();
			StringBuilder all = new StringBuilder();
			for (int i = 0; i < items.getCount(); i++) {
				// Items are listed with their positions, e.g. "0 15 Seconds, 1 30 Seconds", after
				// the selected item.
				all.append(i == 0 ? "" : ", ").append(i).append(" ").append(items.getItem(i));
			}
			System.out.println("  " + name + ((Spinner) view).getSelectedItem() + " (" + all + ")");
		} else if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.print("  row " + i + ":");
				// getView builds a fresh row view for each adapter item, so rows that are off
				// screen are printed too.
				printTexts(list.getAdapter().getView(i, null, list));
				System.out.println();
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + name + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				walk(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Prints the text of every TextView under the row, depth first and each after a space, with
	 * none of the visibility test walk makes.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView) {
			System.out.print(" " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
