// Stand-in for the job site's API and its SMS sender, for runs on this machine; not part of the app.
// java stubs/ApiServer.java PORT [phone=name ...]: state in memory, answers {"code":0,"msg":"...","data":...};
// an SMS code is printed as "SMS to PHONE: CODE".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>(), names = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (int i = 1; i < args.length; i++) names.put(args[i].split("=", 2)[0], args[i].split("=", 2)[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            if (pair.contains("=")) form.put(pair.split("=", 2)[0], URLDecoder.decode(pair.split("=", 2)[1], UTF_8));
        }
        String phone = form.get("phone"), user = tokens.get(exchange.getRequestHeaders().getFirst("token"));
        String body = "{\"code\":19315,\"msg\":\"请重新登录\"}";
        switch (exchange.getRequestURI().getPath()) {
            case "/user/send_sms_verify_code":
                body = "{\"code\":1,\"msg\":\"手机号格式不正确\"}";
                if (phone != null && phone.matches("\\d{11}")) {
                    codes.put(phone, String.format("%04d", new SecureRandom().nextInt(10000)));
                    System.out.println("SMS to " + phone + ": " + codes.get(phone));
                    body = "{\"code\":0,\"msg\":\"验证码已发送\"}";
                }
                break;
            case "/user/login_with_sms_verify_code":
                body = "{\"code\":2,\"msg\":\"验证码错误\"}";
                if (phone != null && codes.remove(phone, form.get("verify_code"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, phone);
                    body = "{\"code\":0,\"msg\":\"登录成功\",\"data\":{\"token\":\"" + token + "\"}}";
                }
                break;
            case "/user/get_user_phone_info":
                if (user != null) body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"phone\":\"" + user + "\",\"name\":\"" + names.getOrDefault(user, "") + "\"}}";
                break;
            case "/bp_resume/mine":
                if (user != null) body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"process\":0}}";
                break;
            default:
                body = "{\"code\":404,\"msg\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
