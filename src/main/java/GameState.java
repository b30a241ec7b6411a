import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Saved progress and the online scores. Everything lives in one record of one record store; the
 * score server is reached with plain HTTP GET at the address in the app property Frog-Score-URL.
 */
public final class GameState {
    private static final String STORE_NAME = "FrogSave";
    private static final String URL_PROPERTY = "Frog-Score-URL";

    private MainMidlet midlet;
    /**
     * Unlocked days, 1..7.
     */
    public byte daysUnlocked = 1;
    public boolean allStagesDone;
    /**
     * The trophy counters, in the order the canvas loads them: pigflies, flies, butterflies, best
     * round score, combos, insects, dragonflies, crickets.
     */
    public int pigflyCount;
    public int flyCount;
    public int butterflyCount;
    public int highScore;
    public int comboTotal;
    public int insectCount;
    public int dragonflyCount;
    public int cricketCount;
    /**
     * Objective bits per day (bit 0 flies, 1 combos, 2 points).
     */
    public int scoreA;
    public int scoreB;
    public int scoreC;
    public int scoreD;
    public int scoreE;
    public int scoreF;
    /**
     * The last good high-score reply. Both names always hold the same array.
     */
    public String[][] labels;
    public String[][] stringTable;
    /**
     * The player's id on the score server, 0 = none.
     */
    public int account;
    /**
     * From the last fetch: [0] rows in the table, [1] the id the server confirmed.
     */
    public int[] tables = new int[2];
    /**
     * What the high score screen shows: [0] best score on the server, [1] rank.
     */
    public int[] scoreTable = new int[2];
    /**
     * Record id of the saved progress, 0 = none yet.
     */
    public int recordIndex;

