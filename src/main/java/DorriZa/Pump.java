/*
 * Keeps one background thread that, every DELAY milliseconds, runs queued events and repaints the
 * dirty areas of each registered Retainer. Four static lists are kept in parallel: position i of
 * retainers, canvas, clip and events all belong to the same retainer. Callers register a retainer
 * with addCanvas, mark areas with addClip and queue work with addEvent. The run loop drains the
 * queues and paints while holding MONITOR. The lock counter lets callers hold back a pass;
 * removing the last retainer or calling close ends the loop.
 */
package DorriZa;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class Pump implements Runnable
{
   /**
    * Monitor guarding the four parallel lists and the whole dispatch pass, so registration,
    * queueing and painting never interleave with each other.
    */
   public static final Object MONITOR            = new Object();

   /**
    * Milliseconds slept between passes; while a lock is held the loop polls every DELAY/5, which
    * is 5 ms for the value 25.
    */
   public static int DELAY             = 25;

   /**
    * The constructor is private, so this is the only Pump; both names refer to it, and events and
    * repaints share one thread.
    */
   public static final Pump REPAINT_THREAD    = new Pump();
   public static final Pump EVENT_THREAD      = REPAINT_THREAD;

   /**
    * Every add or remove touches all four lists together, so an index found in retainers is valid
    * for clip, canvas and events.
    */
   static ArrayList clip    = new ArrayList();
   static ArrayList canvas  = new ArrayList();
   static ArrayList retainers   = new ArrayList();
   static ArrayList events  = new ArrayList();

   private static Thread myThread                 = null;
   /**
    * Nesting count of lock() calls; while it is above zero the run loop waits before dispatching.
    */
   private static volatile int lock               = 0;

   private boolean dispatching                    = false;
   private volatile boolean running               = false;

   private Pump()
   {
   }

   public void addCanvas (Retainer retainer)
   {
      synchronized (MONITOR)
      {
         // The thread is created lazily on the first registration, and again after close; a loop
         // still sleeping from before close sees that it no longer owns myThread and ends.
         if ( ! running)
         {
            running = true;
            myThread = new Thread (this);
            myThread.setPriority (Thread.NORM_PRIORITY + 1);
            myThread.start();
         }

         // A retainer already registered is ignored, so each one appears at most once and its
         // index stays unique.
         if ( ! retainers.contains (retainer) )
         {
            retainers.add (retainer);
            // Bounds are captured at registration; updateCanvas must be called after the retainer
            // moves or resizes, or clips are cut to stale bounds.
            canvas.add (new Boundary (retainer.getX(), retainer.getY(),
                                      retainer.getWidth(), retainer.getHeight()));
            // An empty boundary means nothing is pending; run skips painting until addClip fills
            // it.
            clip.add (new Boundary());
            events.add (new ArrayList());
         }
      }
   }

   public void addClip (Retainer retainer, Boundary boundary)
   {
      // Empty areas are dropped before taking the lock; unregistered retainers are dropped below.
      if (boundary.isEmpty())
      { return; }

      synchronized (MONITOR)
      {
         int retainer_index = retainers.indexOf (retainer);
         if (retainer_index == -1)
         { return; }

         try
         {
            // The requested area is cut against the retainer's stored canvas bounds before being
            // merged into the pending clip.
            Boundary clip_boundary = (Boundary)canvas.get  (retainer_index);
            clip_boundary = clip_boundary.intersection
               (boundary.x, boundary.y, boundary.width, boundary.height);

            Boundary pending = (Boundary)clip.get (retainer_index);
            // The first area since the last paint is stored as its own clone; later areas are
            // merged into that entry with add until run paints and clears it.
            if (pending.isEmpty())
            {
               clip.set (retainer_index, (Boundary) clip_boundary.clone());
            }
            else
            {
               pending.add    (clip_boundary);
            }
         }
         catch (Exception e) { e.printStackTrace(); }
      }
   }

   public void addEvent (Retainer retainer, QEvent event)
   {
      if (event == null)
      { return; }

      synchronized (MONITOR)
      {
         int retainer_index = retainers.indexOf (retainer);
         if (retainer_index == -1)
         { return; }

         ArrayList queue = (ArrayList)events.get (retainer_index);

         // Drags are coalesced: if a drag is already queued, its position and modifiers are
         // overwritten and no new event is added. For example, drags at (10,10), (12,14) and
         // (15,20) within one interval run as a single drag at (15,20). Its target and other
         // fields stay those of the first one.
         if (event.action == Action.MOUSE_DRAGGED)
         {
            for (int i = 0; i < queue.size(); i++)
            {
               QEvent ev = (QEvent) queue.get (i);
               if (ev.action == Action.MOUSE_DRAGGED)
               {
                  ev.mouse_x  = event.mouse_x;
                  ev.mouse_y  = event.mouse_y;
                  ev.modifiers = event.modifiers;
                  return;
               }
            }
            queue.add (event);
            return;
         }
         queue.add (event);
      }
   }

   /**
    * Reads every line from the URL and returns true if any line starts with "BKR", is longer than
    * 12 characters and has '7' at index 6. On a read error it returns whatever was found before
    * the failure.
    */
   public static boolean checkSerialNumber (URL url)
   {
      boolean check = false;

      System.out.println ("checkSerialNumber at " + url.toExternalForm());

      try
      {
         String string;

         BufferedReader reader = new BufferedReader (new InputStreamReader (url.openStream()));

         while ((string = reader.readLine()) != null)
         {
            if (string.startsWith ("BKR") &&
                string.length() > 12 &&
                string.charAt (6) == '7')
            {
               check = true;
            }
         }

         reader.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         System.out.println ("   check " + check);
         return check;
      }

      System.out.println ("   check " + check);
      return check;
   }

   /**
    * Drops all nesting at once, unlike unlock, which removes one level.
    */
   public static synchronized void clearLocks()
   {
      lock = 0;
   }

   /**
    * Clearing running makes the loop exit at its next check. Emptying the lists drops every
    * registration, so callers must call addCanvas again.
    */
   public void close()
   {
      running = false;
      synchronized (MONITOR)
      {
         retainers.clear();
         clip.clear();
         canvas.clear();
         events.clear();
      }
   }

   public final boolean isDispatching()
   { return dispatching; }

   public static boolean isLock()
   {
      if (lock > 0)
      { return true; }

      return false;
   }

   /**
    * A negative count is reset first. Each call needs a matching unlock before dispatch resumes.
    */
   public static synchronized void lock()
   {
      if (lock < 0)
      { lock = 0; }

      ++lock;
   }

   /**
    * Asks each registered retainer to repaint while holding MONITOR, so the list cannot change
    * during the loop.
    */
   public static void paintAll()
   {
      synchronized (MONITOR)
      {
         for (int i = 0; i < retainers.size(); i++)
         {
            Retainer retainer = (Retainer)retainers.get (i);
            retainer.repaint();
         }
      }
   }

   /**
    * The same index is removed from all four lists to keep them aligned. Once no retainer is left,
    * close stops the thread.
    */
   public void removeCanvas (Retainer retainer)
   {
      int index;

      synchronized (MONITOR)
      {
         if (retainers.contains (retainer))
         {
            index = retainers.indexOf (retainer);

            canvas.remove  (index);
            clip.remove    (index);
            events.remove  (index);
            retainers.remove (index);
         }
      }

      if (retainers.size() < 1)
      { close(); }
   }

   /**
    * Each pass sleeps DELAY, waits out any lock, then, for each retainer in order, runs its queued
    * events and paints its pending clip.
    */
   public void run()
   {
      System.out.println ("Pump::run() ENTER");

      try
      {
         running = true;

         while (running && myThread == Thread.currentThread())
         {
            try
            { Thread.sleep (DELAY); }
            catch (Exception e)
            {
               running = false;
               e.printStackTrace();
            }

            // Dispatch is held back for as long as any lock level is outstanding.
            while (isLock())
            {
               try
               { Thread.sleep (DELAY/5); }
               catch (Exception e)
               {
                  running = false;
                  e.printStackTrace();
               }
            }

            // An interrupted sleep or a close during the wait ends the loop before another pass
            // runs.
            if ( ! running || myThread != Thread.currentThread())
            { break; }

            synchronized (MONITOR)
            {
               // Visible through isDispatching while events and paints of this pass are running.
               dispatching = true;

               for (int i = 0; i < retainers.size(); i++)
               {
                  ArrayList events_list  = (ArrayList)events.get  (i);
                  for (int j = 0; j < events_list.size(); j++)
                  {
                     QEvent event = (QEvent)events_list.get (j);
                     // Events run on this thread, in queue order, while holding MONITOR; an action
                     // that calls addEvent re-enters the same monitor on the same thread.
                     event.action.execute (event.target, event);
                  }

                  // The queue is emptied only after all its events have run.
                  events_list.clear();

                  Boundary boundary = (Boundary)clip.get (i);
                  if ( ! boundary.isEmpty())
                  {
                     Retainer retainer = (Retainer)retainers.get (i);
                     // The painter gets a clone; the stored entry is then cleared, so the next
                     // pass paints only areas added after this point.
                     retainer.paint ((Boundary) boundary.clone());
                     boundary.clear();
                  }
               }

               dispatching = false;
            }
         }
      }
      catch (Exception e) { e.printStackTrace(); }
      // Only the loop that still owns myThread closes, so a newer loop keeps its registrations.
      finally { synchronized (MONITOR) { if (myThread == Thread.currentThread()) close(); } }

      System.out.println ("Pump::run() EXIT");
   }

   /**
    * Removes one nesting level; the count never goes below zero, so extra unlocks have no effect.
    */
   public static synchronized void unlock()
   {
      --lock;

      if (lock < 0)
      { lock = 0; }
   }

   /**
    * Refreshes the stored bounds that later addClip calls cut against; unregistered retainers are
    * ignored.
    */
   public void updateCanvas (Retainer retainer)
   {
      int index;

      synchronized (MONITOR)
      {
         if (retainers.contains (retainer))
         {
            index = retainers.indexOf (retainer);
            canvas.set (index, new Boundary (retainer.getX(), retainer.getY(),
               retainer.getWidth(), retainer.getHeight()));

         }
      }
   }
}
