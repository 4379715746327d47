package com.VeltaTor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.quameria.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import tdsstub.TdsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the SQL Server stand-in (stubs/) on a free port with the tests' shop (shop.sql),
 * the app's server settings pointing at it, and a login through the login screen.
 */
final class Shop implements Closeable {

    final TdsServer server;
    ServerSocket relay;

    Shop() throws Exception {
        server = TdsServer.start(0, "sa", "sa");
        server.runScript("/shop.sql");
        prefs().edit().putString("ip", "127.0.0.1").putString("port", "" + server.getPort())
                .putString("instance", "").putString("db", "POS")
                .putString("suser", "sa").putString("spass", "sa").commit();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Types the user and password on the login screen, presses log in and runs the main looper
     * until the login task opens the work screen (its intent is returned) or a toast other than
     * the one shown before the press is up (null is returned).
     */
    static Intent login(FirstActivity first, String user, String password) throws Exception {
        ((EditText) first.findViewById(R.id.editUser)).setText(user);
        ((EditText) first.findViewById(R.id.editPass)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        ((Button) first.findViewById(R.id.logBtn)).performClick();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(first).getNextStartedActivity();
            if (next != null)
                return next;
            String toast = ShadowToast.getTextOfLatestToast();
            if (ShadowToast.shownToastCount() > toasts
                    && !toast.equals(first.getString(R.string.setting_fetch_msg)))
                return null;
            Thread.sleep(50);
        }
        throw new AssertionError("the login did not end");
    }

    /** The first column of the first row of a query on the stand-in's database, or null. */
    Object value(String sql, Object... args) throws Exception {
        try (Connection h2 = server.h2(); PreparedStatement ps = h2.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    /** Stores a w x h JPEG on the stand-in as the picture of objID (a material, group or remark). */
    void picture(String objID, int w, int h) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (Connection h2 = server.h2();
             PreparedStatement ps = h2.prepareStatement("INSERT INTO mnrImage (ObjID, Picture) VALUES (?, ?)")) {
            ps.setObject(1, UUID.fromString(objID));
            ps.setBytes(2, jpeg.toByteArray());
            ps.executeUpdate();
        }
    }

    /**
     * A slow network: the app's settings point at a relay to the stand-in that holds each new
     * connection for connectMs and each request for requestMs before passing it on.
     */
    void slow(final int connectMs, final int requestMs) throws Exception {
        relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                final Socket app = relay.accept();
                daemon(() -> {
                    Thread.sleep(connectMs);
                    final Socket db = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
                    daemon(() -> pass(db.getInputStream(), app.getOutputStream(), 0));
                    pass(app.getInputStream(), db.getOutputStream(), requestMs);
                });
            }
        });
        prefs().edit().putString("port", "" + relay.getLocalPort()).commit();
    }

    interface Job {
        void run() throws Exception;
    }

    static void daemon(final Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception closed) {
                // the relay or one of its sockets was closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    static void pass(InputStream in, OutputStream out, int delayMs) throws Exception {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            Thread.sleep(delayMs);
            out.write(buffer, 0, n);
            out.flush();
        }
        out.close();
    }

    @Override
    public void close() {
        try {
            if (relay != null)
                relay.close();
        } catch (Exception ignored) {
        }
        server.close();
    }
}
