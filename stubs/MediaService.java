/* Stand-in for the app's web service (Constants.URL_BASE), which can't be had here. */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class MediaService {
    static final String[] CATEGORIES = {"Romance", "Dance"};
    // titles by category id; 0 holds the status videos
    static final String[][] VIDEOS = {{"Good Morning"}, {"First Rain", "Moonlit Walk"}, {"Street Beat"}};
    public static final List<String> FEEDBACK = new Vector<>();

    static String param(String query, String name) throws IOException {
        Matcher value = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(String.valueOf(query));
        return value.find() ? URLDecoder.decode(value.group(2), "UTF-8") : "";
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wsv3/", exchange -> {
            String page = exchange.getRequestURI().getPath().substring(6), query = exchange.getRequestURI().getRawQuery(), answer = "";
            if (page.equals("feedback.php")) {
                String values = param(query, "values");
                boolean complete = Stream.of("email", "name", "comment").allMatch(key -> values.matches(".*\"" + key + "\":\"[^\"].*"));
                if (complete)
                    FEEDBACK.add(values);
                answer = "{\"message\":\"" + (complete ? "success" : "incomplete") + "\"}";
            } else if (page.equals("categories.php")) {
                for (int i = 0; i < CATEGORIES.length; i++)
                    answer += ",{\"id\":\"" + (i + 1) + "\",\"name\":\"" + CATEGORIES[i] + "\"}";
                answer = "{\"category\":[" + answer.replaceFirst(",", "") + "]}";
            } else {
                String cid = page.equals("status.php") ? "0" : param(query, "cid");
                if (cid.matches("\\d+") && Integer.parseInt(cid) < VIDEOS.length)
                    for (String title : VIDEOS[Integer.parseInt(cid)])
                        answer += ",{\"title\":\"" + title + "\"}";
                answer = "{\"videos\":[" + answer.replaceFirst(",", "") + "]}";
            }
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
