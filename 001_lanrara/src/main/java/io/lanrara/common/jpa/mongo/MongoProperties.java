package io.lanrara.common.jpa.mongo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Connection settings of one MongoDB database. The uri, when set, is used as it is; otherwise the
 * connection string is built from the parts.
 */
public class MongoProperties {
    private String host;
    private Integer port;
    private String database;
    private String username;
    private String password;
    private String uri;

    public String getConnectionString() {
        // A blank uri counts as unset, so a uri of only whitespace falls through to the parts.
        if (uri != null && !uri.isBlank()) {
            return uri;
        }
        StringBuilder connectionString = new StringBuilder("mongodb://");
        // Credentials are URL-encoded so that a ':' or '@' inside them cannot break the user
        // section; a blank username drops that section, password included.
        if (username != null && !username.isBlank()) {
            connectionString.append(URLEncoder.encode(username, StandardCharsets.UTF_8));
            // A null password leaves only the user name before '@'.
            if (password != null) {
                connectionString.append(':').append(URLEncoder.encode(password, StandardCharsets.UTF_8));
            }
            connectionString.append('@');
        }
        connectionString.append(host).append(':').append(port).append('/').append(database);
        return connectionString.toString();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
