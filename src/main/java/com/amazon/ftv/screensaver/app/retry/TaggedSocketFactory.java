/*
 * Socket factory that delegates creation and tags every socket it returns for Android traffic
 * accounting. Each overload asks the delegate for a socket and passes it through tagSocket, which
 * derives the tag from the calling thread's id.
 */
package com.amazon.ftv.screensaver.app.retry;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

public final class TaggedSocketFactory extends javax.net.SocketFactory {
    private final SocketFactory delegate;

    public TaggedSocketFactory(final SocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Without a delegate it wraps the platform default factory.
     */
    public TaggedSocketFactory() {
        this(SocketFactory.getDefault());
    }

    /**
     * Sets the thread's stats tag and then tags the socket with it; the thread tag stays set
     * afterwards, so other traffic from that thread is also counted under it.
     */
    private Socket tagSocket(final Socket socket) throws SocketException {
        Thread currentThread = Thread.currentThread();
        long threadId = currentThread.getId();
        // Long.hashCode XORs the upper and lower 32 bits, so a thread id of 42 gives tag 42; the
        // later cast back to int loses nothing.
        long hashCode = Long.valueOf(threadId).hashCode();
        TrafficStats.setThreadStatsTag((int) (hashCode));
        TrafficStats.tagSocket(socket);

        return socket;
    }

    @Override
    public java.net.Socket createSocket() throws java.io.IOException {
        // This overload's socket is unconnected, so it is tagged before any traffic; the other
        // overloads get a socket the delegate has already connected and tag it afterwards.
        Socket socket = delegate.createSocket();

        tagSocket(socket);

        return socket;
    }

    @Override
    public java.net.Socket createSocket(final String host,
                                        final int port) throws java.io.IOException {
        Socket socket = delegate.createSocket(host, port);
        tagSocket(socket);

        return socket;
    }

    @Override
    public java.net.Socket createSocket(final String host,
                                        final int port,
                                        final java.net.InetAddress localAddress,
                                        final int localPort) throws java.io.IOException {
        Socket socket = delegate.createSocket(host, port, localAddress, localPort);
        tagSocket(socket);

        return socket;
    }

    @Override
    public java.net.Socket createSocket(final java.net.InetAddress host,
                                        final int port) throws java.io.IOException {
        Socket socket = delegate.createSocket(host, port);
        tagSocket(socket);

        return socket;
    }

    @Override
    public java.net.Socket createSocket(final java.net.InetAddress host,
                                        final int port,
                                        final java.net.InetAddress localAddress,
                                        final int localPort) throws java.io.IOException {
        Socket socket = delegate.createSocket(host, port, localAddress, localPort);
        tagSocket(socket);

        return socket;
    }
}
