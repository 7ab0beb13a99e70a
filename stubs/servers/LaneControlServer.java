// Stand-in for the auction company's lane control servers (one TCP port per lane A to D, plus the
// announcement port). Not the real server: a small program that runs the auction from
// auction-data.txt and the operator lines typed on its standard input, in the pipe-separated,
// newline-ended EUC-KR messages that the app's MessageRouter parses.
//   java stubs/servers/LaneControlServer.java [data file] [first port, default 10101]
// Operator lines: start X | sold X | next X | end X | kick MEMBER | status   (X = A, B, C or D)
import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class LaneControlServer {
    static final Charset EUC_KR = Charset.forName("EUC-KR");

    final Map<String, Map<String, String>> members = new LinkedHashMap<>();
    final Map<String, Lane> lanes = new LinkedHashMap<>();
    final List<ServerSocket> sockets = new ArrayList<>();
    String auctionNo = "0";
    int step = 10;

    /** One connected app; the member is known once it has logged in. */
    class Client {
        final Socket socket;
        final Lane lane;
        final BufferedWriter out;
        String member = "";
        String device = "";

        Client(Socket socket, Lane lane) throws IOException {
            this.socket = socket;
            this.lane = lane;
            this.out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), EUC_KR));
        }

        synchronized void send(String line) {
            try {
                out.write(line + "\n");
                out.flush();
            } catch (IOException e) {
                lane.clients.remove(this);
            }
        }
    }

    /** A lane: its exhibits in order, the one on the block, its price and bidders. */
    class Lane {
        final String code;
        final List<Map<String, String>> exhibits = new ArrayList<>();
        final List<Client> clients = new CopyOnWriteArrayList<>();
        final Set<String> bidders = new LinkedHashSet<>();
        String stage = "I";
        int index = 0;
        int price;
        String top = "";
        int bidCount;
        boolean started;

        Lane(String code) {
            this.code = code;
        }

        Map<String, String> item() {
            return index < exhibits.size() ? exhibits.get(index) : null;
        }

        String exhibitNo() {
            return item() == null ? "0" : item().get("EXHI_NO");
        }

        String seq() {
            return item() == null ? "0" : item().get("SEQ");
        }

        boolean competition() {
            return bidders.size() >= 2;
        }

        /** The lane status row (SS) and the bid reply (SR) share one layout of 16 fields. */
        String row(String type, String first) {
            return row(type, first, top);
        }

        /** The member field names the top bidder, or for an SR the member it is meant for. */
        String row(String type, String first, String member) {
            Map<String, String> item = item();
            String name = item == null ? "" : item.get("VEHI_NM");
            int signal = Math.min(bidCount, 3);
            return String.join("|", type, first, item == null ? "N" : "Y", stage, exhibitNo(), name, seq(), exhibitNo(),
                    String.valueOf(price), member, String.valueOf(bidCount), String.valueOf(signal), competition() ? "Y" : "N", "0",
                    started ? "Y" : "N", competition() ? "Y" : "N");
        }

        /** The item on the block for one member (SM). */
        String itemFor(String member) {
            return String.join("|", "SM", "E".equals(stage) ? "N" : "Y", exhibitNo(), exhibitNo(), String.valueOf(index), member,
                    seq(), code, String.valueOf(price), "0", "", "0", "0");
        }

        void broadcast(String line) {
            for (Client client : clients) {
                client.send(line);
            }
        }

        void showItem() {
            Map<String, String> item = item();
            price = item == null ? 0 : Integer.parseInt(item.get("START_AMT"));
            top = "";
            bidCount = 0;
            bidders.clear();
            started = false;
            if (item == null) {
                stage = "E";
                broadcast("SW|E|E");
            }
            // each member's SR makes the app read the lane's schedule from the new item on; the
            // status row last, so that the app shows that item
            for (Client client : clients) {
                if (!client.member.isEmpty()) {
                    client.send(row("SR", "0", client.member));
                    client.send(itemFor(client.member));
                }
            }
            broadcast(row("SS", auctionNo));
        }

        synchronized void login(Client client, String member, String device) {
            if (!members.containsKey(member)) {
                client.send("SA|" + member + "|N|0|0");
                return;
            }
            for (Client other : clients) {
                if (other != client && member.equals(other.member) && !device.equals(other.device)) {
                    // the older session is told that the member logged in elsewhere: SD names the
                    // member codes that stay linked, and the older device's is not among them
                    other.send("SD|" + member + "|");
                }
            }
            client.member = member;
            client.device = device;
            client.send(row("SS", auctionNo));
            // before the auction opens (lane A at B) lane A has no exhibit on the block for the
            // member and the other lanes hold the login: every lane admits the member at A's start
            if (!"B".equals(lanes.get("A").stage)) {
                admit(client);
            } else if (this == lanes.get("A")) {
                client.send("SA|" + member + "|Y|0|0");
                client.send(row("SS", auctionNo));
            }
        }

        void admit(Client client) {
            client.send("SA|" + client.member + "|Y|" + exhibitNo() + "|" + price);
            client.send(itemFor(client.member));
            client.send(row("SS", auctionNo));
        }

        synchronized String bid(String member, String exhibitNo, int offered) {
            if (!started || item() == null || !exhibitNo.equals(exhibitNo()) || offered != price) {
                return "refused";
            }
            if (!members.containsKey(member) || "Y".equals(members.get(member).get("blocked"))) {
                return "refused";
            }
            boolean wasCompetition = competition();
            top = member;
            bidders.add(member);
            bidCount++;
            price += step;
            broadcast("SP|" + seq() + "|" + exhibitNo + "|" + price);
            broadcast(row("SR", String.valueOf(bidCount)));
            if (competition() && !wasCompetition) {
                broadcast("SN|" + seq() + "|" + exhibitNo);
            }
            return "accepted " + price;
        }

        synchronized void start() {
            if (item() == null) {
                return;
            }
            boolean opening = "B".equals(stage) && this == lanes.get("A");
            stage = "I";
            started = true;
            broadcast("ST|Y|" + exhibitNo());
            broadcast(row("SS", auctionNo));
            if (opening) {
                for (Lane lane : lanes.values()) {
                    for (Client client : lane.clients) {
                        if (!client.member.isEmpty()) {
                            lane.admit(client);
                        }
                    }
                }
            }
        }

        /** The result of the item on the block (SU); the lane stays on it until next. */
        synchronized void result() {
            if (item() == null || !started) {
                return;
            }
            started = false;
            boolean sold = !top.isEmpty();
            broadcast("SU|" + exhibitNo() + "|" + (sold ? "Y" : "N") + "|" + top + "|" + (sold ? price - step : price));
        }

        synchronized void next() {
            if (item() == null) {
                return;
            }
            index++;
            showItem();
        }

        synchronized void end() {
            stage = "E";
            started = false;
            broadcast("SW|E|E");
            broadcast(row("SS", auctionNo));
        }
    }

    LaneControlServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, java.nio.charset.StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < fields.length; i++) {
                int eq = fields[i].indexOf('=');
                record.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
            }
            switch (fields[0]) {
                case "auction":
                    auctionNo = record.get("number");
                    step = Integer.parseInt(record.getOrDefault("step", "10"));
                    break;
                case "member":
                    members.put(record.get("id"), record);
                    break;
                case "lane":
                    lanes.computeIfAbsent(record.get("code"), Lane::new).stage = record.get("stage");
                    break;
                case "exhibit":
                    lanes.computeIfAbsent(record.get("lane"), Lane::new).exhibits.add(record);
                    break;
                default:
                    break;
            }
        }
        for (Lane lane : lanes.values()) {
            lane.price = lane.item() == null ? 0 : Integer.parseInt(lane.item().get("START_AMT"));
        }
    }

    /** Listens on one port per lane (A first) and on the announcement port. */
    void start(InetAddress address, int firstPort, int announcementPort) throws IOException {
        int port = firstPort;
        for (Lane lane : lanes.values()) {
            ServerSocket socket = new ServerSocket(port++, 50, address);
            sockets.add(socket);
            thread(() -> accept(socket, lane));
        }
        ServerSocket announcements = new ServerSocket(announcementPort, 50, address);
        sockets.add(announcements);
        thread(() -> {
            while (!announcements.isClosed()) {
                try (Socket socket = announcements.accept()) {
                    socket.getOutputStream().write(("auction " + auctionNo + "\n").getBytes(EUC_KR));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    void accept(ServerSocket socket, Lane lane) {
        while (!socket.isClosed()) {
            try {
                Client client = new Client(socket.accept(), lane);
                lane.clients.add(client);
                thread(() -> read(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    void read(Client client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.socket.getInputStream(), EUC_KR))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.split("\\|", -1);
                switch (words[0]) {
                    case "CA":
                        client.lane.login(client, words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "CS":
                        client.send(client.lane.row("SS", auctionNo));
                        break;
                    case "CB":
                        log(client.lane.code + " bid " + line + ": " + client.lane.bid(words[1], words[2], Integer.parseInt(words[3].trim())));
                        break;
                    case "CE":
                        client.socket.close();
                        break;
                    default:
                        log(client.lane.code + " ignored " + line);
                }
            }
        } catch (IOException | RuntimeException e) {
            log(client.lane.code + " link closed: " + e);
        } finally {
            client.lane.clients.remove(client);
        }
    }

    /** One operator line; returns what it did. */
    String command(String line) {
        String[] words = line.trim().split("\\s+");
        Lane lane = words.length > 1 ? lanes.get(words[1].toUpperCase()) : null;
        switch (words[0]) {
            case "start":
                lane.start();
                break;
            case "sold":
                lane.result();
                break;
            case "next":
                lane.next();
                break;
            case "end":
                lane.end();
                break;
            case "kick":
                for (Lane each : lanes.values()) {
                    each.broadcast("SE|" + words[1]);
                }
                break;
            case "status":
                break;
            default:
                return "unknown: " + line;
        }
        StringBuilder status = new StringBuilder();
        for (Lane each : lanes.values()) {
            status.append(each.code).append(": stage ").append(each.stage).append(", exhibit ").append(each.exhibitNo())
                    .append(", price ").append(each.price).append(each.started ? ", open" : "").append(", top ").append(each.top)
                    .append(", ").append(each.clients.size()).append(" linked\n");
        }
        return status.toString();
    }

    void stop() throws IOException {
        for (ServerSocket socket : sockets) {
            socket.close();
        }
        for (Lane lane : lanes.values()) {
            for (Client client : lane.clients) {
                client.socket.close();
            }
        }
    }

    static void thread(Runnable body) {
        Thread thread = new Thread(body);
        thread.setDaemon(true);
        thread.start();
    }

    static void log(String line) {
        System.out.println("[lanes] " + line);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/servers/auction-data.txt");
        int firstPort = args.length > 1 ? Integer.parseInt(args[1]) : 10101;
        LaneControlServer server = new LaneControlServer(data);
        server.start(InetAddress.getLoopbackAddress(), firstPort, 10109);
        log("listening on 127.0.0.1:" + firstPort + " to " + (firstPort + server.lanes.size() - 1) + " and 10109");
        BufferedReader operator = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = operator.readLine()) != null) {
            if (!line.isBlank()) {
                System.out.print(server.command(line));
            }
        }
        server.stop();
    }
}
