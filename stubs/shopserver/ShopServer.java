/*
 * Stands in for the shop's web server (the endpoints of com.talsazo.utils.API), which can't be had
 * here. Own small code written from what the app's callers send and read: all endpoints are POST
 * with form fields (one multipart upload), answered with the JSON keys the callers spell. The
 * catalogue, banners, FAQ, testimonials, states, terms, coupons and shipping charge come from the
 * class-path data file /shopserver/shop-data.json, its images from /shopserver/img/. Users,
 * addresses, uploads (in a temporary folder) and orders are kept while it runs. Payment belongs to
 * the gateway, which is not rebuilt: an order stays unpaid unless markPaid() is called.
 *
 * Start: java -cp <classes>:<gson jar> shopserver.ShopServer [port]   (prints its url)
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Serves every request through one handler: GET requests are answered with files, any other method
 * is resolved to an endpoint name and answered with a JSON object built from an ordered key-value
 * map. Users, orders and the id counters are kept in memory and are read and changed only under
 * the instance lock, which handle holds around each endpoint call and markPaid also takes.
 */
public class ShopServer {

    /** Form fields of the billing update and the keys they are answered under. */
    private static final String[] BILLING_FORM = {"fname", "lname", "address1", "address2", "number", "email",
            "city", "state", "post_code"};
    /**
     * Paired with BILLING_FORM by index: updateBilling stores form field i under key i, so both
     * arrays must keep the same length and order, and billing reads values back by these keys
     * alone.
     */
    private static final String[] BILLING_KEYS = {"billing_first_name", "billing_last_name", "billing_address_1",
            "billing_address_2", "billing_phone", "billing_email", "billing_city", "billing_state", "billing_post_code"};
    /** The same for the shipping address ("Postcoade" as the app spells it). */
    private static final String[] SHIPPING_FORM = {"fname", "lname", "address1", "address2", "city", "state", "postcode"};
    /**
     * Paired with SHIPPING_FORM by index like the billing arrays; each key is both the storage key
     * in User.shipping and the JSON key answered, spaces included.
     */
    private static final String[] SHIPPING_KEYS = {"Firstname", "Lastname", "Address 1", "Address 2", "City", "State",
            "Postcoade"};
    /** A file or folder name served back as is. */
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9._-]*");

    /**
     * HTML escaping is off, so characters such as '<', '>', '&' and '=' in messages and URLs are
     * written literally instead of as unicode escapes.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    /**
     * Parsed once in the constructor and then only read; the source of categories, banners,
     * states, FAQ, testimonials, terms, coupons and shipping_charge.
     */
    private final JsonObject data;
    /**
     * Every product object of data by its Post_Id string, filled in the constructor; createOrder
     * prices lines from it. A Post_Id repeated across categories keeps the last object put.
     */
    private final Map<String, JsonObject> products = new HashMap<>();
    private final Path uploads;
    /**
     * Keyed by the decimal id string; insertion order means the email and fbid scans over values
     * meet older users first.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Insertion order makes orderHistory list a user's orders in the order they were created.
     */
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /**
     * Users are numbered from 1 and orders from 1001; both counters only grow, and only under the
     * lock.
     */
    private int nextUserId = 1;
    private int nextOrderId = 1001;

    /**
     * A user created through fbid login has an empty email and a null password, so password login
     * and password change always fail for it.
     */
    private static class User {
        final String id;
        String firstName, lastName, email, password, fbId, token;
        final Map<String, String> billing = new HashMap<>();
        final Map<String, String> shipping = new HashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    /**
     * price is the unit price chosen when the order was made (sale price, or regular price when
     * sale is empty); product is the catalogue object, read later for its id, title and regular
     * price.
     */
    private record Line(JsonObject product, int quantity, double price) {
    }

    /**
     * subtotal and total are rounded to cents when the order is created; paid turns true only
     * through markPaid.
     */
    private static class Order {
        final String id, userId;
        final List<Line> lines = new ArrayList<>();
        double subtotal, shipping, total;
        boolean paid;

        Order(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    /** Binds 127.0.0.1 at port (0 = any free port) and loads the shop data. */
    public ShopServer(int port) {
        // The data file is read before the socket is bound, so a missing or unparsable file fails
        // before any port is taken.
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop-data.json")) {
            if (in == null) {
                throw new IllegalStateException("shopserver/shop-data.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // Each instance gets its own new temporary folder, which stop deletes.
            uploads = Files.createTempDirectory("shopserver-uploads");
            // Backlog 0 leaves the backlog to the system default; binding the loopback address
            // accepts only local connections.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each category must hold a "product" array whose objects carry Post_Id; without them this
        // throws and no server is created.
        for (JsonElement category : data.getAsJsonArray("categories")) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("product")) {
                products.put(product.getAsJsonObject().get("Post_Id").getAsString(), product.getAsJsonObject());
            }
        }
        // A single root context receives every path; handle does all dispatching.
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    /** Stops listening and removes the uploaded files. */
    public void stop() {
        // Delay 0 closes the listener without waiting for exchanges still in progress, then the
        // upload tree is removed.
        server.stop(0);
        try (Stream<Path> files = Files.walk(uploads)) {
            // Reverse path order puts deeper entries before their parent folders, so each folder
            // is already empty when its turn comes; a failed delete is ignored.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What the payment gateway would report; only tests call it. */
    public synchronized void markPaid(String orderId) {
        // Takes the same lock as the endpoint calls, so paymentStatus sees the change on its next
        // request.
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("Unknown order " + orderId);
        }
        order.paid = true;
    }

    public static void main(String[] args) {
        // An optional first argument is the port; without it a free port is chosen and the printed
        // url shows which.
        ShopServer shop = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        shop.start();
        System.out.println(shop.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The body is read fully before dispatch, even for GET, which then ignores it.
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                // split("/") on "/img/a.png" gives ["", "img", "a.png"], the three-element shape
                // serveFile checks for.
                serveFile(exchange, path.split("/"));
                return;
            }
            // Removes a leading "/" or "/index.php/" and one trailing "/", so
            // "/index.php/webservices-login/" and "/webservices-login" both become
            // "webservices-login".
            String name = path.replaceFirst("^/(index\\.php/)?", "").replaceFirst("/$", "");
            Map<String, Object> reply;
            // Only one endpoint runs at a time, since users, orders and the counters are plain
            // maps and fields shared by all requests.
            synchronized (this) {
                // The upload is the only endpoint read as multipart; every other body is parsed as
                // URL-encoded form fields.
                reply = name.equals("webservice-update-image")
                        ? upload(exchange.getRequestHeaders().getFirst("Content-Type"), body)
                        : answer(name, form(body));
            }
            // answer returns null only for a name it does not know.
            if (reply == null) {
                send(exchange, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from an endpoint, such as unparsable jsondata or a field read
            // with get(...) that is absent, becomes a 500 carrying the exception text.
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in finally ends the exchange on every path, including after a send that
            // threw.
            exchange.close();
        }
    }

    /**
     * Catalogue endpoints answer a copy of the data with absolute image URLs, while states, FAQ
     * and terms go out as stored; many replies wrap their payload under one key such as
     * "webservice category". An unknown name gives null.
     */
    private Map<String, Object> answer(String name, Map<String, String> f) {
        switch (name) {
            case "webservices-product":
                return reply("webservice category", absolute(data.get("categories")));
            case "webservice-slider-image":
                return reply("banners", absolute(data.get("banners")));
            case "webservice-get-state":
                return reply("state", data.get("states"));
            case "webservices-faq":
                return reply("webservice category", data.get("faq"));
            case "webservice-testimonial":
                return reply("webservice category", absolute(data.get("testimonials")));
            case "webservices-terms-and-conditions":
                return reply("sStatus", true, "terms", data.get("terms").getAsString());
            case "webservices-registration":
                return register(f);
            case "webservices-login":
                return login(f);
            case "webservice-social-register":
                return socialLogin(f);
            case "webservices-edit":
                return editProfile(f);
            case "webservice-change-password":
                return changePassword(f);
            case "web-services-billing-address":
                return billing(f.get("user_id"));
            case "webservices-update-billing-address":
                return updateBilling(f);
            case "shipping-address":
                return shipping(f.get("user_id"));
            case "webservices-update-shipping-address":
                return updateShipping(f);
            case "webservice-create-order":
                return createOrder(f);
            case "webservice-coupon":
                return coupon(f.get("coupon_code"), f.get("orderId"));
            case "web-services-order":
                return orderHistory(f.get("user_id"));
            case "webservice-payment-status":
                return paymentStatus(f.get("order_id"));
            default:
                return null;
        }
    }

    // ---- users

    private Map<String, Object> register(Map<String, String> f) {
        String email = f.getOrDefault("user_email", "").trim();
        String password = f.getOrDefault("user_pass", "");
        if (email.isEmpty() || password.isEmpty()) {
            return fail("Email and password are required.");
        }
        if (userByEmail(email) != null) {
            return fail("This email is already registered.");
        }
        // Missing names become empty strings in newUser; the token stays null when not sent.
        User user = newUser(f.get("first_name"), f.get("last_name"), f.get("token"));
        user.email = email;
        user.password = password;
        return userReply(user, "Registered successfully.");
    }

    private Map<String, Object> login(Map<String, String> f) {
        // The email is trimmed and compared ignoring case, the password exactly; a successful
        // login replaces the stored token with the one sent, null when absent.
        User user = userByEmail(f.getOrDefault("user_email", "").trim());
        if (user == null) {
            return fail("No account with this email.");
        }
        if (user.password == null || !user.password.equals(f.get("user_pass"))) {
            return fail("Wrong password.");
        }
        user.token = f.get("token");
        return userReply(user, "Logged in successfully.");
    }

    /** Finds the user by Facebook id, or creates one with it. */
    private Map<String, Object> socialLogin(Map<String, String> f) {
        String fbId = f.getOrDefault("fbid", "");
        if (fbId.isEmpty()) {
            return fail("Facebook id is missing.");
        }
        // Matches the fbid exactly; a returning user only gets the new token, and any names sent
        // are not applied.
        for (User user : users.values()) {
            if (fbId.equals(user.fbId)) {
                user.token = f.get("token");
                return userReply(user, "Logged in successfully.");
            }
        }
        User user = newUser(f.get("fname"), f.get("lname"), f.get("token"));
        user.fbId = fbId;
        user.email = "";
        return userReply(user, "Registered successfully.");
    }

    private Map<String, Object> editProfile(Map<String, String> f) {
        User user = users.get(f.get("user_id"));
        if (user == null) {
            // The profile and password endpoints answer sStatus as 1 or 0 rather than the true or
            // false used by fail.
            return reply("sStatus", 0, "sMessage", "Unknown user.");
        }
        // Names missing from the form overwrite the stored ones with empty strings.
        user.firstName = f.getOrDefault("first_name", "");
        user.lastName = f.getOrDefault("last_name", "");
        return reply("sStatus", 1, "sMessage", "Profile updated.");
    }

    private Map<String, Object> changePassword(Map<String, String> f) {
        User user = users.get(f.get("user_id"));
        if (user == null) {
            return reply("sStatus", 0, "sMessage", "Unknown user.");
        }
        // Requires the current password; a user without one always gets the wrong-password reply.
        if (user.password == null || !user.password.equals(f.get("old_pass"))) {
            return reply("sStatus", 0, "sMessage", "Old password is wrong.");
        }
        String newPassword = f.getOrDefault("new_pass", "");
        if (newPassword.isEmpty()) {
            return reply("sStatus", 0, "sMessage", "New password is required.");
        }
        user.password = newPassword;
        return reply("sStatus", 1, "sMessage", "Password changed.");
    }

    private User userByEmail(String email) {
        for (User user : users.values()) {
            // An empty email never matches, so users stored with an empty email are never found
            // here.
            if (!email.isEmpty() && email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    private User newUser(String firstName, String lastName, String token) {
        // Ids are consecutive decimal strings, "1", "2", and so on; the user is stored before the
        // reply is built.
        User user = new User(String.valueOf(nextUserId++));
        user.firstName = firstName == null ? "" : firstName;
        user.lastName = lastName == null ? "" : lastName;
        user.token = token;
        users.put(user.id, user);
        return user;
    }

    private static Map<String, Object> userReply(User user, String message) {
        return reply("sStatus", true, "sMessage", message, "user_id", user.id, "first_name", user.firstName,
                "last_name", user.lastName, "user_email", user.email);
    }

    // ---- addresses

    private Map<String, Object> billing(String userId) {
        User user = users.get(userId);
        // For an unknown user the failure map itself goes under "billing address"; for a known one
        // sStatus true and every billing key, empty when never saved, share one map. The loop
        // re-checks user so the failure map gets no keys.
        Map<String, Object> address = user == null ? fail("Unknown user.") : reply("sStatus", true);
        for (int i = 0; user != null && i < BILLING_KEYS.length; i++) {
            address.put(BILLING_KEYS[i], user.billing.getOrDefault(BILLING_KEYS[i], ""));
        }
        return reply("billing address", address);
    }

    private Map<String, Object> updateBilling(Map<String, String> f) {
        User user = users.get(f.get("user_id"));
        if (user == null) {
            return fail("Unknown user.");
        }
        // Every key is rewritten on each call, so a field left out of the form clears the stored
        // value to empty.
        for (int i = 0; i < BILLING_KEYS.length; i++) {
            user.billing.put(BILLING_KEYS[i], f.getOrDefault(BILLING_FORM[i], ""));
        }
        return reply("sStatus", true, "sMessage", "Billing address saved.");
    }

    private Map<String, Object> shipping(String userId) {
        User user = users.get(userId);
        // A known user's map carries only the address keys, without sStatus; both outcomes are
        // wrapped under "webservice billing".
        Map<String, Object> address = user == null ? fail("Unknown user.") : reply();
        for (int i = 0; user != null && i < SHIPPING_KEYS.length; i++) {
            address.put(SHIPPING_KEYS[i], user.shipping.getOrDefault(SHIPPING_KEYS[i], ""));
        }
        return reply("webservice billing", address);
    }

    private Map<String, Object> updateShipping(Map<String, String> f) {
        User user = users.get(f.get("user_id"));
        if (user == null) {
            // Unlike updateBilling, both outcomes here are wrapped under "webservice billing".
            return reply("webservice billing", fail("Unknown user."));
        }
        for (int i = 0; i < SHIPPING_KEYS.length; i++) {
            user.shipping.put(SHIPPING_KEYS[i], f.getOrDefault(SHIPPING_FORM[i], ""));
        }
        return reply("webservice billing", reply("sStatus", true, "sMessage", "Shipping address saved."));
    }

    // ---- uploads

    /** Stores the part "fileToUpload" in the folder named by the part "timestamp". */
    private Map<String, Object> upload(String contentType, byte[] body) {
        // Takes the boundary parameter with or without quotes, e.g. "multipart/form-data;
        // boundary=XyZ" gives "XyZ"; a missing header is matched as empty and fails the find.
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return reply("sStatus", 0, "sMessage", "Expected a multipart upload.");
        }
        // Parts sharing a name overwrite one another, the last one kept.
        Map<String, Part> parts = multipart(body, boundary.group(1));
        Part file = parts.get("fileToUpload");
        Part timestamp = parts.get("timestamp");
        // fileToUpload must be a file part, one with a filename; timestamp may be any part.
        if (file == null || file.fileName() == null || timestamp == null) {
            return reply("sStatus", 0, "sMessage", "fileToUpload and timestamp are required.");
        }
        // Both names pass through safeName, so e.g. timestamp "12 34" becomes folder "12_34"; the
        // result always matches SAFE_NAME, so serveFile can hand the file back.
        String folder = safeName(new String(timestamp.content(), StandardCharsets.UTF_8).trim());
        // getFileName keeps only the last path segment of the client's name, so "dir/photo.jpg" is
        // stored as "photo.jpg".
        String name = safeName(Paths.get(file.fileName()).getFileName().toString());
        try {
            Path dir = Files.createDirectories(uploads.resolve(folder));
            // A later upload with the same folder and name replaces the earlier file.
            Files.write(dir.resolve(name), file.content());
        } catch (IOException e) {
            return reply("sStatus", 0, "sMessage", "Could not store the file: " + e.getMessage());
        }
        // imgurl is exactly the GET path that serveFile answers for this file.
        return reply("sStatus", 1, "sMessage", "Image uploaded.", "imgurl", url() + "uploads/" + folder + "/" + name);
    }

    /**
     * fileName is null for a plain field; content is the raw bytes between the part's headers and
     * the next delimiter.
     */
    private record Part(String fileName, byte[] content) {
    }

    /** The parts of a multipart/form-data body by their name. */
    private static Map<String, Part> multipart(byte[] body, String boundary) {
        // Works on bytes, not a decoded string, so binary file content stays intact: a part starts
        // after "--boundary", its headers end at the first blank line, and its content runs up to
        // the next CRLF followed by "--boundary".
        Map<String, Part> parts = new HashMap<>();
        // ISO-8859-1 turns each character into exactly one byte, so the delimiters match the raw
        // body bytes.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The lookbehind keeps "filename=" from being read as the part name: headers with
        // name="fileToUpload"; filename="a.png" give name fileToUpload and file name a.png.
        Pattern namePattern = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
        Pattern fileNamePattern = Pattern.compile("filename=\"([^\"]*)\"");
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            int contentStart = indexOf(body, headersEnd, headersStart);
            int end = contentStart < 0 ? -1 : indexOf(body, nextDelimiter, contentStart);
            if (end < 0) {
                break; // the closing "--boundary--" or a cut body
            }
            // Header bytes are decoded as UTF-8 so non-ASCII file names keep their characters.
            String headers = new String(body, headersStart, contentStart - headersStart, StandardCharsets.UTF_8);
            Matcher name = namePattern.matcher(headers);
            Matcher fileName = fileNamePattern.matcher(headers);
            // A part without a name is skipped, but parsing goes on with the next one.
            if (name.find()) {
                parts.put(name.group(1), new Part(fileName.find() ? fileName.group(1) : null,
                        Arrays.copyOfRange(body, contentStart + headersEnd.length, end)));
            }
            // end points at the CRLF before the next delimiter; skipping two bytes leaves start on
            // "--boundary", the next part's start.
            start = end + 2;
        }
        return parts;
    }

    /**
     * Byte-by-byte search for the first index at or after from where pattern occurs, or -1; when
     * pattern is longer than what remains, the loop never runs.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String safeName(String name) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        // Gives "_.hidden" for ".hidden" and "_" for an empty name; other names keep their length.
        return safe.isEmpty() || safe.startsWith(".") ? "_" + safe : safe;
    }

    // ---- orders

    /** Prices each line from the catalogue and stores the order, unpaid. */
    private Map<String, Object> createOrder(Map<String, String> f) {
        // This endpoint reads the user from the field "userid", not "user_id".
        User user = users.get(f.get("userid"));
        if (user == null) {
            return fail("Please log in again.");
        }
        // The cart arrives as a JSON string shaped like {"obj":[{"productId":..,"quantity":..}]};
        // a missing field parses as an empty object and gets the empty-cart reply.
        JsonObject cart = JsonParser.parseString(f.getOrDefault("jsondata", "{}")).getAsJsonObject();
        JsonArray lines = cart.has("obj") ? cart.getAsJsonArray("obj") : new JsonArray();
        if (lines.size() == 0) {
            return fail("Your cart is empty.");
        }
        // The id is taken now but nextOrderId advances only once every line passes, so a rejected
        // cart uses up no id.
        Order order = new Order(String.valueOf(nextOrderId), user.id);
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = products.get(line.get("productId").getAsString());
            // One unknown product or quantity below 1 rejects the whole cart, and nothing is
            // stored.
            if (product == null) {
                return fail("Product " + line.get("productId").getAsString() + " is not available.");
            }
            int quantity = line.get("quantity").getAsInt();
            if (quantity < 1) {
                return fail("Please add " + product.get("Post_title").getAsString() + " at least once.");
            }
            String sale = product.get("Product_sale_price").getAsString();
            // An empty sale price falls back to the regular price: sale "" and regular "12.50" at
            // quantity 2 add 25.0 to the subtotal.
            double price = Double.parseDouble(sale.isEmpty() ? product.get("Product_Regular_price").getAsString() : sale);
            order.lines.add(new Line(product, quantity, price));
            order.subtotal += price * quantity;
        }
        nextOrderId++;
        // The subtotal is rounded once after summing, then the flat shipping_charge is added and
        // the total rounded again, e.g. 25.0 plus 4.99 gives 29.99.
        order.subtotal = round(order.subtotal);
        order.shipping = data.get("shipping_charge").getAsDouble();
        order.total = round(order.subtotal + order.shipping);
        orders.put(order.id, order);
        return reply("sStatus", true, "sMessage", "Order created.", "subtotal", order.subtotal,
                "Shipping Charge", order.shipping, "total", order.total, "orderid", order.id);
    }

    /** Applies a coupon's rule ("percent" or "fixed" off) to the order's total. */
    private Map<String, Object> coupon(String code, String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return fail("Unknown order.");
        }
        for (JsonElement element : data.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            // Codes match after trimming and ignoring case; the first matching coupon in the data
            // wins.
            if (coupon.get("code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                double value = coupon.get("value").getAsDouble();
                // Percent coupons take value percent of the total, fixed ones take value but never
                // more than the total: total 29.99 at 10 percent gives discount 3.0 and payable
                // 26.99, fixed 50 gives 29.99 and 0.0. The order is left unchanged, so repeated
                // calls answer the same.
                double discount = round("percent".equals(coupon.get("type").getAsString())
                        ? order.total * value / 100 : Math.min(value, order.total));
                return reply("sStatus", true, "sMessage", "Coupon applied.", "sDiscountAmount", discount,
                        "sPayable", round(order.total - discount));
            }
        }
        return fail("Invalid coupon code.");
    }

    /** One entry per ordered product, over all of the user's orders. */
    private Map<String, Object> orderHistory(String userId) {
        // Each line of each of the user's orders becomes one entry; "order" and "Post_Id" both
        // carry the order id, "Product ID" the product's, and amounts are strings made by money.
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders.values()) {
            // A null or unknown user id matches no order and gives an empty list.
            if (!order.userId.equals(userId)) {
                continue;
            }
            for (Line line : order.lines) {
                // The line total uses the unit price fixed at order time, while "Regular Price" is
                // read again from the catalogue object.
                String lineTotal = money(line.price() * line.quantity());
                list.add(reply("order", order.id, "Post_Id", order.id,
                        "Product ID", line.product().get("Post_Id").getAsString(),
                        "Product Name", line.product().get("Post_title").getAsString(),
                        "qty", String.valueOf(line.quantity()), "Product Type", "simple",
                        "Regular Price", line.product().get("Product_Regular_price").getAsString(),
                        "Product SubtTotal", lineTotal, "Product TotalTax", "0", "Product Total", lineTotal,
                        "Shipping Charges", money(order.shipping)));
            }
        }
        return reply("order", list);
    }

    private Map<String, Object> paymentStatus(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return fail("Unknown order.");
        }
        // paid is only set by markPaid, so without it every order answers with sStatus false.
        return order.paid ? reply("sStatus", true, "sMessage", "Payment received.")
                : fail("Payment for order " + order.id + " has not been received.");
    }

    // ---- helpers

    private static Map<String, Object> reply(Object... keysAndValues) {
        // Keys sit at even positions and values at odd ones, and the LinkedHashMap keeps that
        // order in the JSON; the returned map is mutable, which billing and shipping rely on when
        // adding address keys.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> fail(String message) {
        // Failures built here carry sStatus false; the profile, password and upload endpoints
        // build sStatus 0 themselves.
        return reply("sStatus", false, "sMessage", message);
    }

    private static double round(double amount) {
        // Rounds to cents with Math.round, halves going up: 2.999 becomes 299.9 cents, rounds to
        // 300 and gives 3.0.
        return Math.round(amount * 100) / 100.0;
    }

    private static String money(double amount) {
        // Whole amounts print without decimals and others with two, with Locale.ROOT keeping the
        // separator a '.': 25.0 gives "25", 12.5 gives "12.50".
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.ROOT, "%.2f", amount);
    }

    /** A copy of the data with each "img/..." string made an absolute URL of this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            element.getAsJsonArray().forEach(item -> array.add(absolute(item)));
            return array;
        }
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> object.add(entry.getKey(), absolute(entry.getValue())));
            return object;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("img/")) {
            return new JsonPrimitive(url() + element.getAsString());
        }
        return element;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new HashMap<>();
        // Splits on '&' and then the first '=', URL-decoding both sides as UTF-8: "a=1%262&b"
        // gives a = "1&2" and b = "". A repeated name keeps its last value.
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /** GET /img/<name> from the class path, GET /uploads/<folder>/<name> from the upload folder. */
    private void serveFile(HttpExchange exchange, String[] path) throws IOException {
        byte[] content = null;
        // The last segment is the file name; every segment checked must match SAFE_NAME, which
        // allows no '/' and no leading '.', so each names an entry directly inside the image
        // resources or one upload folder.
        String name = path[path.length - 1];
        if (path.length == 3 && path[1].equals("img") && SAFE_NAME.matcher(name).matches()) {
            try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/img/" + name)) {
                content = in == null ? null : in.readAllBytes();
            }
        } else if (path.length == 4 && path[1].equals("uploads") && SAFE_NAME.matcher(path[2]).matches()
                && SAFE_NAME.matcher(name).matches()) {
            Path file = uploads.resolve(path[2]).resolve(name);
            // A missing entry, or one that is a folder, answers 404.
            content = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        }
        if (content == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            // The content type is guessed from the file extension, with application/octet-stream
            // when nothing is known.
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, type == null ? "application/octet-stream" : type, content);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // HttpServer reads -1 as no body and 0 as a chunked body of unknown length, so empty
        // content must be sent with -1.
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
