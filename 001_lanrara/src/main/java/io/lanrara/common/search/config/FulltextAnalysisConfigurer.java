/*
 * Registers one custom analyzer, named FULLTEXT_ANALYZER, with the Lucene backend of Hibernate
 * Search.
 */
package io.lanrara.common.search.config;

import org.apache.lucene.analysis.core.LowerCaseFilterFactory;
import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilterFactory;
import org.apache.lucene.analysis.standard.StandardTokenizerFactory;
import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurationContext;
import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurer;

/**
 * Analyzers of the Lucene backend, set by EntityManagerSetting.jpaProperties.
 */
public class FulltextAnalysisConfigurer implements LuceneAnalysisConfigurer {
    private static final String FULLTEXT_ANALYZER = "FULLTEXT_ANALYZER";

    @Override
    public void configure(LuceneAnalysisConfigurationContext context) {
        // The steps run in order: text is split at word boundaries, lowercased, then stripped of
        // accents, so Café is indexed as cafe and matches a query for CAFE analyzed the same way.
        context.analyzer(FULLTEXT_ANALYZER).custom()
                .tokenizer(StandardTokenizerFactory.class)
                .tokenFilter(LowerCaseFilterFactory.class)
                .tokenFilter(ASCIIFoldingFilterFactory.class);
    }
}
