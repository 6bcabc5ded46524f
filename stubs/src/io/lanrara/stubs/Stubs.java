package io.lanrara.stubs;

import java.net.Socket;

/**
 * Starts the stand-ins the tenant service needs outside PostgreSQL and Redis: the Mongo server,
 * the Kafka broker and the CMS board service. A stand-in whose port already answers is left alone. Runs until killed.
 */
public class Stubs {
    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stubs ready");
        Thread.currentThread().join();
    }

    public static void startAll() throws Exception {
        if (!listening(Integer.getInteger("stub.mongo.port", 27017))) {
            MongoStub.start();
        }
        if (!listening(Integer.getInteger("stub.kafka.port", 9092))) {
            KafkaStub.start();
        }
        if (!listening(Integer.getInteger("stub.cms.port", 8290))) {
            CmsBoardStub.start();
        }
    }

    static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
