package io.lanrara.common.extension;

/**
 * Base of the handlers an ExtensionManager dispatches to.
 */
public interface ExtensionHandler {
    /**
     * A disabled handler is skipped by the manager's proxy.
     */
    default boolean isEnabled() {
        return true;
    }
}
