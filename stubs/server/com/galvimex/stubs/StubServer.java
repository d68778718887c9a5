package com.galvimex.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's remote hosts, on this machine: one HTTP server on the loopback address
 * with the league data stand-in (TFC, fan-club and exports paths) and the Twitter API stand-in.
 * start() points the app at it through the system property andlfp.stub.url.
 */
public final class StubServer {
    public static final String HOST_SETTING = "andlfp.stub.url";

    private static HttpServer sServer;

    private StubServer() {
    }

    public static synchronized String start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.getInteger("andlfp.stub.port", 0)), 0);
            TwitterStandIn twitter = new TwitterStandIn();
            sServer.createContext("/1.1/", twitter);
            sServer.createContext("/oauth/", twitter);
            sServer.createContext("/", new LeagueStandIn());
            sServer.setExecutor(Executors.newCachedThreadPool());
            sServer.start();
        }
        String url = "http://127.0.0.1:" + sServer.getAddress().getPort();
        System.setProperty(HOST_SETTING, url);
        return url;
    }

    /** Starts the servers and serves until the process is killed. */
    public static void main(String[] args) throws IOException, InterruptedException {
        System.out.println("stand-in servers at " + start());
        Thread.currentThread().join();
    }
}
