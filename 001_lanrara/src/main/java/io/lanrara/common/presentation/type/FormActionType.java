/*
 * Values of AdminEntity.overrideEntityFormActions, declared as NONE and SAVE.
 */
package io.lanrara.common.presentation.type;

public enum FormActionType {
    NONE, SAVE
}
