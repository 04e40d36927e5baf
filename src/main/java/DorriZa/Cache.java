/*
 * Wraps a Hashtable of cached entries whose capacity value only sizes the table when it is
 * created, so add never limits the count.
 */
package DorriZa;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Speicherhaltige Klasse
 *
 */



public abstract class Cache {
    /**
     * Cachekapazität
     */
    private int capacity;

    /**
     * Repräsentation des Caches
     */
    protected Hashtable table;


    public Cache () {
        // Default capacity; the table made here uses the Hashtable default size instead.
        capacity = 10;
        table = new Hashtable ();
    }

    /**
     * Fügt dem Cache ein Element hinzu
     */
    public void add (Object key, Object obj) {
        // Recreates the table if it is null, sized by the capacity.
        if (table == null) 
            table = new Hashtable (getCapacity ());

        table.put (key, obj);
    }

    /**
     * Leert den Cache
     */
    public void clear () {
        table.clear ();
    }

    /**
     * Erfragt die Anzahl der Elemente im Cache
     */
    public int count () {
        return table.size ();
    }

    /**
     * Erfragt die Cachekapazität
     */
    public int getCapacity () {
        return capacity;
    }

    /**
     * Setzt die Cachekapazität
     */
    public void setCapacity (int capacity) {
        // Rebuilds the table at the new size and copies every entry, whatever their types.
        this.capacity = capacity;	
        if (this.table != null) {
            Hashtable old_table = table;        
            this.table = new Hashtable (getCapacity ());
            Enumeration e = old_table.keys ();
            while (e.hasMoreElements ()) {
                Object key = e.nextElement ();
                Object value = old_table.get (key);
                table.put (key, value);
            }
        }
    }
}
