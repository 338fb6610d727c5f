package ui.ripple;

/**
 * Owners of pooled ripple views implement this. reset runs before their view is handed to another
 * owner.
 */
public interface Resettable {

    /**
     * Argument dla widoku musi implementowac ten interfejs.
     * Jego metoda {@see reset()} zostanie wywolana zawsze gdy {@see ViewPoolLayout} zdecyduje sie
     * zwolnic widok i przekazac go dalej.
     */
    void reset();

}
