/*
 * Runs one timer thread, started from the static initializer when the class loads. Registered
 * Tickables and their MilliTime counters are kept at the same index in two lists. Every 50
 * milliseconds run adds 50 to each counter and calls tick on each one whose counter reports it is
 * complete.
 */
package DorriZa;

/** A single timer thread. Every 50 milliseconds it advances each registered
MilliTime and calls tick on the Tickable whose delay has been reached. */
public final class Timer implements Runnable {
	private static boolean running;
	/**
	 * Parallel to list; add and remove change both at the same index.
	 */
	private static ArrayList list;
	private static ArrayList list_timer;

	static {
		running = false;
		list = new ArrayList();
		list_timer = new ArrayList();
		startup();
	}

	private Timer() {

	}

/** Add a time. */
	public synchronized static void add(Tickable t, int delay_millis) {
		// A Tickable that is already registered is ignored and keeps its first delay.
		if (!(list.contains(t))) {
			list.add(t);
			list_timer.add(new MilliTime(delay_millis));
		}
	}

/** Is it running? */
	public static boolean isRunning() {
		return running;
	}

/** Remove object from the timer. */
	public synchronized static void remove(Tickable t) {
		int index = list.indexOf(t);
		if (index != -1) {
			list.remove(index);
			list_timer.remove(index);
		}
	}

/** RUN method. Implemented from Runnables, so timer effectively runs in its own
thread. */
	public void run() {
		int delay_millis = 50;
		while (isRunning()) {
			// Delay for 50 milliseconds
			try {
				Thread.sleep(delay_millis);
			} catch (InterruptedException e) {

			}
			// Delay code for all objects; each pair is read under the lock that add and remove
			// take, and tick runs outside it, so a tick may add or remove freely.
			for (int i=0; i<list.size(); i++) {
				Tickable due = null;
				synchronized (Timer.class) {
					if (i < list.size()) {
						((MilliTime)list_timer.get(i)).addDelayCount(delay_millis);
						if (((MilliTime)list_timer.get(i)).isComplete()) {
							due = (Tickable)list.get(i);
						}
					}
				}
				if (due != null) due.tick();
			}
		}
	}

/** Start the timer. */
	public synchronized static void startup() {
		if (!running) {
			running = true;
			Thread t = new Thread(new Timer());
			t.start();
		}
	}

/** Stop the timer. Currently does nothing. */
	public static void stop() {
	}
}
