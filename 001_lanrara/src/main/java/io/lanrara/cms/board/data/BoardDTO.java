/*
 * Holds a board's values as read back: the create request's nine fields plus a Long id, with @Data
 * accessors, equals and hashCode over all ten.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * A board as answered by the CMS board service.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class BoardDTO implements Serializable {
    Long id;
    String serviceId;
    String articleType;
    String alias;
    String name;
    Integer priority;
    Boolean useFeedback;
    Boolean useApproval;
    Boolean useAnonymous;
    Boolean useTemporaryDelete;
}
