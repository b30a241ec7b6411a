import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * Stand-in for the game's online high-score server: plain Java SE, not part of the phone game.
 * It answers GameState's two requests on 127.0.0.1 only:
 *   /fetch?account=..&count=..            -> "true\tmessage\tid\tbest\trank", then "rank\tname\tbest" rows
 *   /send?name=..&detail=..&best=..&account=.. -> "true\tmessage\tid" or "false\tmessage"
 * Every parameter value is the game's Base64Codec text, percent-encoded. Players (id, name,
 * message, best score) are kept in memory and, if a file is given, in tab-separated lines there.
 * Start: java -cp target/classes ScoreServer PORT [DATAFILE]
 */
public final class ScoreServer implements HttpHandler {
    private static final int MAX_COUNT = 50;

    private final HttpServer server;
    private final Path file;
    private final List<Player> players = new ArrayList<Player>();
    private int nextId = 1;

    private static final class Player {
        int id, best;
        String name, message;
    }

    public static void main(String[] args) throws IOException {
        ScoreServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("Score server at http://127.0.0.1:" + s.port());
    }

    /**
     * Port 0 takes a free port; file may be null (memory only).
     */
    public static ScoreServer start(int port, String file) throws IOException {
        return new ScoreServer(port, file == null ? null : Paths.get(file));
    }

    private ScoreServer(int port, Path file) throws IOException {
        this.file = file;
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/fetch", this);
        server.createContext("/send", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void handle(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if (path.equals("/fetch")) {
                reply = fetch(p);
            } else if (path.equals("/send")) {
                reply = send(p);
            } else {
                status = 404;
                reply = "false\tNot found";
            }
        } catch (IllegalArgumentException e) {
            reply = "false\tBad request";
        } catch (IOException e) {
            reply = "false\tServer error";
        }
        byte[] body = (reply + "\n").getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private String fetch(Map<String, String> p) {
        int account = number(p.get("account"), 0);
        int count = Math.max(0, Math.min(MAX_COUNT, number(p.get("count"), 5)));
        List<Player> ranked = ranked();
        Player me = find(account);
        StringBuilder sb = new StringBuilder("true\t" + ranked.size() + " players\t");
        if (me == null) {
            sb.append("0\t0\t0");
        } else {
            sb.append(me.id).append('\t').append(me.best).append('\t').append(ranked.indexOf(me) + 1);
        }
        for (int i = 0; i < count && i < ranked.size(); i++) {
            Player q = ranked.get(i);
            sb.append('\n').append(i + 1).append('\t').append(q.name).append('\t').append(q.best);
        }
        return sb.toString();
    }

    private String send(Map<String, String> p) throws IOException {
        String name = clean(p.get("name"), 20);
        if (name.length() == 0) {
            return "false\tName required";
        }
        int best = Math.max(0, number(p.get("best"), 0));
        Player me = find(number(p.get("account"), 0));
        if (me == null) {
            me = new Player();
            me.id = nextId++;
            players.add(me);
        }
        me.name = name;
        me.message = clean(p.get("detail"), 100);
        me.best = Math.max(me.best, best);
        save();
        return "true\tSaved. Your rank: " + (ranked().indexOf(me) + 1) + "\t" + me.id;
    }

    /**
     * Best score first; on a tie the older player first.
     */
    private List<Player> ranked() {
        List<Player> list = new ArrayList<Player>(players);
        Collections.sort(list, new Comparator<Player>() {
            public int compare(Player a, Player b) {
                return a.best != b.best ? (a.best > b.best ? -1 : 1) : (a.id < b.id ? -1 : (a.id > b.id ? 1 : 0));
            }
        });
        return list;
    }

    private Player find(int id) {
        for (Player q : players) {
            if (id != 0 && q.id == id) {
                return q;
            }
        }
        return null;
    }

    /**
     * Query values: percent-decoding, then the game's Base64Codec. Tabs and line breaks would
     * break the reply format and become spaces.
     */
    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String coded = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (coded.length() % 4 != 0) {
                throw new IllegalArgumentException(coded);
            }
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    coded.length() == 0 ? "" : Base64Codec.decode(coded));
        }
        return map;
    }

    private static String clean(String s, int max) {
        if (s == null) {
            return "";
        }
        s = s.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ').trim();
        return s.length() > max ? s.substring(0, max).trim() : s;
    }

    private static int number(String s, int otherwise) {
        if (s == null || s.trim().length() == 0) {
            return otherwise;
        }
        return Integer.parseInt(s.trim()); // NumberFormatException is an IllegalArgumentException
    }

    /**
     * One player a line: id, name, message, best, tab-separated. A damaged line is skipped.
     */
    private void load() throws IOException {
        if (file == null || !Files.exists(file)) {
            return;
        }
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] c = line.split("\t", -1);
            try {
                Player q = new Player();
                q.id = Integer.parseInt(c[0].trim());
                q.name = c[1];
                q.message = c[2];
                q.best = Integer.parseInt(c[3].trim());
                players.add(q);
                nextId = Math.max(nextId, q.id + 1);
            } catch (RuntimeException e) {
            }
        }
    }

    private void save() throws IOException {
        if (file == null) {
            return;
        }
        List<String> lines = new ArrayList<String>();
        for (Player q : players) {
            lines.add(q.id + "\t" + q.name + "\t" + q.message + "\t" + q.best);
        }
        Path tmp = Paths.get(file + ".tmp");
        Files.write(tmp, lines, StandardCharsets.UTF_8);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
    }
}
