// Replacement server for the app's backend, for runs and tests here: starts the HTTPS server
// (OkHttp's MockWebServer with the router as its dispatcher) with the key of a PKCS12 keystore.
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.Protocol;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The running replacement server. [start] serves https://localhost:port with the seed of the
 * system property `stub.seed` (default stubs/server/seed.json); [main] runs it until killed.
 */
public final class StubServer {
    private final MockWebServer server;
    private final Store store;

    private StubServer(MockWebServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts the server on [port] with the seed named by `stub.seed`. */
    public static StubServer start(int port, File keystore, String keystorePassword) throws IOException {
        return start(port, keystore, keystorePassword, new File(System.getProperty("stub.seed", "stubs/server/seed.json")));
    }

    /** Starts the server on [port] with the state of [seed]. */
    public static StubServer start(int port, File keystore, String keystorePassword, File seed) throws IOException {
        Store store = Store.load(seed);
        MockWebServer server = new MockWebServer();
        server.setProtocols(List.of(Protocol.HTTP_1_1));
        server.useHttps(sslContext(keystore, keystorePassword).getSocketFactory(), false);
        server.setDispatcher(new Router(store));
        server.start(port);
        return new StubServer(server, store);
    }

    public int getPort() {
        return server.getPort();
    }

    /** How many requests the server has taken so far. */
    public int getRequestCount() {
        return server.getRequestCount();
    }

    /**
     * Creates the account [user] (JSON, as the seed gives a user), as the tenant's admin does: the
     * directory lists it from now on, under the next updatedId.
     */
    public void addUser(String user) {
        synchronized (store) {
            Map<String, Object> added = Json.obj(Json.parse(user));
            added.put("updatedId", store.nextUpdatedId());
            store.col("users").add(added);
        }
    }

    /** A copy of what the server holds in [collection] (e.g. "reports", the reports it took). */
    public List<Map<String, Object>> held(String collection) {
        synchronized (store) {
            return List.copyOf(store.col(collection));
        }
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private static SSLContext sslContext(File keystore, String password) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot read keystore " + keystore, e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("stub.port", "443"));
        File keystore = new File(System.getProperty("stub.keystore", "target/stub-server/server.p12"));
        String password = System.getProperty("stub.storepass", "changeit");
        StubServer server = start(port, keystore, password);
        System.out.println("stub server listening on https://localhost:" + server.getPort());
        Thread.currentThread().join();
    }
}
