/*
 * Stand-in for the seller server behind source.Api (the real one can't be had here): a small HTTP
 * server on 127.0.0.1 that keeps sellers, orders with their items and log, and the current version
 * with its APK, from a data file (seller-data.json beside this folder), and computes each answer
 * from the request. Start it as the README says and point the app's setting "seller.api" at it.
 */
package sellerserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the app's seller API from one JSON object read at construction, and contacts no payment
 * or other outside service. handle routes each request by path. Paths under /apk/ get the
 * version's APK file from beside the data file. Other paths first have their form parsed, and then
 * each endpoint builds a status and message answer from the sellers, orders, pay and version
 * sections of that data.
 */
public class SellerServer {
    private final File dataFile;
    private final JsonObject data;
    private HttpServer server;

    public SellerServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** The data it answers from, as read from the file; changes to it show in later answers. */
    public JsonObject data() {
        return data;
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and gives the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/apk/")) {
                File apk = new File(dataFile.getParentFile(), data.getAsJsonObject("version").get("apk").getAsString());
                if (!path.equals("/apk/" + apk.getName()) || !apk.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
                }
                return;
            }
            Map<String, String> form = form(exchange);
            JsonObject answer;
            switch (path) {
                case "/api/version":
                    answer = version(exchange);
                    break;
                case "/api/member":
                    answer = member(form);
                    break;
                case "/api/order/detail":
                    answer = orderDetail(form);
                    break;
                case "/api/order/pay":
                    answer = orderPay(form);
                    break;
                case "/api/share":
                    answer = share();
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject version(HttpExchange exchange) {
        JsonObject version = data.getAsJsonObject("version");
        JsonObject answer = status(0, "成功");
        answer.addProperty("info", version.get("name").getAsString());
        String apk = new File(version.get("apk").getAsString()).getName();
        answer.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/apk/" + apk);
        return answer;
    }

    private JsonObject member(Map<String, String> form) {
        JsonObject seller = seller(form.get("auth"));
        if (seller == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", "登录已失效，请重新登录");
            return answer;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        JsonObject info = new JsonObject();
        info.add("id", seller.get("id"));
        info.add("name", seller.get("name"));
        answer.add("info", info);
        return answer;
    }

    private JsonObject orderDetail(Map<String, String> form) {
        JsonObject refusal = refusal(form);
        if (refusal != null) {
            return refusal;
        }
        JsonObject answer = status(0, "成功");
        answer.add("data", order(form));
        return answer;
    }

    /** Why the form's auth and orderNo name no order of that seller's, or null when they do. */
    private JsonObject refusal(Map<String, String> form) {
        if (seller(form.get("auth")) == null) {
            return status(1, "登录已失效，请重新登录");
        }
        return order(form) == null ? status(2, "订单不存在") : null;
    }

    /** isType 2: Alipay's order string; isType 1: WeChat's pay fields, signed with the merchant key. */
    private JsonObject orderPay(Map<String, String> form) {
        JsonObject refusal = refusal(form);
        if (refusal != null) {
            return refusal;
        }
        JsonObject order = order(form);
        String orderNo = order.get("order_no").getAsString();
        String amount = order.get("pay_amount").getAsString();
        JsonObject pay = data.getAsJsonObject("pay");
        JsonObject answer = status(0, "成功");
        if ("2".equals(form.get("isType"))) {
            // The order string is built here with no sign or sign_type parameter, whereas Alipay's
            // app pay takes only an order string signed with the merchant's private key.
            answer.addProperty("sign", "app_id=" + pay.get("alipayAppId").getAsString()
                    + "&biz_content={\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"" + form.get("orderType") + "\"}&method=alipay.trade.app.pay");
        } else if ("1".equals(form.get("isType"))) {
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", pay.get("wechatAppId").getAsString());
            fields.put("partnerid", pay.get("wechatPartnerId").getAsString());
            // The prepay id is made locally from the order number and the amount in cents, so 12.5
            // gives 1250. A real one is issued by WeChat's unified order API.
            fields.put("prepayid", "wx" + orderNo + "_" + Math.round(Double.parseDouble(amount) * 100));
            fields.put("noncestr", md5(orderNo + System.nanoTime()).substring(0, 16));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("package", "Sign=WXPay");
            StringBuilder text = new StringBuilder();
            JsonObject wx = new JsonObject();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('&');
                wx.addProperty(field.getKey(), field.getValue());
            }
            wx.addProperty("sign", md5(text + "key=" + pay.get("wechatKey").getAsString()).toUpperCase());
            answer.add("data", wx);
        } else {
            return status(3, "不支持的支付方式");
        }
        return answer;
    }

    private JsonObject share() {
        JsonObject answer = status(0, "成功");
        JsonArray rows = new JsonArray();
        JsonObject row = new JsonObject();
        row.add("appid", data.getAsJsonObject("pay").get("wechatAppId"));
        rows.add(row);
        answer.add("rows", rows);
        return answer;
    }

    private JsonObject seller(String auth) {
        if (auth == null || auth.isEmpty()) {
            return null;
        }
        for (JsonElement seller : data.getAsJsonArray("sellers")) {
            if (auth.equals(seller.getAsJsonObject().get("auth").getAsString())) {
                return seller.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order numbered orderNo of the seller whose auth it is; "test" is every seller's sample ticket. */
    private JsonObject order(Map<String, String> form) {
        JsonObject seller = seller(form.get("auth"));
        String orderNo = form.get("orderNo");
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (seller != null && order.get("order_no").getAsString().equals(orderNo)
                    && (orderNo.equals("test") || order.get("userid").equals(seller.get("id")))) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    /** The fields of a url-encoded or multipart form. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int name = part.indexOf("name=\"");
                int content = part.indexOf("\r\n\r\n");
                if (name < 0 || content < 0) {
                    continue;
                }
                String value = part.substring(content + 4);
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        } else {
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Arguments: the port (8080 by default) and the data file (stubs/server/seller-data.json). */
    public static void main(String[] args) throws IOException {
        SellerServer server = new SellerServer(new File(args.length > 1 ? args[1] : "stubs/server/seller-data.json"));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Seller server on http://127.0.0.1:" + port + "/");
    }
}
