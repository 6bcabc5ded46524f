package io.lanrara.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the board service of the CMS, another program: keeps boards in memory and answers
 * the two calls of BoardClientService on 127.0.0.1:8290 (system property stub.cms.port).
 * GET /cms/board/alias/{alias} answers the board, or 404 with the error BOARD_NOT_FOUND when
 * there is none; POST /cms/board stores the board of the request body under a new id.
 */
public class CmsBoardStub {
    private static final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, ObjectNode> boards = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public static HttpServer start() throws IOException {
        CmsBoardStub stub = new CmsBoardStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.cms.port", 8290)), 0);
        server.createContext("/cms/board", stub::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ObjectNode answer = mapper.createObjectNode();
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/cms/board")) {
            ObjectNode board = (ObjectNode) mapper.readTree(exchange.getRequestBody());
            board.put("id", ids.incrementAndGet());
            boards.put(board.path("alias").asText(), board);
            answer.set("data", board);
        } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/cms/board/alias/")) {
            ObjectNode board = boards.get(path.substring("/cms/board/alias/".length()));
            if (board == null) {
                status = 404;
                ObjectNode error = answer.putObject("error").put("message", "Board is not found");
                error.putArray("errorType").add("io.lanrara.cms.board.service.exception.BoardServiceErrorType").add("BOARD_NOT_FOUND");
            } else {
                answer.set("data", board);
            }
        } else {
            status = 404;
            answer.putObject("error").put("message", "No such route");
        }
        byte[] body = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
