/*
 * Hibernate UserType that maps a String[] attribute to a single VARCHAR column. Writes join the
 * elements with commas and reads split on commas. The copy methods clone the array, so Hibernate's
 * snapshot and cache never share the entity's live array.
 */
package io.lanrara.common.jpa.config.mapping.type;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;

/**
 * Stores a String[] in one VARCHAR column, joined with ",". A null or empty array is stored as
 * null, and null reads back as null.
 */
public class StringArrayTypeConverter implements UserType<String[]> {
    private static final String DELIMITER = ",";

    @Override
    public int getSqlType() {
        return Types.VARCHAR;
    }

    @Override
    public Class<String[]> returnedClass() {
        return String[].class;
    }

    @Override
    public boolean equals(String[] x, String[] y) {
        // Element-wise comparison, used for dirty checking; two nulls are equal.
        return Arrays.equals(x, y);
    }

    @Override
    public int hashCode(String[] x) {
        return Arrays.hashCode(x);
    }

    @Override
    public String[] nullSafeGet(ResultSet rs, int position, SharedSessionContractImplementor session, Object owner) throws SQLException {
        String value = rs.getString(position);
        // Limit -1 keeps trailing empty parts, so "a,," reads as {"a","",""} and an empty string
        // as {""}.
        return value == null ? null : value.split(DELIMITER, -1);
    }

    @Override
    public void nullSafeSet(PreparedStatement st, String[] value, int index, SharedSessionContractImplementor session) throws SQLException {
        if (value == null || value.length == 0) {
            st.setNull(index, Types.VARCHAR);
        } else {
            // Example: {"x","y"} is written as "x,y".
            st.setString(index, String.join(DELIMITER, value));
        }
    }

    @Override
    public String[] deepCopy(String[] value) {
        // A shallow clone is enough because String is immutable. Without it, changing an element
        // of the entity's array would also change Hibernate's snapshot, and the change would go
        // undetected.
        return value == null ? null : value.clone();
    }

    @Override
    public boolean isMutable() {
        // True tells Hibernate the array can change in place, so it keeps a deepCopy snapshot and
        // compares with equals at flush.
        return true;
    }

    @Override
    public Serializable disassemble(String[] value) {
        // A String[] is Serializable, so the cloned array is itself the cached form; assemble
        // clones again so each entity loaded from the cache gets its own array.
        return deepCopy(value);
    }

    @Override
    public String[] assemble(Serializable cached, Object owner) {
        return deepCopy((String[]) cached);
    }
}
