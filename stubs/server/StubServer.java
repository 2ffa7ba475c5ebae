// Stand-in: the replacement server for the app's API and the sites its parsers read (see README.md here).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement server for the app's API and for the sites its parsers read. Plain JDK, no
 * dependency; compiled with the tests (package stubs.server) and runnable on its own with
 * {@code java stubs/server/StubServer.java} from the project folder. It declares package
 * stubs.server although it sits at the top of its source root, so that tests in packages can
 * import it (javac takes it; only the folder does not match).
 *
 * <p>It answers only from data files; no answer is written here. The file for a request is
 *
 * <pre>
 *   data/&lt;host&gt;/&lt;segment&gt;/.../&lt;segment&gt;/&lt;name&gt;.&lt;ext&gt;
 * </pre>
 *
 * <ul>
 *   <li>host: the Host header, lower case, without port (http and https share the files);
 *   <li>segments: the path split on '/', each percent-decoded (UTF-8) then written in the
 *       canonical form below; empty segments (leading, trailing, doubled '/') are dropped, so
 *       "/a/b/" and "/a/b" are the same; "/" has no segment;
 *   <li>name: "index" when the query is absent or empty; otherwise the canonical query: the query
 *       split on '&amp;', empty parts dropped, each part's name and value percent-decoded ('+' is a
 *       space) and written in the canonical form, joined by '=' (kept only when the part had one),
 *       the parts sorted in plain string order and joined by '&amp;';
 *   <li>ext: the first of {@link #TYPES} whose file exists; it gives the Content-Type.
 * </ul>
 *
 * <p>Canonical form: the UTF-8 bytes, with A-Z a-z 0-9 '.' '-' '_' '~' kept and every other byte
 * written %XX (upper-case hex); a segment made only of dots is written all %2E. Examples:
 *
 * <pre>
 *   http://localhost/api/getPrice?categoryId=101
 *     -> data/localhost/api/getPrice/categoryId=101.json
 *   http://localhost/api/getVersion?platform=android&amp;appId=com.syvezo.GiaCaPhe
 *     -> data/localhost/api/getVersion/appId=com.syvezo.GiaCaPhe&amp;platform=android.json
 *   http://www.giatieu.com
 *     -> data/www.giatieu.com/index.html
 * </pre>
 *
 * A request whose file is missing answers 404; methods other than GET and HEAD answer 405.
 *
 * <p>It listens on 127.0.0.1, port 80 (http) and 443 (https). For https, {@link #start()} makes
 * (once, then reuses while it still covers every name) a self-signed certificate with keytool
 * for every host name in the hosts file and every host folder of data/, in
 * target/stub-keystore.jks, and puts it in the trust store target/stub-truststore.jks (password
 * changeit) that the JVM is given with -Djavax.net.ssl.trustStore. Host names reach the server
 * through -Djdk.net.hosts.file=stubs/server/hosts.
 *
 * <p>System properties (all optional): stub.data.dir (default stubs/server/data), stub.hosts.file
 * (default: jdk.net.hosts.file, else stubs/server/hosts), stub.target.dir (default target),
 * stub.log (true: one line a request on standard error). Relative paths are read from the working directory (the project folder).
 */
public final class StubServer {
  /** File extensions tried in this order, with the Content-Type each gives. */
  public static final Map<String, String> TYPES = new LinkedHashMap<>();

  static {
    TYPES.put("html", "text/html; charset=utf-8");
    TYPES.put("json", "application/json; charset=utf-8");
    TYPES.put("xml", "text/xml; charset=utf-8");
    TYPES.put("txt", "text/plain; charset=utf-8");
    TYPES.put("png", "image/png");
    TYPES.put("jpg", "image/jpeg");
  }

  public static final String PASSWORD = "changeit";
  private static final String ALIAS = "stub";

  /**
   * The running server is registered JVM-wide under this JMX name (its operation "run" stops
   * it), so that copies of this class in other class loaders (Robolectric's sandbox loads test
   * classes apart from plain JUnit tests) see it too.
   */
  private static final String MBEAN_NAME = "stubs.server:type=StubServer";
  /** A string literal is one object in the whole JVM, whatever loader holds this class. */
  private static final Object LOCK = "stubs.server.StubServer.lock";

  private StubServer() {
  }

  /** Starts the servers; does nothing when they already run in this JVM. */
  public static void start() throws IOException {
    synchronized (LOCK) {
      if (isRunning()) {
        return;
      }
      Path data = dataDir();
      if (!Files.isDirectory(data)) {
        throw new IOException("stub data folder not found: " + data.toAbsolutePath()
            + " (run from the project folder or set -Dstub.data.dir)");
      }
      InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
      ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
      });
      List<HttpServer> servers = new ArrayList<>();
      Runnable stopper = () -> {
        for (HttpServer server : servers) {
          server.stop(0);
        }
        pool.shutdownNow();
      };
      try {
        HttpServer plain = HttpServer.create();
        bind(plain, new InetSocketAddress(loopback, 80));
        servers.add(plain);
        HttpsServer secure = HttpsServer.create();
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        bind(secure, new InetSocketAddress(loopback, 443));
        servers.add(secure);
        for (HttpServer server : servers) {
          server.createContext("/", StubServer::handle);
          server.setExecutor(pool);
          server.start();
        }
        ManagementFactory.getPlatformMBeanServer().registerMBean(
            new StandardMBean(stopper, Runnable.class), new ObjectName(MBEAN_NAME));
      } catch (Exception e) {
        stopper.run();
        throw e instanceof IOException ? (IOException) e
            : new IOException("stub server: start failed: " + e, e);
      }
    }
  }

  private static void bind(HttpServer server, InetSocketAddress address) throws IOException {
    try {
      server.bind(address, 50);
    } catch (BindException e) {
      throw new IOException("stub server: cannot listen on " + address + " (" + e.getMessage()
          + "; another server there? ports below 1024 need root)", e);
    }
  }

  /** Stops the servers; does nothing when they do not run. */
  public static void stop() {
    synchronized (LOCK) {
      try {
        ObjectName name = new ObjectName(MBEAN_NAME);
        MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
        if (mbeans.isRegistered(name)) {
          mbeans.invoke(name, "run", null, null);
          mbeans.unregisterMBean(name);
        }
      } catch (Exception e) {
        throw new IllegalStateException("stub server: stop failed: " + e, e);
      }
    }
  }

  /** True while a server started by any copy of this class runs in this JVM. */
  public static boolean isRunning() {
    try {
      return ManagementFactory.getPlatformMBeanServer().isRegistered(new ObjectName(MBEAN_NAME));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The data folder: -Dstub.data.dir, else stubs/server/data. */
  public static Path dataDir() {
    return Paths.get(System.getProperty("stub.data.dir", "stubs/server/data"));
  }

  /**
   * The file that answers a URL (http or https), or null when there is none. Tests may read it
   * to parse a saved page without the server.
   */
  public static Path fileFor(String url) {
    URI uri = URI.create(url);
    String host = uri.getHost() == null ? "localhost" : uri.getHost();
    Path base = baseFor(host, uri.getRawPath(), uri.getRawQuery());
    return base == null ? null : existing(base);
  }

  // ---- mapping ---------------------------------------------------------------------------

  /** The data file path without extension, or null for a request that maps to nothing. */
  static Path baseFor(String host, String rawPath, String rawQuery) {
    String h = host.toLowerCase(Locale.ROOT);
    if (h.startsWith("[")) {
      int end = h.indexOf(']');
      h = end > 0 ? h.substring(0, end + 1) : h;
    } else if (h.indexOf(':') >= 0) {
      h = h.substring(0, h.indexOf(':'));
    }
    if (h.isEmpty()) {
      return null;
    }
    Path p = dataDir().resolve(canonical(h));
    if (rawPath != null) {
      for (String segment : rawPath.split("/")) {
        if (!segment.isEmpty()) {
          p = p.resolve(canonical(decode(segment, false)));
        }
      }
    }
    return p.resolve(queryName(rawQuery));
  }

  static String queryName(String rawQuery) {
    List<String> parts = new ArrayList<>();
    if (rawQuery != null) {
      for (String part : rawQuery.split("&")) {
        if (part.isEmpty()) {
          continue;
        }
        int eq = part.indexOf('=');
        if (eq < 0) {
          parts.add(canonical(decode(part, true)));
        } else {
          parts.add(canonical(decode(part.substring(0, eq), true)) + "="
              + canonical(decode(part.substring(eq + 1), true)));
        }
      }
    }
    if (parts.isEmpty()) {
      return "index";
    }
    Collections.sort(parts);
    return String.join("&", parts);
  }

  private static Path existing(Path base) {
    for (String ext : TYPES.keySet()) {
      Path f = base.resolveSibling(base.getFileName() + "." + ext);
      if (Files.isRegularFile(f)) {
        return f;
      }
    }
    return null;
  }

  /** Percent-decodes UTF-8; '+' becomes a space when plusIsSpace. Bad escapes stay as they are. */
  static String decode(String s, boolean plusIsSpace) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0
          && hex(s.charAt(i + 2)) >= 0) {
        out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
        i += 2;
      } else if (c == '+' && plusIsSpace) {
        out.write(' ');
      } else {
        byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
        if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
          b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
          i++;
        }
        out.write(b, 0, b.length);
      }
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  private static int hex(char c) {
    return Character.digit(c, 16);
  }

  /** The canonical form: A-Z a-z 0-9 . - _ ~ kept, other UTF-8 bytes %XX; all-dot names %2E. */
  static String canonical(String s) {
    boolean dots = !s.isEmpty() && s.chars().allMatch(c -> c == '.');
    StringBuilder sb = new StringBuilder();
    for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
      int c = b & 0xff;
      boolean keep = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
          || c == '-' || c == '_' || c == '~' || (c == '.' && !dots);
      if (keep) {
        sb.append((char) c);
      } else {
        sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
            .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
      }
    }
    return sb.toString();
  }

  // ---- serving ---------------------------------------------------------------------------

  private static void handle(HttpExchange ex) throws IOException {
    try (InputStream in = ex.getRequestBody()) {
      in.readAllBytes();
    }
    String method = ex.getRequestMethod();
    String host = ex.getRequestHeaders().getFirst("Host");
    if (host == null || host.isEmpty()) {
      host = "localhost";
    }
    URI uri = ex.getRequestURI();
    Path base = baseFor(host, uri.getRawPath(), uri.getRawQuery());
    Path file = base == null ? null : existing(base);
    int status;
    byte[] body;
    if (!"GET".equals(method) && !"HEAD".equals(method)) {
      status = 405;
      body = ("method not allowed: " + method + "\n").getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", TYPES.get("txt"));
    } else if (file == null) {
      status = 404;
      body = ("no stub data file: " + (base == null ? "-" : base + ".*") + "\n")
          .getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", TYPES.get("txt"));
    } else {
      status = 200;
      body = Files.readAllBytes(file);
      String name = file.getFileName().toString();
      ex.getResponseHeaders().set("Content-Type",
          TYPES.get(name.substring(name.lastIndexOf('.') + 1)));
    }
    if (!"false".equals(System.getProperty("stub.log"))) {
      System.err.println("[stub-server] " + status + " " + method + " "
          + (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http") + "://"
          + host + uri + (file != null ? " <- " + file : ""));
    }
    if ("HEAD".equals(method)) {
      ex.sendResponseHeaders(status, -1);
      ex.close();
      return;
    }
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  // ---- certificate -----------------------------------------------------------------------

  /** Host names that get the certificate: the hosts file's names and data/'s host folders. */
  static TreeSet<String> hostNames() throws IOException {
    TreeSet<String> names = new TreeSet<>();
    names.add("localhost");
    String hosts = System.getProperty("stub.hosts.file",
        System.getProperty("jdk.net.hosts.file", "stubs/server/hosts"));
    Path hostsFile = Paths.get(hosts);
    if (Files.isRegularFile(hostsFile)) {
      for (String line : Files.readAllLines(hostsFile, StandardCharsets.UTF_8)) {
        int hash = line.indexOf('#');
        String[] words = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
        for (int i = 1; i < words.length; i++) {
          names.add(words[i].toLowerCase(Locale.ROOT));
        }
      }
    }
    if (Files.isDirectory(dataDir())) {
      try (Stream<Path> dirs = Files.list(dataDir())) {
        dirs.filter(Files::isDirectory).map(d -> d.getFileName().toString())
            .filter(n -> n.matches("[a-z0-9.-]+") && !n.matches("[0-9.]+"))
            .forEach(names::add);
      }
    }
    return names;
  }

  private static SSLContext sslContext() throws Exception {
    Path target = Paths.get(System.getProperty("stub.target.dir", "target"));
    Files.createDirectories(target);
    Path keyStoreFile = target.resolve("stub-keystore.jks");
    Path trustStoreFile = target.resolve("stub-truststore.jks");
    TreeSet<String> names = hostNames();
    if (!usable(keyStoreFile, trustStoreFile, names)) {
      Files.deleteIfExists(keyStoreFile);
      Files.deleteIfExists(trustStoreFile);
      StringBuilder san = new StringBuilder();
      for (String n : names) {
        san.append("dns:").append(n).append(',');
      }
      san.append("ip:127.0.0.1");
      Path keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool");
      run(keytool.toString(), "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize",
          "2048", "-validity", "3650", "-dname", "CN=stub-server, O=gianongsan stubs",
          "-ext", "SAN=" + san, "-keystore", keyStoreFile.toString(), "-storetype", "JKS",
          "-storepass", PASSWORD, "-keypass", PASSWORD);
      KeyStore keys = load(keyStoreFile);
      KeyStore trust = KeyStore.getInstance("JKS");
      trust.load(null, null);
      trust.setCertificateEntry(ALIAS, keys.getCertificate(ALIAS));
      Path tmp = trustStoreFile.resolveSibling(trustStoreFile.getFileName() + ".tmp");
      try (OutputStream out = Files.newOutputStream(tmp)) {
        trust.store(out, PASSWORD.toCharArray());
      }
      Files.move(tmp, trustStoreFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(load(keyStoreFile), PASSWORD.toCharArray());
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);
    return ssl;
  }

  /** True when both stores exist, agree, are in date and the certificate names every host. */
  private static boolean usable(Path keyStoreFile, Path trustStoreFile, TreeSet<String> names) {
    try {
      if (!Files.isRegularFile(keyStoreFile) || !Files.isRegularFile(trustStoreFile)) {
        return false;
      }
      Certificate cert = load(keyStoreFile).getCertificate(ALIAS);
      Certificate trusted = load(trustStoreFile).getCertificate(ALIAS);
      if (!(cert instanceof X509Certificate) || !cert.equals(trusted)) {
        return false;
      }
      X509Certificate x509 = (X509Certificate) cert;
      x509.checkValidity(new Date(System.currentTimeMillis() + 86_400_000L));
      TreeSet<String> covered = new TreeSet<>();
      Collection<List<?>> sans = x509.getSubjectAlternativeNames();
      if (sans != null) {
        for (List<?> san : sans) {
          covered.add(String.valueOf(san.get(1)).toLowerCase(Locale.ROOT));
        }
      }
      return covered.containsAll(names);
    } catch (Exception e) {
      return false;
    }
  }

  private static KeyStore load(Path file) throws Exception {
    KeyStore ks = KeyStore.getInstance("JKS");
    try (InputStream in = Files.newInputStream(file)) {
      ks.load(in, PASSWORD.toCharArray());
    }
    return ks;
  }

  private static void run(String... command) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      throw new IOException("keytool failed (" + p.exitValue() + "): " + out);
    }
  }

  // ---- standalone ------------------------------------------------------------------------

  /** {@code java stubs/server/StubServer.java} serves until stopped. */
  public static void main(String[] args) throws Exception {
    start();
    Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
    System.err.println("[stub-server] serving " + dataDir().toAbsolutePath()
        + " on 127.0.0.1:80 (http) and :443 (https) for " + hostNames());
    Thread.currentThread().join();
  }
}
