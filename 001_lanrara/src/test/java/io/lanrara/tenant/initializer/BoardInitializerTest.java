/*
 * Reads the ids of the faq, qna and notice boards through the CMS board client, runs
 * BoardInitializer again and compares the two id lists. A board that was re-created would show up
 * as a changed id. An unknown alias is checked to come back as a wrapper with null data and the
 * error flag set.
 */
package io.lanrara.tenant.initializer;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.TenantTestSupport;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.BoardClientService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The system boards on the CMS stand-in after start, a second run that creates none, and an
 * unknown alias answered as an error, not thrown.
 */
class BoardInitializerTest extends TenantTestSupport {

    @Autowired
    BoardInitializer boardInitializer;

    @Autowired
    @Qualifier("rcmBoardClientService")
    BoardClientService boardClientService;

    private List<Long> boardIds() {
        // If any of the three boards is missing, getData() is null and the id lookup fails the
        // test.
        return List.of("faq", "qna", "notice").stream().map(alias -> boardClientService.findBoardByAlias(alias).getData().getId()).toList();
    }

    @Test
    void systemBoardsExistAndASecondRunCreatesNone() throws Exception {
        List<Long> ids = boardIds();
        boardInitializer.run(null);
        assertThat(boardIds()).isEqualTo(ids);

        ResponseWrapper<BoardDTO> missing = boardClientService.findBoardByAlias(unique("none"));
        assertThat(missing.getData()).isNull();
        assertThat(missing.isError()).isTrue();
    }
}
