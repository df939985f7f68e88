// Stand-in for the app's servers, which can't be reached here: the device JSON-RPC API
// (Device.Create, Device.Update, Device.UpdateSetting on POST /jsonrpc), the partner API
// (/partner/login, /partner/vehicles, /partner/favorite) and the legacy POST /admin/register.php.
// It listens on loopback, keeps what it is sent, answers from it and prints each call.
// Users and vehicles come from standin-data.json beside this file.
// Start: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer [-Dexec.args="PORT DATA"]
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {
    private final JsonObject data;
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Gson gson = new Gson();

    StandInServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dataPath = args.length > 1 ? args[1] : "stubs/standin/standin-data.json";
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        StandInServer standIn = new StandInServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
        try {
            switch (path) {
                case "/jsonrpc":
                    reply(exchange, 200, jsonRpc(new JsonParser().parse(body).getAsJsonObject()));
                    break;
                case "/partner/login":
                    login(exchange, form(body));
                    break;
                case "/partner/vehicles":
                    vehicles(exchange);
                    break;
                case "/partner/favorite":
                    favorite(exchange, form(body));
                    break;
                case "/admin/register.php":
                    System.out.println("  registered token " + form(body));
                    reply(exchange, 200, "");
                    break;
                default:
                    reply(exchange, 404, partner(false, "no such path", null));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, partner(false, "bad request: " + e.getMessage(), null));
        }
    }

    private String jsonRpc(JsonObject request) {
        JsonObject response = new JsonObject();
        response.add("id", request.get("id"));
        response.addProperty("jsonrpc", "2.0");
        String method = request.get("method").getAsString();
        JsonObject payload = request.getAsJsonObject("params").getAsJsonObject("payload");
        String uuid = payload.get("uuid").getAsString();
        JsonObject device = devices.get(uuid);
        if (method.equals("Device.Create")) {
            devices.put(uuid, payload);
            System.out.println("  device " + uuid + " created with token " + payload.get("token").getAsString());
        } else if (!method.equals("Device.Update") && !method.equals("Device.UpdateSetting")) {
            response.add("error", error(-32601, "method not found: " + method));
            return gson.toJson(response);
        } else if (device == null) {
            response.add("error", error(-32602, "unknown device: " + uuid));
            return gson.toJson(response);
        } else {
            for (Map.Entry<String, JsonElement> field : payload.entrySet()) {
                if (!field.getValue().equals(device.get(field.getKey()))) {
                    System.out.println("  device " + uuid + ": " + field.getKey() + " = " + field.getValue());
                }
                device.add(field.getKey(), field.getValue());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("uuid", uuid);
        response.add("result", result);
        return gson.toJson(response);
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("id").getAsString().equals(form.get("id")) && u.get("password").getAsString().equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, form.get("id"));
                System.out.println("  " + form.get("id") + " logged in, token " + token);
                JsonObject login = new JsonObject();
                login.addProperty("token", token);
                login.add("name", u.get("name"));
                reply(exchange, 200, partner(true, "ok", login));
                return;
            }
        }
        reply(exchange, 401, partner(false, "wrong id or password", null));
    }

    private void vehicles(HttpExchange exchange) throws IOException {
        String user = user(exchange);
        if (user == null) {
            reply(exchange, 401, partner(false, "missing or unknown token", null));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement vehicle : data.getAsJsonArray("vehicles")) {
            JsonObject v = vehicle.getAsJsonObject().deepCopy();
            v.addProperty("favorite", favorites.getOrDefault(user, new HashSet<>()).contains(v.get("id").getAsString()));
            list.add(v);
        }
        reply(exchange, 200, partner(true, "ok", list));
    }

    private void favorite(HttpExchange exchange, Map<String, String> form) throws IOException {
        String user = user(exchange);
        if (user == null) {
            reply(exchange, 401, partner(false, "missing or unknown token", null));
            return;
        }
        String id = form.get("id");
        boolean known = false;
        for (JsonElement vehicle : data.getAsJsonArray("vehicles")) {
            known |= vehicle.getAsJsonObject().get("id").getAsString().equals(id);
        }
        if (!known) {
            reply(exchange, 404, partner(false, "unknown vehicle: " + id, null));
            return;
        }
        Set<String> set = favorites.computeIfAbsent(user, k -> new HashSet<>());
        boolean status = Boolean.parseBoolean(form.get("status"));
        if (status) set.add(id); else set.remove(id);
        System.out.println("  " + user + " favorite " + id + " = " + status);
        reply(exchange, 200, partner(true, "ok", new JsonPrimitive(id + (status ? " added" : " removed"))));
    }

    private String user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? sessions.get(header.substring(7)) : null;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private String partner(boolean success, String message, JsonElement payload) {
        JsonObject response = new JsonObject();
        response.addProperty("success", success);
        response.addProperty("message", message);
        response.add("data", payload);
        return gson.toJson(response);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("  -> " + status + " " + body);
    }
}
