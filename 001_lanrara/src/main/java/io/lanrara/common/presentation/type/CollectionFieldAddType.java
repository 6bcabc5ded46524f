/*
 * Values of AdminCollectionField.addType; ENTITY_FORM, also its default, is the only constant.
 */
package io.lanrara.common.presentation.type;

public enum CollectionFieldAddType {
    ENTITY_FORM
}