    public GameState(MainMidlet m) {
        midlet = m;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, false);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            try {
                if (records.hasNextElement()) {
                    int id = records.nextRecordId();
                    readRecord(store.getRecord(id));
                    recordIndex = id;
                }
            } finally {
                records.destroy();
            }
        } catch (Exception e) {
            // No store or a damaged record: start from the defaults.
            clearProgress();
        } finally {
            closeStore(store);
        }
        if (labels != null) {
            readReply(labels);
        }
    }

    /**
     * Same as saveRecords; called after a good fetch with the id the server confirmed.
     */
    public void submit(int account, String[][] labels, byte daysUnlocked, boolean allStagesDone,
            int pigflyCount, int flyCount, int butterflyCount, int highScore, int comboTotal,
            int insectCount, int dragonflyCount, int cricketCount,
            int scoreA, int scoreB, int scoreC, int scoreD, int scoreE, int scoreF) {
        saveRecords(account, labels, daysUnlocked, allStagesDone, pigflyCount, flyCount,
                butterflyCount, highScore, comboTotal, insectCount, dragonflyCount, cricketCount,
                scoreA, scoreB, scoreC, scoreD, scoreE, scoreF);
    }

    /**
     * Keeps the values and writes them to the one record. With recordIndex 0 the store is deleted
     * and made again, so a reset leaves nothing of the old progress behind. Never throws: the key
     * handlers call it directly.
     */
    public void saveRecords(int account, String[][] labels, byte daysUnlocked, boolean allStagesDone,
            int pigflyCount, int flyCount, int butterflyCount, int highScore, int comboTotal,
            int insectCount, int dragonflyCount, int cricketCount,
            int scoreA, int scoreB, int scoreC, int scoreD, int scoreE, int scoreF) {
        this.account = account;
        this.labels = labels;
        this.stringTable = labels;
        this.daysUnlocked = daysUnlocked;
        this.allStagesDone = allStagesDone;
        this.pigflyCount = pigflyCount;
        this.flyCount = flyCount;
        this.butterflyCount = butterflyCount;
        this.highScore = highScore;
        this.comboTotal = comboTotal;
        this.insectCount = insectCount;
        this.dragonflyCount = dragonflyCount;
        this.cricketCount = cricketCount;
        this.scoreA = scoreA;
        this.scoreB = scoreB;
        this.scoreC = scoreC;
        this.scoreD = scoreD;
        this.scoreE = scoreE;
        this.scoreF = scoreF;
        byte[] data;
        try {
            data = writeRecord();
        } catch (IOException e) {
            return;
        }
        RecordStore store = null;
        try {
            if (recordIndex != 0) {
                store = RecordStore.openRecordStore(STORE_NAME, true);
                store.setRecord(recordIndex, data, 0, data.length);
                return;
            }
        } catch (Exception e) {
            // The record is gone: fall through and start the store afresh.
        } finally {
            closeStore(store);
        }
        store = null;
        try {
            try {
                RecordStore.deleteRecordStore(STORE_NAME);
            } catch (Exception e) {
            }
            store = RecordStore.openRecordStore(STORE_NAME, true);
            recordIndex = store.addRecord(data, 0, data.length);
        } catch (Exception e) {
            recordIndex = 0;
        } finally {
            closeStore(store);
        }
    }

    /**
     * Asks for the player's best and rank and the top count rows. Row 0 is {"true", message, id,
     * best, rank}, then {rank, name, best}; anything but "true" in row 0 carries the refusal in
     * its second cell.
     */
    public String[][] fetch(int account, int count) throws IOException {
        String[][] reply = request("/fetch?account=" + encodeParam("" + account)
                + "&count=" + encodeParam("" + count));
        if (reply[0][0].equals("true")) {
            if (reply[0].length < 5) {
                throw new IOException("Bad reply");
            }
            readReply(reply);
        }
        return reply;
    }

    /**
     * Sends the name, the message and the saved best score. Row 0 is {"true", message, id}; a new
     * id is kept in account and saved with the rest of the progress.
     */
    public String[][] send(String name, String detail) throws IOException {
        String[][] reply = request("/send?name=" + encodeParam(name)
                + "&detail=" + encodeParam(detail)
                + "&best=" + encodeParam("" + highScore)
                + "&account=" + encodeParam("" + account));
        if (reply[0][0].equals("true")) {
            int id = reply[0].length > 2 ? parseNumber(reply[0][2]) : 0;
            saveRecords(id != 0 ? id : account, labels, daysUnlocked, allStagesDone, pigflyCount,
                    flyCount, butterflyCount, highScore, comboTotal, insectCount, dragonflyCount,
                    cricketCount, scoreA, scoreB, scoreC, scoreD, scoreE, scoreF);
        }
        return reply;
    }

    private void clearProgress() {
        account = 0;
        labels = null;
        stringTable = null;
        daysUnlocked = 1;
        allStagesDone = false;
        pigflyCount = flyCount = butterflyCount = highScore = comboTotal = insectCount = 0;
        dragonflyCount = cricketCount = 0;
        scoreA = scoreB = scoreC = scoreD = scoreE = scoreF = 0;
        recordIndex = 0;
    }

    /**
     * Record layout, in this order: account, daysUnlocked, allStagesDone, the 14 ints, then the
     * labels table (row count, and for each row its cell count and cells).
     */
    private byte[] writeRecord() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(account);
        out.writeByte(daysUnlocked);
        out.writeBoolean(allStagesDone);
        out.writeInt(pigflyCount);
        out.writeInt(flyCount);
        out.writeInt(butterflyCount);
        out.writeInt(highScore);
        out.writeInt(comboTotal);
        out.writeInt(insectCount);
        out.writeInt(dragonflyCount);
        out.writeInt(cricketCount);
        out.writeInt(scoreA);
        out.writeInt(scoreB);
        out.writeInt(scoreC);
        out.writeInt(scoreD);
        out.writeInt(scoreE);
        out.writeInt(scoreF);
        if (labels == null) {
            out.writeInt(0);
        } else {
            out.writeInt(labels.length);
            for (int i = 0; i < labels.length; i++) {
                String[] row = labels[i];
                int cells = row == null ? 0 : row.length;
                out.writeInt(cells);
                for (int j = 0; j < cells; j++) {
                    out.writeUTF(row[j] == null ? "" : row[j]);
                }
            }
        }
        out.close();
        return bytes.toByteArray();
    }

    private void readRecord(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        account = in.readInt();
        daysUnlocked = in.readByte();
        allStagesDone = in.readBoolean();
        pigflyCount = in.readInt();
        flyCount = in.readInt();
        butterflyCount = in.readInt();
        highScore = in.readInt();
        comboTotal = in.readInt();
        insectCount = in.readInt();
        dragonflyCount = in.readInt();
        cricketCount = in.readInt();
        scoreA = in.readInt();
        scoreB = in.readInt();
        scoreC = in.readInt();
        scoreD = in.readInt();
        scoreE = in.readInt();
        scoreF = in.readInt();
        int rows = in.readInt();
        String[][] table = null;
        if (rows > 0) {
            table = new String[rows][];
            for (int i = 0; i < rows; i++) {
                table[i] = new String[in.readInt()];
                for (int j = 0; j < table[i].length; j++) {
                    table[i][j] = in.readUTF();
                }
            }
        }
        labels = table;
        stringTable = table;
        in.close();
    }

    /**
     * Takes the id, best and rank from row 0 of a good fetch reply.
     */
    private void readReply(String[][] reply) {
        String[] head = reply.length > 0 ? reply[0] : null;
        if (head == null || head.length < 5) {
            return;
        }
        tables = new int[2];
        tables[0] = reply.length - 1;
        tables[1] = parseNumber(head[2]);
        scoreTable = new int[2];
        scoreTable[0] = parseNumber(head[3]);
        scoreTable[1] = parseNumber(head[4]);
    }

    private static int parseNumber(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void closeStore(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The game's own Base64, with anything that is not a plain URL character (its alphabet has
     * '|', '!', '@' and ',') percent-encoded.
     */
    private static String encodeParam(String value) {
        String coded = Base64Codec.encode(value == null ? "" : value);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < coded.length(); i++) {
            char c = coded.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append(c);
            } else {
                sb.append('%');
                sb.append("0123456789ABCDEF".charAt((c >> 4) & 0xF));
                sb.append("0123456789ABCDEF".charAt(c & 0xF));
            }
        }
        return sb.toString();
    }

    /**
     * One GET to the score server. The reply is lines of tab-separated cells; a reply that is not
     * HTTP 200 or has no first line counts as a connection failure.
     */
    private String[][] request(String path) throws IOException {
        String base = midlet.getAppProperty(URL_PROPERTY);
        if (base == null || base.trim().length() == 0) {
            throw new IOException("No score server");
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(base + path);
            connection.setRequestMethod(HttpConnection.GET);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
            String[][] reply = split(new String(bytes.toByteArray(), "UTF-8"));
            if (reply.length == 0 || reply[0].length < 2) {
                throw new IOException("Bad reply");
            }
            return reply;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Lines on '\n' (a '\r' before it is dropped, empty lines are skipped), cells on '\t'.
     */
    private static String[][] split(String text) {
        Vector rows = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            if (line.length() > 0) {
                Vector cells = new Vector();
                int from = 0;
                int tab;
                while ((tab = line.indexOf('\t', from)) >= 0) {
                    cells.addElement(line.substring(from, tab));
                    from = tab + 1;
                }
                cells.addElement(line.substring(from));
                String[] row = new String[cells.size()];
                cells.copyInto(row);
                rows.addElement(row);
            }
            start = end + 1;
        }
        String[][] table = new String[rows.size()][];
        rows.copyInto(table);
        return table;
    }
}
