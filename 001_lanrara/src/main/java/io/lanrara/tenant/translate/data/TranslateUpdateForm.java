package io.lanrara.tenant.translate.data;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * New value of a translation. The id is taken from the request path.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TranslateUpdateForm implements Serializable {
    Long id;

    @NotNull
    String value;
}
