package app.actions;

/**
 * Marks an object that stands for a user action's listener; it declares no methods.
 */
public interface ActionListener {
}
