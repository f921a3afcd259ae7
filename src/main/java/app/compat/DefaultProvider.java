package app.compat;

import app.callbacks.Callbacks;

/**
 * Declares no members, so all behaviour comes from Callbacks.Base.
 */
public final class DefaultProvider extends Callbacks.Base {
}
