/*
 * Two-valued status for the outcome of an extension call: HANDLED or NOT_HANDLED.
 */
package io.lanrara.common.extension;

public enum ExtensionResultStatusType {
    HANDLED,
    NOT_HANDLED
}
