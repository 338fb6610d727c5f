package functional;

/**
 * Single-method test over an untyped object, usable as a filter.
 */
public interface Predicate {

  /// Evaluates given object so if it matches some predicate it returns **true**
  boolean test(Object object);

}
