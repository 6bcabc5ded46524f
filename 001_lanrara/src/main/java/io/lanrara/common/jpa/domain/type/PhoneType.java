/*
 * Phone number kinds; MOBILE is the only constant declared.
 */
package io.lanrara.common.jpa.domain.type;

public enum PhoneType {
    MOBILE
}
