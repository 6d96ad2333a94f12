/*
 * Finds devices on the local network by UDP broadcast. run starts a timer that broadcasts a
 * discovery request every 6 seconds through DiscoveryTimerTask, then blocks receiving replies on
 * the same socket. Each valid reply becomes a DiscoveredDevice sent to the handler as message 100.
 * Closing the socket ends the receive loop and stops the timer, so close is how a caller stops
 * discovery.
 */
package com.ixraren.boxcontroller.coreservice;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoveryTask implements Runnable {
    
    private final DatagramSocket socket;
    private final InetAddress broadcastAddress;
    private final Timer timer;
    private final TimerTask timerTask;
    private final Handler handler;

    public DiscoveryTask(InetAddress address, Handler handler)
            throws SocketException {
        broadcastAddress = address;
        this.handler = handler;
        // The no-argument socket binds to any free local port, and the request advertises that
        // port.
        socket = new DatagramSocket();
        socket.setBroadcast(true);
        timer = new Timer();
        timerTask = new DiscoveryTimerTask(this);
    }
    
    private DatagramPacket buildDiscoverPacket(String service, int tcpPort) {
        // The request is one text line naming the service and this socket's port.
        String msg = "discover " + service + " " + tcpPort + "\n";
        byte[] buf = msg.getBytes();
        return new DatagramPacket(buf, buf.length,
                broadcastAddress, 9101);
    }

    private void handlePacket(DatagramPacket packet) {
        byte[] data = packet.getData();
        // Only the received length is decoded; trimming drops a trailing newline before the split.
        String strData = new String(data, 0, packet.getLength());
        // A reply must read "service | name | port | mac": "_anymote._tcp | TV | 8000 | X" gives
        // name TV, port 8000 and mac X, with the address taken from the sender.
        String[] tokens = strData.trim().split(" \\| ");
        DiscoveredDevice device;
        if (tokens.length != 4) {
            return;
        }
        try {
            if (!tokens[0].equals("_anymote._tcp")) {
                return;
            }
            String name = tokens[1];
            int port = Integer.parseInt(tokens[2]);
            InetAddress address = packet.getAddress();
            String mac = tokens[3];
            device = new DiscoveredDevice(name, address, port, mac);
        } catch (NumberFormatException exception) {
            return;
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(100, device);
            handler.sendMessage(msg);
        }
    }


    final void sendDiscover() {
        DatagramPacket discoverPacket = buildDiscoverPacket("_anymote._tcp",
                socket.getLocalPort());
        try {
            socket.send(discoverPacket);
        } catch (IOException e) {
            // A failed broadcast is reported as a connection failure, message 109.
            if (handler != null) {
            	handler.sendEmptyMessage(109);
            }
        }
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void run() {
        // Replies longer than 256 bytes are truncated by the socket, which cuts off their last
        // fields.
        byte[] buf = new byte[256];

        // The first broadcast goes out at once, then every 6000 ms on the timer's own thread.
        timer.schedule(timerTask, 0, 6000);

        for (;;) {
            try {
                for (;;) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    // receive blocks until a reply arrives or the socket is closed.
                    socket.receive(packet);
                    this.handlePacket(packet);
                }
            } catch (InterruptedIOException e) {
                // timer task interrupted the receive, go around again
            } catch (IOException e) {
                // assume the socket was closed, and give up
                // make sure the timer is stopped
                timer.cancel();
                timer.cancel();
                return;
            }
        }
    }
}
