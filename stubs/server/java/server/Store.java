/*
 * Keeps every table as an in-memory list, and load() rereads all rows and files from the seed file
 * and drops every token. add() numbers a new row one above the highest id in its table, so an
 * empty table starts at 1. out() expands ids under REFS keys into their rows up to three levels
 * deep; deeper than that it gives only {id}, and an id with no row gives null. in() walks nested
 * objects and replaces each referenced object with its id, dropping array members that have no id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the REST server's database and object storage: tables of JSON rows, each with an "id", seeded from
 * stubs/server/data.json ("files" holds the stored bytes in base64, by key). A row names another row by its id
 * under the keys in REFS (e.g. "company": 11); answers expand those ids into the rows (no passwords), and request
 * bodies are reduced back to ids.
 */
class Store {
    static final Map<String, String> REFS = new HashMap<>();

    static {
        for (String k : "applyUser approver checkUser reportUser author submitter patrolUser user checker belongUser creator admin members".split(" "))
            REFS.put(k, "users");
        for (String k : "company superior useCompany belongSupervise reportPoliceStation copyToPoliceStation".split(" "))
            REFS.put(k, "companies");
        REFS.put("department", "departments");
        REFS.put("equipment", "equipment");
        REFS.put("belongHelpPoliceDispose", "helpPolices");
        REFS.put("belongTemplate", "templates");
    }

    final Path seed;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();

    Store(Path seed) throws IOException {
        this.seed = seed;
        load();
    }

    void load() throws IOException {
        tables.clear();
        files.clear();
        tokens.clear();
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet())
                    files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = all(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            }
        }
    }

    List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows of the table that match, in table order or newest (highest id) first. */
    List<JsonObject> where(String table, Predicate<JsonObject> p, boolean newestFirst) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : all(table)) if (p.test(r)) rows.add(newestFirst ? 0 : rows.size(), r);
        return rows;
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        List<JsonObject> rows = where(table, p, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonObject get(String table, Long id) {
        return id == null ? null : first(table, r -> id == r.get("id").getAsLong());
    }

    JsonObject find(String table, String key, String value) {
        return value == null ? null : first(table, r -> r.has(key) && !r.get(key).isJsonNull() && value.equals(r.get(key).getAsString()));
    }

    /** Keeps the row under the next id of its table. */
    JsonObject add(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : all(table)) max = Math.max(max, r.get("id").getAsLong());
        row.addProperty("id", max + 1);
        all(table).add(row);
        return row;
    }

    JsonObject userByToken(String token) {
        return token == null ? null : get("users", tokens.get(token));
    }

    JsonObject out(JsonObject row) {
        return expand(row, null, 0).getAsJsonObject();
    }

    private JsonElement expand(JsonElement e, String table, int depth) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(expand(x, table, depth));
            return a;
        }
        if (table != null && e.isJsonPrimitive()) {
            JsonObject row = get(table, e.getAsLong());
            if (row == null) return JsonNull.INSTANCE;
            if (depth < 3) return expand(row, null, depth + 1);
            JsonObject id = new JsonObject();
            id.add("id", row.get("id"));
            return id;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            if (!x.getKey().equals("password")) o.add(x.getKey(), expand(x.getValue(), REFS.get(x.getKey()), depth));
        return o;
    }

    /** A request body with every referenced object reduced to its id. */
    JsonObject in(JsonObject body) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : body.entrySet()) {
            JsonElement v = x.getValue();
            if (REFS.containsKey(x.getKey()) && v.isJsonArray()) {
                JsonArray ids = new JsonArray();
                for (JsonElement m : v.getAsJsonArray()) if (idOf(m) != null) ids.add(idOf(m));
                v = ids;
            } else if (REFS.containsKey(x.getKey()) && v.isJsonObject()) {
                v = idOf(v) == null ? JsonNull.INSTANCE : idOf(v);
            } else if (v.isJsonObject()) {
                v = in(v.getAsJsonObject());
            }
            o.add(x.getKey(), v);
        }
        return o;
    }

    private static JsonPrimitive idOf(JsonElement e) {
        JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
        return id != null && id.isJsonPrimitive() ? id.getAsJsonPrimitive() : null;
    }
}
