// Stand-in helper (test class path): starts Debian's mosquitto (MQTT 5) on 127.0.0.1 for the tests
// and the start command, with a temporary config, and stops it again.
package stubs.broker;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class MqttBroker {
    private final Process process;
    private final int port;
    private final Path dir;

    private final boolean tls;

    private MqttBroker(Process process, int port, Path dir, boolean tls) {
        this.process = process;
        this.port = port;
        this.dir = dir;
        this.tls = tls;
    }

    /** Starts mosquitto on 127.0.0.1:port (0 = a free port) and waits until it accepts connections. */
    public static MqttBroker start(int port) throws IOException {
        return start(port, false);
    }

    /**
     * The same with TLS (url ssl://...): the stand-in server certificate in stubs/broker/tls
     * (CN/SAN 127.0.0.1, signed by the CA the app bundles as res/raw/preca).
     */
    public static MqttBroker startTls(int port) throws IOException {
        return start(port, true);
    }

    private static MqttBroker start(int port, boolean tls) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
        }
        Path dir = Files.createTempDirectory("mosquitto");
        Path conf = dir.resolve("mosquitto.conf");
        String tlsConf = "";
        if (tls) {
            Path certs = Path.of("stubs/server/stubs/broker/tls").toAbsolutePath();
            tlsConf = "certfile " + certs.resolve("server.pem") + "\n"
                    + "keyfile " + certs.resolve("server.key") + "\n";
        }
        Files.write(conf, ("listener " + port + " 127.0.0.1\n"
                + tlsConf
                // stay the user that started it (as root mosquitto would switch to "mosquitto",
                // which cannot read the key in the checkout)
                + "user " + System.getProperty("user.name") + "\n"
                + "allow_anonymous true\n"
                + "persistence false\n"
                + "log_dest stdout\n").getBytes(StandardCharsets.UTF_8));
        String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process p = new ProcessBuilder(exe, "-c", conf.toString())
                .redirectErrorStream(true)
                .redirectOutput(dir.resolve("mosquitto.log").toFile())
                .start();
        MqttBroker broker = new MqttBroker(p, port, dir, tls);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return broker;
            } catch (IOException notYet) {
                if (!p.isAlive()) break;
                try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
            }
        }
        broker.stop();
        throw new IOException("mosquitto did not start on port " + port + ": " + broker.log());
    }

    public int port() { return port; }

    /** The URL the app's DataStore key mqtt_service takes, e.g. tcp://127.0.0.1:1883. */
    public String url() { return (tls ? "ssl://127.0.0.1:" : "tcp://127.0.0.1:") + port; }

    public String log() {
        try {
            return new String(Files.readAllBytes(dir.resolve("mosquitto.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public void stop() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Standalone: prints the URL and runs until killed. */
    public static void main(String[] args) throws Exception {
        MqttBroker b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        b.process.waitFor();
    }
}
