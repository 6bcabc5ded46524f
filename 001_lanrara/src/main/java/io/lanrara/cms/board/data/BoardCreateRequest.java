/*
 * Carries the fields for creating a board. Lombok's @Data adds getters, setters, equals, hashCode
 * and toString over the private fields. The hand-written with* setters let a caller fill the
 * fields in one chained expression.
 */
package io.lanrara.cms.board.data;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * New board, sent as JSON to the CMS board service. The with* methods change this instance and
 * return it.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class BoardCreateRequest implements Serializable {
    /**
     * The wrapper types Integer and Boolean let each field stay null until a setter or with*
     * method assigns it, where int or boolean would default to 0 or false.
     */
    String serviceId;
    String articleType;
    String alias;
    String name;
    Integer priority;
    Boolean useFeedback;
    Boolean useApproval;
    Boolean useAnonymous;
    Boolean useTemporaryDelete;

    /**
     * Example: new BoardCreateRequest().withServiceId(s).withName(n) sets two fields and leaves
     * the other seven null. Calling a with* method again overwrites the earlier value, since each
     * one is a plain assignment.
     */
    public BoardCreateRequest withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public BoardCreateRequest withArticleType(String articleType) {
        this.articleType = articleType;
        return this;
    }

    public BoardCreateRequest withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public BoardCreateRequest withName(String name) {
        this.name = name;
        return this;
    }

    public BoardCreateRequest withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public BoardCreateRequest withUseFeedback(Boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    public BoardCreateRequest withUseApproval(Boolean useApproval) {
        this.useApproval = useApproval;
        return this;
    }

    public BoardCreateRequest withUseAnonymous(Boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    public BoardCreateRequest withUseTemporaryDelete(Boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
        return this;
    }
}
