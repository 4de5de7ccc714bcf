// Part of the stand-in for the app's web servers (see AppServer): the app's https addresses. The JVM's
// https.proxyHost points here; each CONNECT is answered, TLS is ended with a self-signed key made for this run
// (named for the https hosts the app calls), and the plain requests inside go on to AppServer's http port.
// The JVM's HTTPS connections trust that key.
package example.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * start must run before point, because point publishes the port that start sets. listen has
 * keytool write a PKCS12 store, reading all of its output before waiting on it. It then builds two
 * TLS contexts from that store: a server one that uses the key, and a client one that trusts it.
 * It accepts connections on a loopback port, with one daemon thread per connection. tunnel
 * discards the CONNECT request up to its blank line, then pipes each direction on its own thread.
 * When either direction ends, both sockets are closed.
 */
final class HttpsTunnel {

    private static int port;

    private HttpsTunnel() {
    }

    /** Points the JVM's https traffic at the tunnel (as AppServer.start does for http). */
    static void point() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /** Starts the tunnel in front of AppServer's http port. */
    static void start(int httpPort) throws java.io.IOException {
        try {
            port = listen(httpPort);
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new java.io.IOException(e);
        }
    }

    private static int listen(final int httpPort) throws Exception {
        File file = File.createTempFile("appserver", ".p12");
        file.delete();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "appserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=points.example", "-ext", "san=dns:points.example", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", "appserver").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        keytool.waitFor();
        char[] pass = "appserver".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, pass);
        final SSLContext serverSide = SSLContext.getInstance("TLS", "SunJSSE");
        serverSide.init(keys.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(store);
        SSLContext clientSide = SSLContext.getInstance("TLS", "SunJSSE");
        clientSide.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSide.getSocketFactory());

        final ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        final Socket client = listener.accept();
                        daemon(new Runnable() {
                            public void run() {
                                tunnel(client, serverSide, httpPort);
                            }
                        });
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
        return listener.getLocalPort();
    }

    /** Answers the CONNECT, ends TLS, and pipes the plain bytes to and from the http port. */
    private static void tunnel(Socket client, SSLContext serverSide, int httpPort) {
        try {
            InputStream in = client.getInputStream();
            int a = 0, b = 0, c = 0, d;
            while ((d = in.read()) >= 0 && !(a == '\r' && b == '\n' && c == '\r' && d == '\n')) {
                a = b;
                b = c;
                c = d;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            client.getOutputStream().flush();
            final SSLSocket tls = (SSLSocket) serverSide.getSocketFactory().createSocket(client, null, true);
            tls.setUseClientMode(false);
            final Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            daemon(new Runnable() {
                public void run() {
                    pipe(plain, tls);
                }
            });
            pipe(tls, plain);
        } catch (Exception e) {
            try {
                client.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (Exception ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "https-tunnel");
        t.setDaemon(true);
        t.start();
    }
}
