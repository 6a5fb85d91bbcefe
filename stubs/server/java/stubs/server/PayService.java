// Back-end stand-in for the tests and the TV host: the PAY and PRODUCT hosts. Products and prices come from
// data/products.json. Orders are kept in memory and stay unpaid: nothing here pays one. Only a test's own call
// to BackendServer.markOrderPaid marks an order paid; a user's VIP rights, paid orders and purchases come from
// the paid orders alone, so a user without one is not VIP.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PayService {

    /** An order placed by a user for one price of one product. */
    private static final class Order {
        String id;
        long user;
        JsonObject product;
        JsonObject price;
        long created;
        long paid;
        long expire;
        int qrVersion;
    }

    private final BackendServer server;
    private final UserService users;
    private final JsonObject data;
    private final List<Order> orders = new ArrayList<>();
    /** user/product -> VIP expiry (ms). */
    private final Map<String, Long> rights = new HashMap<>();
    private int nextOrder = 1;

    PayService(BackendServer server, UserService users) throws IOException {
        this.server = server;
        this.users = users;
        data = server.dataJson("products.json").getAsJsonObject();
    }

    synchronized BackendServer.Reply handle(String method, String path, Map<String, String> params, byte[] body,
                                            String auth) {
        if (method.equals("POST") && path.equals("/mandrill/service/products/v3/vip")) {
            return products(BackendServer.parse(body).getAsJsonObject());
        }
        Long user = users.userOf(auth);
        if (user == null) {
            if (auth != null && !auth.isEmpty()) {
                return BackendServer.Reply.json(401,
                        "{\"error\":\"invalid_token\",\"error_code\":60017,\"error_description\":\"Access token expired\"}");
            }
            return BackendServer.Reply.json(200, "{\"errorCode\":\"10001\",\"errorMessage\":\"not logged in\"}");
        }
        settle(user);
        switch (method + " " + path) {
            case "POST /goldenpheasant/service/orders":
            case "POST /goldenpheasant/service/orders/continued":
                return placeOrder(user, BackendServer.parse(body).getAsJsonObject());
            case "GET /goldenpheasant/service/orders/refreshQrUrl":
                for (Order o : orders) {
                    if (o.user == user && o.id.equals(params.get("orderId"))) {
                        o.qrVersion++;
                        return qrInfo(o);
                    }
                }
                return BackendServer.Reply.json(200, "{\"errorCode\":20001,\"errorMessage\":\"no such order\"}");
            case "GET /goldenpheasant/service/rights/v2/vips":
                return vips(user, params.getOrDefault("prdIds", ""));
            case "GET /goldenpheasant/v2/service/payOrder/list":
                return paidOrders(user, params);
            case "POST /goldenpheasant/service/pur/prds/page":
                return purchases(user);
            default:
                return null;
        }
    }

    /** The products asked for by id (all when none is named), each with its prices. */
    private BackendServer.Reply products(JsonObject req) {
        List<String> ids = new ArrayList<>();
        if (req.has("prdIds") && req.get("prdIds").isJsonArray()) {
            req.getAsJsonArray("prdIds").forEach(e -> ids.add(e.getAsString()));
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (ids.isEmpty() || ids.contains(BackendServer.str(e.getAsJsonObject(), "id"))) {
                products.add(e);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("expId", BackendServer.str(data, "expId"));
        response.add("products", products);
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", "1");
        result.addProperty("message", "success");
        result.add("response", response);
        return BackendServer.Reply.json(200, result.toString());
    }

    private BackendServer.Reply placeOrder(long user, JsonObject req) {
        String productId = BackendServer.str(req, "id");
        String priceId = req.has("priceDTO") ? BackendServer.str(req.getAsJsonObject("priceDTO"), "id") : "";
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!BackendServer.str(product, "id").equals(productId)) continue;
            for (JsonElement p : product.getAsJsonArray("prices")) {
                if (BackendServer.str(p.getAsJsonObject(), "id").equals(priceId)) {
                    Order o = new Order();
                    o.id = "ORD" + (nextOrder++);
                    o.user = user;
                    o.product = product;
                    o.price = p.getAsJsonObject();
                    o.created = server.now();
                    orders.add(o);
                    return qrInfo(o);
                }
            }
        }
        return BackendServer.Reply.json(200, "{\"errorCode\":20002,\"errorMessage\":\"no such price\"}");
    }

    /** The payment QR of an order: a link to scan, valid for qrExpireTime minutes. */
    private BackendServer.Reply qrInfo(Order o) {
        JsonObject response = new JsonObject();
        response.addProperty("code", o.id);
        response.addProperty("qrCodeUrl", server.getBaseUrl() + "pay/qr?orderId=" + o.id + "&v=" + o.qrVersion);
        response.addProperty("qrExpireTime", data.get("qrExpireTime").getAsInt());
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", 0);
        result.addProperty("errorMessage", "success");
        result.add("response", response);
        return BackendServer.Reply.json(200, result.toString());
    }

    /** Orders marked paid since the last look extend their product's VIP time by the price's duration. */
    private void settle(long user) {
        for (Order o : orders) {
            if (o.user != user || o.paid != 0 || !server.isOrderPaid(o.id)) continue;
            o.paid = server.now();
            String key = user + "/" + BackendServer.str(o.product, "id");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Math.max(o.paid, rights.getOrDefault(key, 0L)));
            int duration = o.price.get("duration").getAsInt();
            switch (BackendServer.str(o.price, "durationUnit")) {
                case "年": c.add(Calendar.YEAR, duration); break;
                case "月": c.add(Calendar.MONTH, duration); break;
                default: c.add(Calendar.DAY_OF_MONTH, duration); break;
            }
            o.expire = c.getTimeInMillis();
            rights.put(key, o.expire);
        }
    }

    /** The user's rights, one per product bought (only those of prdIds when given). */
    private BackendServer.Reply vips(long user, String prdIds) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            String id = BackendServer.str(product, "id");
            Long expire = rights.get(user + "/" + id);
            if (expire == null || (!prdIds.isEmpty() && !List.of(prdIds.split(",")).contains(id))) continue;
            JsonObject right = new JsonObject();
            right.addProperty("appKey", BackendServer.str(product, "appKey"));
            right.addProperty("expireFlag", expire > server.now());
            right.addProperty("expireTime", time(expire));
            right.addProperty("id", product.get("id").getAsLong());
            right.addProperty("productId", product.get("id").getAsLong());
            right.addProperty("productName", BackendServer.str(product, "name"));
            right.addProperty("userId", user);
            right.addProperty("prdAlias", BackendServer.str(product, "prdKey"));
            right.addProperty("prdParentId", "");
            right.addProperty("childrenId", BackendServer.str(product, "childIds"));
            list.add(right);
        }
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", "0");
        result.addProperty("errorMessage", "success");
        result.add("response", list);
        return BackendServer.Reply.json(200, result.toString());
    }

    /** The user's paid orders, newest first; offset is the page number (from 1), limit its size. */
    private BackendServer.Reply paidOrders(long user, Map<String, String> params) {
        List<Order> paid = new ArrayList<>();
        for (Order o : orders) {
            if (o.user == user && o.paid != 0) paid.add(0, o);
        }
        int page = Math.max(1, toInt(params.get("offset"), 1));
        int size = Math.max(1, toInt(params.get("limit"), 10));
        JsonArray list = new JsonArray();
        for (Order o : paid.subList(Math.min(paid.size(), (page - 1) * size), Math.min(paid.size(), page * size))) {
            JsonObject order = new JsonObject();
            int amount = o.price.get("priceDiscount").getAsInt();
            order.addProperty("amount", amount);
            order.addProperty("appKey", BackendServer.str(o.product, "appKey"));
            order.addProperty("basicDuration", o.price.get("duration").getAsInt());
            order.addProperty("channelId", BackendServer.str(o.product, "channelCode"));
            order.addProperty("code", o.id);
            order.addProperty("contentId", "");
            order.addProperty("contentType", "");
            order.addProperty("createTime", time(o.created));
            order.addProperty("currency", BackendServer.str(o.product, "currency"));
            order.addProperty("deductAmt", 0);
            order.addProperty("duration", o.price.get("duration").getAsInt());
            order.addProperty("durationUnit", BackendServer.str(o.price, "durationUnit"));
            order.addProperty("entryPoint", "");
            order.addProperty("expireTime", time(o.expire));
            order.addProperty("id", Integer.parseInt(o.id.substring(3)));
            order.addProperty("ifUpgraded", false);
            order.addProperty("mediaId", "");
            order.addProperty("mediaName", "");
            order.addProperty("originalPrice", o.price.get("price").getAsInt());
            order.addProperty("payAmt", amount);
            order.addProperty("payChannelId", 1);
            order.addProperty("payChannelName", "扫码支付");
            order.addProperty("payTime", time(o.paid));
            order.addProperty("priceId", o.price.get("id").getAsInt());
            order.addProperty("priceName", BackendServer.str(o.price, "name"));
            order.addProperty("productId", o.product.get("id").getAsInt());
            order.addProperty("productMediaName", BackendServer.str(o.product, "name"));
            order.addProperty("productName", BackendServer.str(o.product, "name"));
            order.addProperty("productType", o.product.get("prdType").getAsInt());
            order.addProperty("sourceFrom", "TV");
            order.addProperty("status", "PAY_SUCCESS");
            order.addProperty("statusDes", "支付成功");
            order.addProperty("symbol", BackendServer.str(o.price, "priceSymbol"));
            order.addProperty("tranExpireTime", "");
            list.add(order);
        }
        JsonObject response = new JsonObject();
        response.add("orders", list);
        response.addProperty("total", paid.size());
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", 0);
        result.addProperty("errorMessage", "success");
        result.add("response", response);
        return BackendServer.Reply.json(200, result.toString());
    }

    /** What the user has bought: per product the last paid order, renewable (or, for a contract, managed). */
    private BackendServer.Reply purchases(long user) {
        Map<String, Order> last = new HashMap<>();
        for (Order o : orders) {
            if (o.user == user && o.paid != 0) last.put(BackendServer.str(o.product, "id"), o);
        }
        JsonArray list = new JsonArray();
        for (Order o : last.values()) {
            boolean contract = o.price.get("ifContinued").getAsBoolean();
            boolean active = rights.get(user + "/" + BackendServer.str(o.product, "id")) > server.now();
            JsonObject pur = new JsonObject();
            pur.addProperty("name", BackendServer.str(o.product, "name"));
            pur.addProperty("status", active ? "生效中" : "已过期");
            pur.addProperty("price", BackendServer.str(o.price, "priceSymbol") + o.price.get("priceDiscount").getAsInt() / 100.0);
            pur.addProperty("paidTm", time(o.paid));
            pur.addProperty("expTm", time(rights.get(user + "/" + BackendServer.str(o.product, "id"))));
            pur.addProperty("optMsg", contract ? "管理续费" : active ? "续费" : "购买");
            pur.addProperty("prdId", BackendServer.str(o.product, "id"));
            pur.addProperty("prcId", BackendServer.str(o.price, "id"));
            pur.addProperty("progId", "");
            pur.addProperty("optKey", contract ? "RE_MG" : active ? "RE" : "PAY");
            pur.addProperty("cryType", "");
            pur.addProperty("cryId", "");
            list.add(pur);
        }
        JsonObject response = new JsonObject();
        response.addProperty("costShow", true);
        response.add("purList", list);
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", 0);
        result.addProperty("errorMessage", "success");
        result.add("response", response);
        return BackendServer.Reply.json(200, result.toString());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
