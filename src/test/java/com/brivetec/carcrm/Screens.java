package com.brivetec.carcrm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app the way the host does: starts activities and follows the ones they start. */
public final class Screens {

	private Screens() {
	}

	private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.WeakHashMap<>();
	/** The intent each followed activity was started with, as its starter recorded it. */
	private static final java.util.Map<Activity, Intent> origins = new java.util.WeakHashMap<>();
	/** The request code each followed activity was started with (-1: no result asked). */
	private static final java.util.Map<Activity, Integer> requests = new java.util.WeakHashMap<>();

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T running = singleTask(cls, intent);
		if (running != null) {
			return running;
		}
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** Brings a started activity back to the front, as when the screen above it closes. */
	public static void resume(Activity activity) {
		controllers.get(activity).pause().resume();
	}

	/** On a screen that asks for a photo: its photo menu's 拍照, the camera's picture confirmed, back to the screen. */
	public static void photo(Activity screen) {
		Activity menu = next(screen);
		menu.findViewById(R.id.camera).performClick();
		Activity camera = next(menu);
		returnTo(next(camera), camera);
		returnTo(camera, menu);
		returnTo(menu, screen);
	}

	/** Hands the result of a finished activity back to the one that started it, and destroys it as the host does. */
	public static void returnTo(Activity from, Activity to) {
		if (!from.isFinishing()) {
			throw new AssertionError(from + " has not finished");
		}
		ActivityController<?> leaving = controllers.get(from).pause();
		if (requests.containsKey(from)) {
			// Started without asking for a result (-1), it hands none back.
			if (requests.get(from) >= 0) {
				shadowOf(to).internalCallDispatchActivityResult(null, requests.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
			}
		} else {
			shadowOf(to).receiveResult(origins.getOrDefault(from, from.getIntent()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		}
		leaving.stop().destroy();
	}

	/** Destroys a finished activity as the host does, when no screen under it waits for its result. */
	public static void close(Activity finished) {
		controllers.get(finished).pause().stop().destroy();
	}

	/** From the order list: the applicant's order, its detail and 编辑订单, as the app opens the order editor. */
	public static Activity editor(Activity list, String applicant) {
		waitUntil(() -> texts(list).contains(applicant));
		tap(list, applicant);
		Activity detail = next(list);
		detail.findViewById(R.id.bar_right).performClick();
		return next(detail);
	}

	/** Opens a home tile: pages through the tile pager until the tile shows, taps it, starts its screen. */
	public static Activity tile(Activity home, String title) {
		android.support.v4.view.ViewPager grid = home.findViewById(R.id.home_grid);
		int[] page = {0};
		waitUntil(() -> {
			if (grid.getAdapter() != null) {
				grid.setCurrentItem(page[0]++ % grid.getAdapter().getCount(), false);
			}
			return find(home.getWindow().getDecorView(), title) != null;
		});
		tap(home, title);
		return next(home);
	}

	/** Clicks the view showing the text, or the first of its parents that takes clicks, or its list row. */
	public static void tap(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no " + text + " in " + texts(activity));
		}
		while (!view.hasOnClickListeners()) {
			if (view.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Taps the view (a row or button) and returns the screen it opens. */
	public static Activity row(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return next(screen);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((android.widget.EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the first visible view under root whose text is {@code text}. */
	public static void click(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view with text " + text);
		}
		view.performClick();
	}

	public static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The views of a type under root, in layout order. */
	public static <V extends View> List<V> findAll(View root, Class<V> type) {
		List<V> out = new ArrayList<>();
		if (type.isInstance(root)) {
			out.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}

	/** The root view of the dialog shown last. */
	public static View dialog() {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Starts the activity the manifest names as the launcher, as the host does. */
	@SuppressWarnings("unchecked")
	public static Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		try {
			return start((Class<? extends Activity>) Class.forName(info.activityInfo.name), main);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that {@code from} started last; null when it started none. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		try {
			String name = next.getComponent() != null ? next.getComponent().getClassName()
					: RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			// Every start is logged with its request code too (-1 when no result is asked); the latest entry is this one.
			ShadowActivity.IntentForResult logged = shadowOf(from).peekNextStartedActivityForResult();
			Integer request = null;
			if (logged != null && logged.intent == next) {
				request = shadowOf(from).getNextStartedActivityForResult().requestCode;
			}
			Activity started = start(cls, new Intent(next));
			origins.put(started, next);
			if (request != null) {
				requests.put(started, request);
			}
			return started;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Follows started activities until one starts no other; returns that one. */
	public static Activity followAll(Activity from) {
		Activity current = from;
		for (Activity next = follow(current); next != null; next = follow(current)) {
			current = next;
		}
		return current;
	}

	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Lets background work (HTTP calls) finish and the main looper run, until the condition holds. */
	public static void waitUntil(java.util.function.BooleanSupplier condition) {
		for (int i = 0; i < 2000; i++) {
			idle(16);
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not reached");
	}

	/** Waits until {@code from} has started another activity, and starts it. */
	public static Activity next(Activity from) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from);
	}

	public static Fragment fragment(Activity activity) {
		List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
		return fragments.isEmpty() ? null : fragments.get(0);
	}

	/** The texts of the visible TextViews (buttons and edit fields included), in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (((TextView) view).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) {
				text = ((TextView) view).getTransformationMethod().getTransformation(text, view);
			}
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			} else if (hint != null && hint.length() > 0) {
				out.add("[" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** How many of the host's toasts describe has printed. */
	private static int toastsDescribed;

	/** The screen's activity, fragment and visible texts (a password field masked), and the toasts shown since the last describe. */
	public static String describe(Activity activity) {
		Fragment fragment = fragment(activity);
		List<String> texts = texts(activity);
		List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (android.widget.Toast toast : toasts.subList(Math.min(toastsDescribed, toasts.size()), toasts.size())) {
			List<String> shown = new ArrayList<>();
			if (toast.getView() != null) {
				collect(toast.getView(), shown);
			}
			texts.add("toast: " + String.join(" ", shown));
		}
		toastsDescribed = toasts.size();
		return activity.getClass().getSimpleName() + (fragment == null ? "" : " / " + fragment.getClass().getSimpleName())
				+ "\n  " + String.join("\n  ", texts);
	}

	/** The live instance of a singleTask activity (manifest launch mode), handed the intent as the host does; else null. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T singleTask(Class<T> cls, Intent intent) {
		try {
			android.content.Context app = RuntimeEnvironment.getApplication();
			if (app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, cls), 0).launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
				return null;
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException notDeclared) {
			return null;
		}
		for (java.util.Map.Entry<Activity, ActivityController<?>> running : controllers.entrySet()) {
			Activity activity = running.getKey();
			if (activity.getClass() == cls && activity.getApplication() == RuntimeEnvironment.getApplication() && !activity.isFinishing()) {
				running.getValue().newIntent(intent);
				return (T) activity;
			}
		}
		return null;
	}
}
