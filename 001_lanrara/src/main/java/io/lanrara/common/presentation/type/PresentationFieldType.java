/*
 * Field kinds for AdminField and OverrideMetadata; AdminField defaults to STRING.
 */
package io.lanrara.common.presentation.type;

public enum PresentationFieldType {
    BOOLEAN, ENUMERATION, ENUMERATION_MULTIPLE, FOREIGN_KEY, ID, INLINE_MAP, STRING, STRING_LIST, TEXT
}
