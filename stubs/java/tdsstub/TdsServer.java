/*
 * Stand-in for SQL Server (the shop's ERP server), used by the tests and the start command.
 * A small TDS 7.1 server on 127.0.0.1 for the jTDS 1.3.1 driver. It runs the SQL on a private
 * in-memory H2 database in MSSQLServer mode, with the tables from /tdsstub/schema.sql.
 */
package tdsstub;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TdsServer implements Closeable {
    private static final AtomicInteger DB_COUNT = new AtomicInteger();
    // T-SQL forms that H2 does not take: '{guid}' literals, 'yyyy/MM/dd ...' dates, exec <proc> <args>
    private static final Pattern GUID_BRACES = Pattern.compile("'\\{([0-9A-Fa-f-]{36})\\}'");
    private static final Pattern SLASH_DATE = Pattern.compile("'(\\d{4})/(\\d{1,2})/(\\d{1,2})(?=[ T'])");
    private static final Pattern EXEC = Pattern.compile("\\s*exec(?:ute)?\\s+([\\w.]+)\\s*(.*?)[\\s;]*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    final String sqlUser;
    final String sqlPassword;
    private final String url;
    private final Connection keeper;
    private final ServerSocket serverSocket;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    private TdsServer(int port, String sqlUser, String sqlPassword) throws Exception {
        this.sqlUser = sqlUser;
        this.sqlPassword = sqlPassword;
        url = "jdbc:h2:mem:tdsstub" + DB_COUNT.incrementAndGet() + "_" + System.nanoTime()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
                + ";NON_KEYWORDS=VALUE;IGNORECASE=TRUE";
        keeper = h2();
        runScript("/tdsstub/schema.sql");
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static TdsServer start(int port, String sqlUser, String sqlPassword) throws Exception {
        final TdsServer server = new TdsServer(port, sqlUser, sqlPassword);
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        }, "tdsstub-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    private void acceptLoop() {
        try {
            while (true) {
                final Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                clients.add(socket);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new TdsSession(TdsServer.this, socket).run();
                        } finally {
                            clients.remove(socket);
                        }
                    }
                }, "tdsstub-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // server socket closed
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Runs an SQL script from the classpath (e.g. "/tdsstub/demo.sql") directly on H2. */
    public void runScript(String classpathResource) throws Exception {
        InputStream in = TdsServer.class.getResourceAsStream(classpathResource);
        if (in == null)
            throw new IOException("no resource " + classpathResource);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            org.h2.tools.RunScript.execute(keeper, reader);
        }
    }

    /** A new direct connection to the same H2 database; the caller closes it. */
    public Connection h2() {
        try {
            return new org.h2.Driver().connect(url, new Properties());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        try {
            // SHUTDOWN ends the in-memory database, so nothing written survives close, unlike a
            // SQL Server database.
            keeper.createStatement().execute("SHUTDOWN");
        } catch (SQLException ignored) {
        }
    }

    /**
     * Brings the app's T-SQL to H2: jTDS markers @Pn become ? (their numbers go to paramOrder),
     * braces around GUID literals and slashes in date literals go, and exec becomes CALL.
     */
    static String translate(String sql, List<Integer> paramOrder) {
        // Only these are rewritten: @Pn markers outside quotes and brackets, braced GUID literals,
        // slash dates, and a statement that is wholly one exec. Any other T-SQL reaches H2
        // unchanged, so a statement SQL Server runs can fail here.
        StringBuilder out = new StringBuilder(sql.length());
        char close = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (close != 0) {
                if (c == close)
                    close = 0;
            } else if (c == '\'' || c == '"') {
                close = c;
            } else if (c == '[') {
                close = ']';
            } else if (c == '@' && i + 2 < sql.length() && sql.charAt(i + 1) == 'P'
                    && Character.isDigit(sql.charAt(i + 2))) {
                int j = i + 2;
                while (j < sql.length() && Character.isDigit(sql.charAt(j)))
                    j++;
                paramOrder.add(Integer.parseInt(sql.substring(i + 2, j)));
                out.append('?');
                i = j - 1;
                continue;
            }
            out.append(c);
        }
        String s = GUID_BRACES.matcher(out).replaceAll("'$1'");
        s = SLASH_DATE.matcher(s).replaceAll("'$1-$2-$3");
        Matcher exec = EXEC.matcher(s);
        // An exec inside a longer batch is not turned into CALL, because matches needs the whole
        // text to be one exec; SQL Server would run it.
        if (exec.matches())
            s = "CALL " + exec.group(1) + "(" + exec.group(2) + ")";
        return s;
    }

    /** mnrPrcMatSearch: the materials matching the given filter clause (dynamic SQL). */
    public static ResultSet mnrPrcMatSearch(Connection conn, String a, String b, String filter, Integer flag)
            throws SQLException {
        boolean none = filter == null || filter.trim().isEmpty();
        Statement st = conn.createStatement();
        st.closeOnCompletion();
        return st.executeQuery("SELECT * FROM mnrMaterial WHERE " + (none ? "1=0" : filter) + " ORDER BY Number");
    }

    /** mnrPrcGetPOSMat: the materials of the POS group whose Number is the category id. */
    public static ResultSet mnrPrcGetPOSMat(Connection conn, Integer categoryId) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("SELECT m.ID, pg.Number AS CategoryID, m.Number, m.Name,"
                + " m.EndUser1, m.VAT FROM mnrMaterial m JOIN mnrPOSGrp pg ON pg.GrpID = m.ParentID"
                + " WHERE pg.Number = ? ORDER BY m.Number");
        ps.setObject(1, categoryId);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1433;
        TdsServer server = start(port, "sa", "sa");
        server.runScript("/tdsstub/demo.sql");
        System.out.println("SQL Server stand-in listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
