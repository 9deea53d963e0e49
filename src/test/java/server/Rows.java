package server;

/** The tests' way to rows of the server stand-in that no API call makes. */
public class Rows {

    /** Adds copies of the table's row with the id, each under the next id of the table. */
    public static void copy(Server server, String table, long id, int copies) {
        for (int i = 0; i < copies; i++) server.store.add(table, server.store.get(table, id).deepCopy());
    }
}
