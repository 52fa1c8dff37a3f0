// Stand-in for the app's server: command-line start (java -cp target/stub-server stubs.server.Main [dir]).
package stubs.server;

import java.io.File;

public class Main {
    public static void main(String[] args) throws Exception {
        StubServer s = args.length > 0 ? new StubServer(new File(args[0])) : new StubServer();
        s.start();
        System.out.println("Stand-in server on " + StubServer.HOST + " (127.0.0.1:" + StubServer.PORT + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
