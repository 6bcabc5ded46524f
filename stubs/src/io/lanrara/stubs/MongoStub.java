package io.lanrara.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for the MongoDB server: serves the Mongo wire protocol in memory (mongo-java-server)
 * on 127.0.0.1:27017 (system property stub.mongo.port). Documents live as long as the process.
 */
public class MongoStub {
    public static MongoServer start() {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", Integer.getInteger("stub.mongo.port", 27017));
        return server;
    }
}
