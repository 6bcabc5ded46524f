/*
 * Values of AdminField.modifiableType; ADD_ONLY is the only constant declared.
 */
package io.lanrara.common.presentation.type;

public enum ModifiableType {
    ADD_ONLY
}
