/*
 * In-place quicksort for an ArrayList of mutually Comparable elements, with an ascending and a
 * descending variant that differ only in the direction of their two comparisons. sort and reverse
 * print a trace line and sort the whole list. An empty or one-element list gives hi0 <= lo0 and is
 * left untouched. Elements that are not Comparable raise ClassCastException.
 */
package DorriZa;

import java.util.ArrayList;

public class QuickSort {
      private static final boolean DEBUG = false;
  
      /**
       * This is a generic version of C.A.R Hoare's Quick Sort 
       * algorithm.  This will handle arrays that are already
       * sorted, and arrays with duplicate keys.
       *
       * @param a ArrayList of Comparable elements.
       * @param lo0 left boundary of array partition
       * @param hi0 right boundary of array partition
 	   */
	private static void quickSort(ArrayList a, int lo0, int hi0) {
		int lo = lo0;
		int hi = hi0;
		// Example: [3,1,2] takes pivot 1 at index 1; the left scan stops at 3, the right scan
		// stops at 1, they swap to [1,3,2] and cross at lo=1, hi=0. Only the right part 1..2
		// recurses, where pivot 3 and one swap give [1,2,3].
		if (hi0 > lo0) {
			// Arbitrarily establishing partition element at the midpoint of the array.
			Comparable pivot = (Comparable) a.get((lo0 + hi0) / 2);
			
			// loop through the array until indices cross
			while (lo <= hi) {
				/*
				 * find the first element that is greater than or equal to the
				 * partition element starting from the left Index.
				 */
				while ((lo < hi0) && (((Comparable) a.get(lo)).compareTo(pivot) < 0))
					++lo;

				// find an element that is smaller than or equal to the partition element
				// starting from the right Index.
				while ((hi > lo0) && (((Comparable) a.get(hi)).compareTo(pivot) > 0))
					--hi;

				// if the indexes have not crossed, swap
				if (lo <= hi) {
					// Both indices move past the swapped pair; because elements equal to the pivot
					// stop both scans, equal keys are swapped and spread across both partitions.
					swap(a, lo, hi);
					++lo;
					--hi;
				}
			}

			// If the right index has not reached the left side of array
			// must now sort the left partition.
			
			if (lo0 < hi) {
				quickSort(a, lo0, hi);
			}
			
			// If the left index has not reached the right side of array
			// must now sort the right partition. 
				
			if (lo < hi0) {      
				quickSort(a, lo, hi0);
			}
		}
	}



	/**
	 * Same scheme as quickSort with the comparisons flipped: the left scan skips elements greater
	 * than the pivot and the right scan skips smaller ones, so larger elements end up first.
	 */
	private static void quickSortReverse(ArrayList a, int lo0, int hi0) {
		int lo = lo0;
		int hi = hi0;
		if (hi0 > lo0) {
			// Arbitrarily establishing partition element at the midpoint of the array.
			Comparable pivot = (Comparable) a.get((lo0 + hi0) / 2);
			
			// loop through the array until indices cross
			while (lo <= hi) {
				/*
				* find the first element that is smaller than or equal to the
				* partition element starting from the left Index.
				*/
				while ((lo < hi0) && (((Comparable) a.get(lo)).compareTo(pivot) > 0))
					++lo;

				// find an element that is greater than or equal to the partition element
				// starting from the right Index.
				while ((hi > lo0) && (((Comparable) a.get(hi)).compareTo(pivot) < 0))
					--hi;

				// if the indexes have not crossed, swap
				if (lo <= hi) {
					swap(a, lo, hi);
					++lo;
					--hi;
				}
			}
			// If the right index has not reached the left side of array
			// must now sort the left partition.
			
			if (lo0 < hi) {
				quickSortReverse(a, lo0, hi);
			}
						
			// If the left index has not reached the right side of array
			// must now sort the right partition. 
			if (lo < hi0) {      
				quickSortReverse(a, lo, hi0);
			}
		}
	}
	
  
	/**
	 * Sorts the list in descending order.
	 */

	public static void reverse(ArrayList a) {
		System.out.println("QuickSort::reverse()");
		quickSortReverse(a, 0, a.size() - 1);
	}



	/**
	 * Sorts the list in ascending order.
	 */
  
	public static void sort(ArrayList a) {
		System.out.println("QuickSort::sort()");
		quickSort(a, 0, a.size() - 1);
	}
	

  /**
   * Exchanges two positions with ArrayList.set; callers pass only indices within lo0..hi0.
   */
  private static void swap(ArrayList a, int i, int j) {
    Object T;
    T = a.get(i); 
    a.set(i, a.get(j));
    a.set(j, T);
  }

}
