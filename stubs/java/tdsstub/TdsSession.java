/*
 * Stand-in for SQL Server (the shop's ERP server), used by the tests and the start command.
 * One client connection of TdsServer: reads TDS 7.1 requests (LOGIN7, SQL batch, RPC) from jTDS,
 * runs them on H2 and writes the reply tokens.
 */
package tdsstub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class TdsSession implements Runnable {
    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34}; // Latin1_General_CI_AS
    private static final LocalDate BASE_DATE = LocalDate.of(1900, 1, 1);
    private static final int PACKET_SIZE = 4096;
    private static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF;
    private static final int ST_MORE = 0x01, ST_ERROR = 0x02, ST_COUNT = 0x10;
    // column kinds sent in COLMETADATA
    private static final int INT4 = 1, INT8 = 2, FLT4 = 3, FLT8 = 4, BIT = 5, DATETIME = 6, GUID = 7,
            NVARCHAR = 8, NTEXT = 9, IMAGE = 10;

    private final TdsServer server;
    private final Socket socket;
    private final Map<Integer, String> prepared = new HashMap<>();
    private int nextHandle = 1;
    private Connection db;
    private Out out = new Out();

    TdsSession(TdsServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream os = new BufferedOutputStream(socket.getOutputStream(), PACKET_SIZE);
            while (true) {
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                int type;
                byte[] header = new byte[8];
                do {
                    in.readFully(header);
                    type = header[0] & 0xFF;
                    byte[] body = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - 8];
                    in.readFully(body);
                    message.write(body);
                } while ((header[1] & 0x01) == 0);
                byte[] msg = message.toByteArray();
                boolean keepOpen = true;
                // Attention packets are only acknowledged below. Each request has already run to
                // its end before the next packet is read, so nothing is cancelled, unlike SQL
                // Server, which stops a running request.
                if (type == 0x10)
                    keepOpen = login(msg);
                else if (db == null)
                    keepOpen = false;
                else if (type == 0x01)
                    batch(new String(msg, StandardCharsets.UTF_16LE));
                else if (type == 0x03)
                    rpc(ByteBuffer.wrap(msg).order(ByteOrder.LITTLE_ENDIAN));
                else if (type == 0x06)
                    done(DONE, 0x20, 0, 0); // attention acknowledged
                else
                    throw new IOException("unexpected packet type " + type);
                send(os);
                if (!keepOpen)
                    break;
            }
        } catch (EOFException | java.net.SocketException closed) {
            // the client went away; jTDS sends nothing on close
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
                if (db != null)
                    db.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Writes the collected tokens as type 4 packets. */
    private void send(OutputStream os) throws IOException {
        byte[] data = out.toByteArray();
        out = new Out();
        int pos = 0, packet = 1;
        do {
            int n = Math.min(PACKET_SIZE - 8, data.length - pos);
            int len = n + 8;
            os.write(new byte[] {0x04, (byte) (pos + n == data.length ? 1 : 0), (byte) (len >> 8), (byte) len,
                    0, 0, (byte) packet++, 0});
            os.write(data, pos, n);
            pos += n;
        } while (pos < data.length);
        os.flush();
    }

    // ---------------------------------------------------------------- login

    private boolean login(byte[] msg) {
        ByteBuffer b = ByteBuffer.wrap(msg).order(ByteOrder.LITTLE_ENDIAN);
        String user = loginString(b, 40, false);
        String password = loginString(b, 44, true);
        String database = loginString(b, 68, false);
        if (!server.sqlUser.equalsIgnoreCase(user) || !server.sqlPassword.equals(password)) {
            error(18456, 14, "Login failed for user '" + user + "'.");
            done(DONE, ST_ERROR, 0, 0);
            return false;
        }
        // Every login gets a connection to the one H2 database, whatever database was named. The
        // name is only echoed in the change below, where SQL Server would switch to that database
        // or refuse an unknown one.
        db = server.h2();
        envChange(1, database.isEmpty() ? "master" : database, "master");
        out.b(0xE3).s(8).b(7).b(5).bytes(COLLATION).b(0);
        String progName = "Microsoft SQL Server";
        out.b(0xAD).s(1 + 4 + 1 + progName.length() * 2 + 4).b(1).bytes(new byte[] {0x71, 0, 0, 1})
                .bvar(progName).b(8).b(0).b(0).b(194);
        // The packet size is always 4096, whatever the client asked for in LOGIN7, where SQL
        // Server accepts the size the client requests.
        envChange(4, String.valueOf(PACKET_SIZE), String.valueOf(PACKET_SIZE));
        done(DONE, 0, 0, 0);
        return true;
    }

    private static String loginString(ByteBuffer b, int pos, boolean password) {
        int offset = b.getShort(pos) & 0xFFFF, chars = b.getShort(pos + 2) & 0xFFFF;
        byte[] s = new byte[chars * 2];
        for (int i = 0; i < s.length; i++) {
            int x = b.get(offset + i) & 0xFF;
            if (password)
                x = (((x >> 4) | (x << 4)) & 0xFF) ^ 0x5A; // undo the LOGIN7 password scrambling
            s[i] = (byte) x;
        }
        return new String(s, StandardCharsets.UTF_16LE);
    }

    private void envChange(int type, String newValue, String oldValue) {
        out.b(0xE3).s(3 + 2 * (newValue.length() + oldValue.length())).b(type).bvar(newValue).bvar(oldValue);
    }

    // ---------------------------------------------------------------- requests

    private void batch(String sql) {
        String head = sql.trim().toUpperCase();
        if (head.startsWith("SELECT @@MAX_PRECISION")) {
            // the driver's post-login batch; only the first result (38) is read
            out.b(0x81).s(1).s(0).s(1).b(0x26).b(1).b(0).b(0xD1).b(1).b(38);
            done(DONE, 0, 0, 0);
        } else if (head.startsWith("IF @@TRANCOUNT") || head.startsWith("SET IMPLICIT_TRANSACTIONS")) {
            // the driver's transactions: implicit transactions on is autocommit off, then commit or rollback
            try {
                if (head.contains("COMMIT TRAN") && !db.getAutoCommit())
                    db.commit();
                if (head.contains("ROLLBACK TRAN") && !db.getAutoCommit())
                    db.rollback();
                if (head.contains("SET IMPLICIT_TRANSACTIONS"))
                    db.setAutoCommit(head.contains("SET IMPLICIT_TRANSACTIONS OFF"));
                done(DONE, 0, 0, 0);
            } catch (SQLException e) {
                error(50000, 16, e.getMessage());
                done(DONE, ST_ERROR, 0, 0);
            }
        } else if (head.startsWith("SET ")) {
            // Any other SET is answered as done and has no effect, unlike SQL Server, which
            // applies it.
            done(DONE, 0, 0, 0);
        } else if (head.matches("(EXEC(UTE)?\\s+SP_(CURSOR)?UNPREPARE\\s+\\d+\\s*)+")) {
            // statement handles that jTDS drops from its cache
            for (String word : head.split("\\s+"))
                if (Character.isDigit(word.charAt(0)))
                    prepared.remove(Integer.valueOf(word));
            done(DONE, 0, 0, 0);
        } else if (!execute(sql, new ArrayList<>(), DONE)) {
            done(DONE, ST_ERROR, 0, 0);
        }
    }

    private void rpc(ByteBuffer b) {
        int nameLen = b.getShort() & 0xFFFF;
        int procId = nameLen == 0xFFFF ? b.getShort() & 0xFFFF : -1;
        String name = procId < 0 ? ucs2(b, nameLen) : null;
        b.getShort(); // option flags
        switch (procId) {
            case 2: // sp_cursoropen
            case 3: // sp_cursorprepare
            case 4: // sp_cursorexecute
            case 5: // sp_cursorprepexec
                // no server cursors: jTDS then runs the statement again as a plain batch or sp_executesql
                procEnd(error(16937, 16, "A server cursor is not allowed on this server."));
                return;
            case 6: // sp_cursorunprepare
            case 9: // sp_cursorclose
                procEnd(true);
                return;
            default:
                break;
        }
        List<Object> params = new ArrayList<>();
        try {
            while (b.hasRemaining())
                params.add(param(b));
        } catch (IllegalArgumentException e) {
            procEnd(error(50000, 16, e.getMessage()));
            return;
        }
        boolean ok;
        if (procId == 11) { // sp_prepare: handle OUTPUT, param definitions, statement, options
            int handle = nextHandle++;
            prepared.put(handle, (String) params.get(2));
            out.b(0x79).i(0);
            out.b(0xAC).s(0).bvar("").b(1).s(0).s(0).b(0x26).b(4).b(4).i(handle);
            done(DONEPROC, 0, 0, 0);
            return;
        } else if (procId == 12) { // sp_execute: handle, values
            String sql = prepared.get(params.get(0));
            ok = sql == null ? error(8179, 16, "Could not find prepared statement with handle " + params.get(0) + ".")
                    : execute(sql, params.subList(1, params.size()), DONEINPROC);
        } else if (procId == 10) { // sp_executesql: statement, param definitions, values
            // The parameter definitions are not read and parameter names are skipped, so values
            // bind by order alone: value k, counting from 0, fills @Pk.
            ok = execute((String) params.get(0), params.subList(2, params.size()), DONEINPROC);
        } else if (procId == 15) { // sp_unprepare
            prepared.remove(params.get(0));
            ok = true;
        } else {
            // Procedures called by name, and ids not handled above, all fail with 2812 where SQL
            // Server would run them; here another procedure can only be called through an exec
            // statement.
            ok = error(2812, 16, "Could not find stored procedure '" + (name != null ? name : "#" + procId) + "'.");
        }
        procEnd(ok);
    }

    private void procEnd(boolean ok) {
        out.b(0x79).i(ok ? 0 : 1);
        done(DONEPROC, ok ? 0 : ST_ERROR, 0, 0);
    }

    /** Reads one RPC parameter (name, status, TYPE_INFO, value) and returns its Java value. */
    private static Object param(ByteBuffer b) {
        int nameChars = b.get() & 0xFF;
        b.position(b.position() + 2 * nameChars + 1); // name, status
        int type = b.get() & 0xFF;
        switch (type) {
            case 0x26: // INTN
            case 0x68: // BITN
            case 0x6D: // FLTN
            case 0x6F: { // DATETIMN
                b.get();
                int len = b.get() & 0xFF;
                if (len == 0)
                    return null;
                if (type == 0x68)
                    return b.get() != 0;
                if (type == 0x6D)
                    return len == 4 ? (Object) b.getFloat() : (Object) b.getDouble();
                if (type == 0x6F)
                    return len == 4 ? BASE_DATE.plusDays(b.getShort() & 0xFFFF).atStartOfDay()
                            .plusMinutes(b.getShort() & 0xFFFF)
                            : BASE_DATE.plusDays(b.getInt()).atStartOfDay().plusNanos(b.getInt() * 10_000_000L / 3);
                if (len == 1)
                    return b.get() & 0xFF;
                if (len == 2)
                    return (int) b.getShort();
                return len == 4 ? (Object) b.getInt() : (Object) b.getLong();
            }
            case 0xE7: // NVARCHAR
            case 0xA7: // BIGVARCHAR
            case 0xA5: { // BIGVARBINARY
                b.getShort();
                if (type != 0xA5)
                    b.position(b.position() + 5);
                int len = b.getShort() & 0xFFFF;
                return len == 0xFFFF ? null : decode(b, len, type);
            }
            case 0x63: // NTEXT
            case 0x23: // TEXT
            case 0x22: { // IMAGE
                b.getInt();
                if (type != 0x22)
                    b.position(b.position() + 5);
                int len = b.getInt();
                return len < 0 ? null : decode(b, len, type);
            }
            default:
                throw new IllegalArgumentException("parameter type 0x" + Integer.toHexString(type) + " not supported");
        }
    }

    private static Object decode(ByteBuffer b, int len, int type) {
        byte[] data = new byte[len];
        b.get(data);
        if (type == 0xA5 || type == 0x22)
            return data;
        return new String(data, type == 0xE7 || type == 0x63 ? StandardCharsets.UTF_16LE : Charset.forName("Cp1252"));
    }

    private static String ucs2(ByteBuffer b, int chars) {
        byte[] s = new byte[chars * 2];
        b.get(s);
        return new String(s, StandardCharsets.UTF_16LE);
    }

    // ---------------------------------------------------------------- execution and results

    /** Runs one statement on H2 and writes its result set or update count; false after an error. */
    private boolean execute(String sql, List<Object> values, int doneToken) {
        List<Integer> order = new ArrayList<>();
        String h2sql = TdsServer.translate(sql, order);
        int more = doneToken == DONEINPROC ? ST_MORE : 0; // RETURNSTATUS and DONEPROC follow
        try (PreparedStatement ps = db.prepareStatement(h2sql)) {
            for (int i = 0; i < order.size(); i++)
                ps.setObject(i + 1, order.get(i) < values.size() ? values.get(order.get(i)) : null);
            if (ps.execute()) {
                try (ResultSet rs = ps.getResultSet()) {
                    done(doneToken, more | ST_COUNT, 0xC1, writeResult(rs));
                }
            } else {
                done(doneToken, more | ST_COUNT, 0xC3, ps.getUpdateCount());
            }
            return true;
        } catch (SQLException e) {
            out = new Out(); // drop a half-written result
            // Every H2 failure becomes error 50000, severity 16, with H2's message, rather than
            // the number SQL Server would report.
            return error(50000, 16, e.getMessage());
        }
    }

    private int writeResult(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        int[] kinds = new int[n];
        out.b(0x81).s(n);
        for (int i = 0; i < n; i++) {
            kinds[i] = kind(md, i + 1);
            // Every column is marked nullable, whatever the H2 column allows.
            out.s(0).s(1); // user type, flags (nullable)
            switch (kinds[i]) {
                case INT4: out.b(0x26).b(4); break;
                case INT8: out.b(0x26).b(8); break;
                case FLT4: out.b(0x6D).b(4); break;
                case FLT8: out.b(0x6D).b(8); break;
                case BIT: out.b(0x68).b(1); break;
                case DATETIME: out.b(0x6F).b(8); break;
                case GUID: out.b(0x24).b(16); break;
                case NVARCHAR: out.b(0xE7).s(8000).bytes(COLLATION); break;
                case NTEXT: out.b(0x63).i(0x7FFFFFFE).bytes(COLLATION).s(0); break;
                default: out.b(0x22).i(0x7FFFFFFF).s(0); break;
            }
            out.bvar(md.getColumnLabel(i + 1));
        }
        int rows = 0;
        while (rs.next()) {
            out.b(0xD1);
            for (int i = 0; i < n; i++)
                value(rs, i + 1, kinds[i]);
            rows++;
        }
        return rows;
    }

    private static int kind(ResultSetMetaData md, int col) throws SQLException {
        switch (md.getColumnType(col)) {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: return INT4;
            case Types.BIGINT: return INT8;
            case Types.REAL: return FLT4;
            // DECIMAL and NUMERIC go out as 8-byte floats, small integer types as 4-byte ints,
            // DATE as DATETIME, and character data as NVARCHAR or NTEXT. SQL Server would send
            // each column's own type, and decimals beyond a double's precision lose digits here.
            case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC: return FLT8;
            case Types.BOOLEAN: case Types.BIT: return BIT;
            case Types.DATE: case Types.TIMESTAMP: return DATETIME;
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
                return "UUID".equals(md.getColumnTypeName(col)) ? GUID : IMAGE;
            case Types.CLOB: case Types.NCLOB: return NTEXT;
            default: return md.getPrecision(col) > 4000 ? NTEXT : NVARCHAR;
        }
    }

    private void value(ResultSet rs, int col, int kind) throws SQLException {
        Object v = rs.getObject(col);
        if (v == null) {
            if (kind == NVARCHAR)
                out.s(0xFFFF);
            else
                out.b(0);
            return;
        }
        switch (kind) {
            case INT4: out.b(4).i(rs.getInt(col)); break;
            case INT8: out.b(8).l(rs.getLong(col)); break;
            case FLT4: out.b(4).i(Float.floatToIntBits(rs.getFloat(col))); break;
            case FLT8: out.b(8).l(Double.doubleToLongBits(rs.getDouble(col))); break;
            case BIT: out.b(1).b(rs.getBoolean(col) ? 1 : 0); break;
            case DATETIME: {
                LocalDateTime t = rs.getTimestamp(col).toLocalDateTime();
                long ticks = Math.round(t.toLocalTime().toNanoOfDay() * 3 / 10_000_000.0); // 1/300 s
                long days = ChronoUnit.DAYS.between(BASE_DATE, t.toLocalDate());
                if (ticks >= 300L * 86400) {
                    ticks = 0;
                    days++;
                }
                out.b(8).i((int) days).i((int) ticks);
                break;
            }
            case GUID: {
                UUID u = (UUID) v;
                ByteBuffer g = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
                        .putLong(u.getLeastSignificantBits());
                byte[] a = g.array();
                out.b(16).b(a[3]).b(a[2]).b(a[1]).b(a[0]).b(a[5]).b(a[4]).b(a[7]).b(a[6]).write(a, 8, 8);
                break;
            }
            case NVARCHAR: {
                byte[] s = rs.getString(col).getBytes(StandardCharsets.UTF_16LE);
                out.s(s.length).bytes(s);
                break;
            }
            default: { // NTEXT, IMAGE: text pointer, timestamp, length, data
                byte[] data = kind == NTEXT ? rs.getString(col).getBytes(StandardCharsets.UTF_16LE) : rs.getBytes(col);
                out.b(16).bytes(new byte[16 + 8]).i(data.length).bytes(data);
                break;
            }
        }
    }

    private boolean error(int number, int severity, String message) {
        if (message.length() > 4000)
            message = message.substring(0, 4000);
        String serverName = "TDSSTUB";
        out.b(0xAA).s(4 + 1 + 1 + 2 + 2 * message.length() + 1 + 2 * serverName.length() + 1 + 2)
                .i(number).b(1).b(severity).usvar(message).bvar(serverName).bvar("").s(1);
        return false;
    }

    private void done(int token, int status, int curcmd, int count) {
        out.b(token).s(status).s(curcmd).i(count);
    }

    /** Little-endian token writer. */
    private static final class Out extends ByteArrayOutputStream {
        Out b(int v) {
            write(v);
            return this;
        }

        Out s(int v) {
            return b(v).b(v >> 8);
        }

        Out i(int v) {
            return s(v).s(v >> 16);
        }

        Out l(long v) {
            return i((int) v).i((int) (v >>> 32));
        }

        Out bytes(byte[] a) {
            write(a, 0, a.length);
            return this;
        }

        Out bvar(String v) {
            return b(v.length()).bytes(v.getBytes(StandardCharsets.UTF_16LE));
        }

        Out usvar(String v) {
            return s(v.length()).bytes(v.getBytes(StandardCharsets.UTF_16LE));
        }
    }
}
