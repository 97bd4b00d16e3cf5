/*
 * Checks that when SocketAsyncTimeout's deadline passes during a blocked read, it closes the
 * socket and the read fails with a SocketTimeoutException whose cause is the SocketException from
 * the closed socket.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.Okio;
import okio.Source;

import org.junit.Test;

public class SocketAsyncTimeoutTest {

    @Test
    public void anElapsedTimeoutClosesTheSocketAndKeepsTheCause() throws Exception {
        // Port 0 picks a free loopback port; the accepted peer never writes, so the read can only
        // end by timing out.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
             Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket silent = server.accept()) {
            SocketAsyncTimeout timeout = new SocketAsyncTimeout(socket);
            timeout.timeout(100, TimeUnit.MILLISECONDS);
            Source source = timeout.source(Okio.source(socket.getInputStream()));

            SocketTimeoutException e = assertThrows(SocketTimeoutException.class, () -> source.read(new Buffer(), 1));

            assertEquals("timeout", e.getMessage());
            assertTrue(e.getCause() instanceof SocketException);
            assertTrue(socket.isClosed());
        }
    }
}
