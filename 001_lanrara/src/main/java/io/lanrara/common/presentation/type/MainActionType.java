/*
 * Values of AdminEntity.overrideMainActions; NONE is the only constant declared.
 */
package io.lanrara.common.presentation.type;

public enum MainActionType {
    NONE
}
