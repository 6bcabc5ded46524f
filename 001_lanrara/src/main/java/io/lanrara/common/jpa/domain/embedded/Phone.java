/*
 * Embeds a phone number in an owning entity as three persisted and indexed columns. Lombok
 * generates the accessors, equals, hashCode, toString, a builder and both constructors from the
 * three fields.
 */
package io.lanrara.common.jpa.domain.embedded;

import io.lanrara.common.jpa.domain.type.PhoneType;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.hibernate.search.engine.backend.types.Projectable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * A phone number with its type and country code. The index fields are phone.phoneType,
 * phone.countryCode and phone.phoneNumber when the owner embeds it in its index.
 */
@Embeddable
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Phone implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as the enum constant's name, so renaming a PhoneType constant breaks reading existing
     * rows, while reordering the constants does not.
     */
    @Column(name = "PHONE_TYPE")
    @Enumerated(EnumType.STRING)
    @KeywordField(sortable = Sortable.YES, projectable = Projectable.YES)
    private PhoneType phoneType;

    @Column(name = "COUNTRY_CODE")
    @KeywordField(sortable = Sortable.YES, projectable = Projectable.YES)
    private String countryCode;

    /**
     * Kept as free text, like the country code, with no format check here.
     */
    @Column(name = "PHONE_NUMBER")
    @KeywordField(sortable = Sortable.YES, projectable = Projectable.YES)
    private String phoneNumber;
}
