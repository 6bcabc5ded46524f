package io.lanrara.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.MongoVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;

/**
 * Stand-in for the MongoDB server: serves the Mongo wire protocol in memory (mongo-java-server)
 * on 127.0.0.1:27017 (system property stub.mongo.port). Documents live as long as the process.
 */
public class MongoStub {
    public static MongoServer start() {
        MemoryBackend backend = new MemoryBackend();
        // The Mongo driver of Spring Boot 3.5 asks for wire version 8 (MongoDB 4.2) at least.
        backend.version(new MongoVersion() {
            @Override
            public List<Integer> getVersionArray() {
                return List.of(4, 2, 0);
            }

            @Override
            public int getWireVersion() {
                return 8;
            }
        });
        MongoServer server = new MongoServer(backend);
        server.bind("127.0.0.1", Integer.getInteger("stub.mongo.port", 27017));
        return server;
    }
}
