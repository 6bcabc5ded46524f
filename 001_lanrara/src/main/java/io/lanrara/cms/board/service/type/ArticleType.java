/*
 * Declares article kinds as EnumType constants, each registered under ArticleType by its type code
 * for lookup.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Kind of the articles a board holds.
 */
public class ArticleType extends EnumType<ArticleType> {
    /**
     * Order 1 places COMMON in compareTo sorting, and getTranslatedType resolves article.common.
     */
    public static final ArticleType COMMON = new ArticleType(1, "COMMON", "Common", "일반 게시글", "article.common");

    public ArticleType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private ArticleType() {
        super();
    }
}
