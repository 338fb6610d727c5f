/*
 * Empty abstract base class with no members or behavior.
 */
package bank.transfer.selection;

public abstract class PlaceholderBase {
}
