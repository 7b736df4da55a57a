/*
 * STAND-IN for the crash report server, which the code does not name and which cannot be had
 * here. A small HTTP server on this machine: it takes the form that CrashHandler posts, answers
 * 200 and prints the fields. Run: java -cp target/classes crashserver.CrashServer [port]
 * (the app's default crash_server_url points at port 8808 of this machine).
 */
package crashserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashServer {

    private CrashServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("crash server on http://127.0.0.1:" + port + "/crash");
            while (true) {
                try (Socket client = server.accept()) {
                    handle(client.getInputStream(), client.getOutputStream());
                }
            }
        }
    }

    /** Reads one request; prints the report of a POST to /crash. */
    static void handle(InputStream in, OutputStream out) throws IOException {
        String head = readHead(in);
        String[] lines = head.split("\r\n");
        String[] requestLine = lines[0].split(" ");
        int length = 0;
        for (String line : lines) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring("content-length:".length()).trim());
            }
        }
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        boolean accepted = "POST".equals(requestLine[0]) && requestLine[1].startsWith("/crash");
        if (accepted) {
            Map<String, String> fields = parseForm(new String(body, 0, read, StandardCharsets.UTF_8));
            System.out.println("crash report " + requestLine[1] + " " + fields);
        }
        String status = accepted ? "200 OK" : "404 Not Found";
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            String text = head.toString("ISO-8859-1");
            if (text.endsWith("\r\n\r\n")) {
                return text;
            }
        }
        return head.toString("ISO-8859-1");
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
