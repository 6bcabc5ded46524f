/*
 * At startup, makes sure three system boards exist: it looks up each alias through the board
 * client service and creates any board that is absent. It runs as an ApplicationRunner whose order
 * value is HIGHEST_PRECEDENCE plus 300, so runners with lower order values run before it.
 */
package io.lanrara.tenant.initializer;

import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.BoardClientService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Component
@Order(Ordered.HIGHEST_PRECEDENCE + 300)
public class BoardInitializer implements ApplicationRunner {

	private static final Logger log = LoggerFactory.getLogger(BoardInitializer.class);

	/**
	 * Resolved by bean name, so the bean registered as rcmBoardClientService is used.
	 */
	@Resource(name = "rcmBoardClientService")
	private BoardClientService boardClientService;

	@Override
	public void run(ApplicationArguments args) throws Exception {
		// Maps each alias to its display name; HashMap iteration order is unspecified, so the
		// boards may be checked and created in any order.
		Map<String, String> systemBoards = new HashMap<>();
		systemBoards.put("faq", "FAQ");
		systemBoards.put("qna", "1:1 문의");
		systemBoards.put("notice", "공지사항");

		for (Map.Entry<String, String> entry : systemBoards.entrySet()) {
			// A board counts as absent when the response carries no data, or when its error type
			// is BOARD_NOT_FOUND.
			ResponseWrapper<BoardDTO> board = this.boardClientService.findBoardByAlias(entry.getKey());
			// Create the system board when it does not exist yet
			if (board.getData() == null || board.isError() && board.getError().getErrorType().equals(BoardServiceErrorType.BOARD_NOT_FOUND)) {
				// Every created board gets service id SYSTEM, the common article type, priority
				// 100 and every optional feature switched off.
				BoardCreateRequest request = new BoardCreateRequest()
						.withServiceId("SYSTEM")
						.withArticleType(ArticleType.COMMON.getType())
						.withAlias(entry.getKey())
						.withName(entry.getValue())
						.withPriority(100)
						.withUseFeedback(false)
						.withUseApproval(false)
						.withUseAnonymous(false)
						.withUseTemporaryDelete(false);
				// The returned response is not inspected; if the board is still absent, the next
				// startup looks up the alias again and retries the creation.
				this.boardClientService.createBoard(request);

			}
		}
	}
}
