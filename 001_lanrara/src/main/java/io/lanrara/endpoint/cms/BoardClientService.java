package io.lanrara.endpoint.cms;

import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Client of the board service of the CMS, a separate service found at platform.config.endpoint.cms.url.
 * A 404 answer (BOARD_NOT_FOUND) is decoded into its ResponseWrapper instead of being thrown.
 */
@FeignClient(name = "micro-cms", contextId = "rcmBoardClientService", qualifiers = "rcmBoardClientService", url = "${platform.config.endpoint.cms.url}", dismiss404 = true)
public interface BoardClientService {

    @GetMapping("/cms/board/alias/{alias}")
    ResponseWrapper<BoardDTO> findBoardByAlias(@PathVariable("alias") String alias);

    @PostMapping("/cms/board")
    ResponseWrapper<BoardDTO> createBoard(@RequestBody BoardCreateRequest request);
}
