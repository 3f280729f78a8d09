/*
 * Stand-in for the two sites the app reads, which can't be reached from here. It is not either
 * site: its pages are computed from the small timetable below, on the JDK's own HTTP server.
 *   GET /hr/Ticket/Journey?StartId=..&DestId=..&ReturnFromId=..&ViaId=..&DepartureDate=yyyy-M-d
 *       &ReturnDepartureDate=yyyy-M-d&Benefit1Id=..   the ticket site's journey page
 *   GET /hzinfo/default.asp?VL=<train number>         the live-delay page of one train
 * Run: java [-Dstub.now=2026-12-12T12:00] stubs/RailSites.java [port]   (port 8080 by default;
 * stub.now sets the clock that decides which trains can still be booked, by default the real one)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RailSites {

    /** Lines: station ids (as in the README) each with its minutes after the line's first stop. */
    static final int[][] LINES = {
        {1001, 0, 1002, 18, 1003, 50, 1004, 75, 1005, 110},   // Zagreb - Dugo Selo - Varaždin
        {1001, 0, 1003, 38, 1004, 60, 1006, 200},             // Zagreb - Križevci - Osijek
        {1001, 0, 1007, 40, 1008, 105, 1009, 230},            // Zagreb - Karlovac - Rijeka
        {1001, 0, 1007, 40, 1008, 105, 1010, 420},            // Zagreb - Ogulin - Split
    };

    /**
     * Trains: number, line, direction (1 from the line's first stop, -1 towards it), departure
     * from its own first stop in minutes of the day, and today's delay in minutes.
     */
    static final int[][] TRAINS = {
        {2001, 0, 1, 5 * 60, 0}, {2003, 0, 1, 8 * 60, 4}, {2005, 0, 1, 13 * 60, 7}, {2007, 0, 1, 18 * 60, 0},
        {2002, 0, -1, 5 * 60 + 30, 0}, {2004, 0, -1, 9 * 60, 12}, {2006, 0, -1, 14 * 60, 0}, {2008, 0, -1, 19 * 60, 3},
        {1201, 1, 1, 7 * 60, 0}, {1203, 1, 1, 15 * 60, 20}, {1202, 1, -1, 6 * 60, 0}, {1204, 1, -1, 14 * 60, 5},
        {4001, 2, 1, 8 * 60, 0}, {4003, 2, 1, 17 * 60, 9}, {4002, 2, -1, 6 * 60 + 30, 0}, {4004, 2, -1, 15 * 60, 0},
        {5003, 3, 1, 15 * 60, 0}, {5004, 3, -1, 13 * 60, 4},
    };

    /** Benefit1Id to its discount in percent. */
    static final Map<Integer, Integer> DISCOUNTS = Map.of(12, 0, 13, 50, 28, 25, 29, 40, 75, 75);

    static final double EUROS_PER_MINUTE = 0.09;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/hr/Ticket/Journey", exchange -> answer(exchange, journeyPage(query(exchange))));
        server.createContext("/hzinfo/default.asp", exchange -> answer(exchange, delayPage(query(exchange))));
        server.start();
        System.out.println("RailSites listening on http://127.0.0.1:" + port);
    }

    static String journeyPage(Map<String, String> q) {
        String via = q.getOrDefault("ViaId", "");
        int benefit = Integer.parseInt(q.get("Benefit1Id"));
        return "<html><body>"
                + table(q.get("StartId"), q.get("DestId"), via, q.get("DepartureDate"), benefit)
                + table(q.get("ReturnFromId"), q.get("StartId"), via, q.get("ReturnDepartureDate"), benefit)
                + "</body></html>";
    }

    /** One outerTable of the trains from one station to another on a date; none when no train serves them. */
    static String table(String from, String to, String via, String date, int benefit) {
        LocalDate day = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d"));
        LocalDateTime now = System.getProperty("stub.now") == null
                ? LocalDateTime.now() : LocalDateTime.parse(System.getProperty("stub.now"));
        List<int[]> journeys = new ArrayList<>();
        for (int[] train : TRAINS) {
            List<int[]> stops = stops(train);
            int a = indexOf(stops, from), b = indexOf(stops, to), v = indexOf(stops, via);
            if (a >= 0 && b > a && (via.isEmpty() || (v > a && v < b))) {
                journeys.add(new int[] {stops.get(a)[1], stops.get(b)[1], train[0]});
            }
        }
        journeys.sort(Comparator.comparingInt(journey -> journey[0]));
        StringBuilder rows = new StringBuilder();
        for (int[] journey : journeys) {
            int departure = journey[0], arrival = journey[1], minutes = arrival - departure;
            double price = minutes * EUROS_PER_MINUTE * (100 - DISCOUNTS.getOrDefault(benefit, 0)) / 100;
            boolean bookable = LocalDateTime.of(day, LocalTime.of(departure / 60, departure % 60)).isAfter(now);
            rows.append("<tr><td>").append(time(departure)).append("</td><td>").append(journey[2])
                    .append("</td><td>").append(time(arrival)).append("</td><td>")
                    .append(minutes / 60).append(" h ").append(minutes % 60).append(" min</td><td>0</td><td><div>")
                    .append(String.format(Locale.forLanguageTag("hr"), "%.2f €", price)).append("</div></td><td>")
                    .append(bookable ? "<button>Kupi</button>" : "").append("</td></tr>\n")
                    .append("<tr><td colspan=\"7\">Vlak ").append(journey[2]).append(": ")
                    .append(from).append(" ").append(time(departure)).append(" - ")
                    .append(to).append(" ").append(time(arrival)).append("</td></tr>\n");
        }
        return rows.length() == 0 ? "" : "<table class=\"outerTable\">\n<tr><th>Polazak</th><th>Vlak</th>"
                + "<th>Dolazak</th><th>Trajanje</th><th>Presjedanja</th><th>Cijena</th><th></th></tr>\n"
                + rows + "</table>\n";
    }

    /** The live delay of one train: a blink element when it runs late, none when it doesn't. */
    static String delayPage(Map<String, String> q) {
        int delay = 0;
        for (int[] train : TRAINS) {
            if (String.valueOf(train[0]).equals(q.get("VL"))) {
                delay = train[4];
            }
        }
        return "<html><body><p>Vlak " + q.get("VL") + "</p>"
                + (delay > 0 ? "<blink>Kasni " + delay + " min</blink>" : "<p>Vozi prema voznom redu</p>")
                + "</body></html>";
    }

    /** A train's stops in its travel order, each as station id and minute of the day. */
    static List<int[]> stops(int[] train) {
        int[] line = LINES[train[1]];
        int last = line[line.length - 1];
        List<int[]> stops = new ArrayList<>();
        for (int i = 0; i < line.length; i += 2) {
            int offset = train[2] == 1 ? line[i + 1] : last - line[i + 1];
            stops.add(train[2] == 1 ? stops.size() : 0, new int[] {line[i], train[3] + offset});
        }
        return stops;
    }

    static int indexOf(List<int[]> stops, String station) {
        for (int i = 0; i < stops.size(); i++) {
            if (String.valueOf(stops.get(i)[0]).equals(station)) {
                return i;
            }
        }
        return -1;
    }

    static String time(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static void answer(HttpExchange exchange, String page) throws IOException {
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
