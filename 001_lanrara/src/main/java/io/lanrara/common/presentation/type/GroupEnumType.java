/*
 * Group of a ViewFieldGroup; ADVANCED is the only constant declared.
 */
package io.lanrara.common.presentation.type;

public enum GroupEnumType {
    ADVANCED
}
