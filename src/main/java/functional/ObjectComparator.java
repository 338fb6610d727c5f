/*
 * Single contract deciding whether two arbitrary objects count as matching.
 */
package functional;

public interface ObjectComparator {
  boolean compare(Object o1, Object o2);
}
