/*
 * Holds a person's name as three string parts, each persisted in its own column of the owning
 * entity's table and indexed on its own. getFullName builds the display form on every call, and
 * toString returns that same form. equals and hashCode compare the raw parts, so two names that
 * print alike can still be unequal.
 */
package io.lanrara.common.jpa.domain.embedded;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.search.engine.backend.types.Projectable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * A person's name in three parts. The index fields are name.firstName, name.middleName and
 * name.lastName when the owner embeds it in its index.
 */
@Embeddable
public class Name implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keyword fields index the whole value without tokenizing it, which lets each part be sorted
     * on and projected.
     */
    @Column(name = "FIRST_NAME")
    @KeywordField(sortable = Sortable.YES, projectable = Projectable.YES)
    private String firstName;

    @Column(name = "MIDDLE_NAME")
    @KeywordField(sortable = Sortable.YES, projectable = Projectable.YES)
    private String middleName;

    @Column(name = "LAST_NAME")
    @KeywordField(sortable = Sortable.YES, projectable = Projectable.YES)
    private String lastName;

    public Name() {
    }

    public Name(String firstName, String middleName, String lastName) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }

    /**
     * The non-blank parts joined by a space, in first, middle, last order; "" when all are blank.
     */
    public String getFullName() {
        // Blank parts are skipped, so no double spaces appear: first "Ada", middle " ", last
        // "Lovelace" gives "Ada Lovelace". Parts are not trimmed, so " Ada" keeps its leading
        // space.
        return Stream.of(this.firstName, this.middleName, this.lastName)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.joining(" "));
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Name other)) return false;
        // Compares the parts exactly, including case and whitespace; null and "" are unequal even
        // though getFullName treats both as blank.
        return Objects.equals(this.firstName, other.firstName)
                && Objects.equals(this.middleName, other.middleName)
                && Objects.equals(this.lastName, other.lastName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.firstName, this.middleName, this.lastName);
    }

    @Override
    public String toString() {
        return getFullName();
    }
}
