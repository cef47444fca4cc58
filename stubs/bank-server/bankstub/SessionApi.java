// Stand-in for the bank's API (login, session, challenge, menu, home, profile, channels and
// conversations), part of BankServer.
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import static bankstub.BankServer.Call;
import static bankstub.BankServer.Refusal;
import static bankstub.BankServer.Reply;
import static bankstub.BankServer.copy;
import static bankstub.BankServer.find;
import static bankstub.BankServer.now;
import static bankstub.BankServer.obj;
import static bankstub.BankServer.str;

/**
 * authentication, migration, challenge, menu, home, notifications/unread/count, customers,
 * channels and conversations under the authenticated prefix.
 */
class SessionApi {

    private final BankServer _bank;
    private byte[] _picture;

    SessionApi(BankServer bank) {
        _bank = bank;
    }

    Reply handle(Call c) {
        switch (c.at(0)) {
            case "authentication": return authentication(c);
            case "migration": return migration(c);
            case "challenge": return challenge(c);
            case "conversations": return conversations(c);
            default: break;
        }
        JsonObject customer = _bank.customer(c);
        if (c.is("GET", 1, "menu")) {
            return Reply.ok(_bank.list("menu"));
        } else if (c.is("GET", 1, "home")) {
            return Reply.ok(home());
        } else if (c.is("GET", 3, "notifications", "unread", "count")) {
            return Reply.ok(obj("alerts", _bank.list("alerts").size(), "messages", unreadMessages()));
        } else if (c.is("PUT", 1, "customers")) {
            for (String key : Arrays.asList("name", "email", "phoneNumber", "mobileNumber")) {
                if (c.b(key) != null) {
                    customer.addProperty(key, c.b(key));
                }
            }
            return Reply.ok(null, "Os seus dados foram guardados.");
        } else if (c.is("POST", 2, "customers", "mobileimage")) {
            _picture = multipartFile(c);
            return Reply.ok(null, "A fotografia foi guardada.");
        } else if (c.method.equals("GET") && c.path.size() == 2 && c.at(0).equals("customers")) {
            if (_picture == null && !"true".equals(c.q("returnDefaultIfNotFound"))) {
                throw new Refusal(404, "image_not_found", "Não existe fotografia.");
            }
            return Reply.file("image/png", _picture != null ? _picture : AccountApi.png(0x2E7D32, "?"));
        } else if (c.is("GET", 1, "channels")) {
            return Reply.ok(_bank.list("channels"));
        } else if (c.is("POST", 2, "channels", "disable")) {
            JsonObject channel = find(_bank.list("channels"), "id", c.bodyString("id"));
            String token = c.q("token");
            return _bank.challenged(c, "channel", () -> {
                channel.addProperty("enabled", false);
                _bank._rememberTokens.values().removeIf(customer::equals);
                _bank._sessions.remove(token);
                return Reply.ok(null, "O canal foi desativado.");
            });
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    // ------------------------------------------------------------------ login

    private Reply authentication(Call c) {
        if (c.is("POST", 1, "authentication")) {
            JsonObject customer = customerByName("userName", c.b("username"));
            if (customer == null || !customer.get("password").getAsString().equals(c.b("password"))) {
                throw new Refusal(400, "invalid_credentials", "O utilizador ou a palavra-passe não estão corretos.");
            }
            return Reply.ok(login(customer, "true".equals(c.b("rememberMe"))));
        } else if (c.is("DELETE", 1, "authentication")) {
            if (c.q("token") != null) {
                _bank._sessions.remove(c.q("token"));
            }
            return Reply.ok(null);
        } else if (c.is("POST", 2, "authentication", "rememberMeLogin")) {
            JsonObject customer = c.b("token") == null ? null : _bank._rememberTokens.get(c.b("token"));
            if (customer == null) {
                throw new Refusal(400, "invalid_remember_me_token", "Este dispositivo já não está associado. Entre com o seu utilizador.");
            }
            if (!customer.get("pin").getAsString().equals(c.b("password"))) {
                throw new Refusal(400, "invalid_pin", "O PIN não está correto.");
            }
            return Reply.ok(login(customer, false));
        } else if (c.is("POST", 2, "authentication", "invalidateRememberMeLogin")) {
            if (c.b("token") != null) {
                _bank._rememberTokens.remove(c.b("token"));
            }
            return Reply.ok(null);
        }
        JsonObject customer = _bank.customer(c);
        if (c.is("POST", 2, "authentication", "validatePassword")) {
            if (!customer.get("pin").getAsString().equals(c.b("password"))) {
                throw new Refusal(400, "invalid_pin", "O PIN não está correto.");
            }
            return Reply.ok(null);
        } else if (c.is("POST", 2, "authentication", "modifyPassword")) {
            String key = customer.get("pin").getAsString().equals(c.b("oldPassword")) ? "pin"
                    : customer.get("password").getAsString().equals(c.b("oldPassword")) ? "password" : null;
            String newPassword = c.b("newPassword");
            if (key == null) {
                throw new Refusal(400, "invalid_password", "A palavra-passe atual não está correta.");
            }
            if (newPassword == null || newPassword.length() < 6) {
                throw new Refusal(400, "invalid_new_password", "A nova palavra-passe deve ter pelo menos 6 caracteres.");
            }
            return _bank.challenged(c, "password", () -> {
                customer.addProperty(key, newPassword);
                customer.addProperty("status", "1");
                return Reply.ok(null, "A palavra-passe foi alterada.");
            });
        } else if (c.is("POST", 2, "authentication", "setSessionContractAccountGroup")) {
            find(_bank.list("accountGroups"), "id", c.bodyString("groupId"));
            return Reply.ok(null);
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    /** Migration: the old (not all-digit) user name logs in once and sets a new password. */
    private Reply migration(Call c) {
        if (c.is("POST", 2, "migration", "login")) {
            JsonObject customer = customerByName("oldUserName", c.b("username"));
            if (customer == null || !customer.get("password").getAsString().equals(c.b("password"))) {
                throw new Refusal(400, "invalid_credentials", "O utilizador ou a palavra-passe não estão corretos.");
            }
            return Reply.ok(login(customer, false));
        } else if (c.is("POST", 2, "migration", "setPassword")) {
            JsonObject customer = _bank.customer(c);
            String password = c.bodyString("password");
            customer.addProperty("password", password);
            customer.addProperty("status", "1");
            customer.remove("oldUserName");
            return Reply.ok(null, "A palavra-passe foi definida.");
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    private JsonObject customerByName(String key, String name) {
        for (JsonElement e : _bank.list("customers")) {
            if (name != null && name.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** LoginResponseData for a new session of this customer. */
    private JsonObject login(JsonObject customer, boolean rememberMe) {
        String token = _bank.newSession(customer);
        int seconds = _bank._db.getAsJsonObject("settings").get("sessionSeconds").getAsInt();
        JsonObject session = obj("id", _bank.nextId(), "token", token, "creationDate", now(), "lastActiveDate", now(),
                "remainingSecondsForSessionExpire", seconds, "expires", true, "status", 1);
        JsonObject login = new JsonObject();
        login.add("session", session);
        JsonObject shown = copy(customer);
        for (String secret : Arrays.asList("password", "pin", "oldUserName")) {
            shown.remove(secret);
        }
        shown.addProperty("username", str(customer, "userName"));
        login.add("customer", shown);
        login.add("ad", _bank._db.get("ad"));
        login.add("contacts", _bank._db.get("contacts"));
        for (JsonElement account : _bank.list("accounts")) {
            if (account.getAsJsonObject().get("default").getAsBoolean()) {
                login.add("bankAccount", account);
            }
        }
        login.addProperty("unreadMessages", unreadMessages());
        login.add("companies", _bank.list("companies"));
        login.add("accountGroups", _bank.list("accountGroups"));
        if (rememberMe) {
            String rememberToken = UUID.randomUUID().toString();
            _bank._rememberTokens.put(rememberToken, customer);
            login.addProperty("rememberMeToken", rememberToken);
        }
        return login;
    }

    private Reply challenge(Call c) {
        _bank.customer(c);
        String id = c.bodyString("challengeId");
        if (c.is("POST", 1, "challenge")) {
            return _bank.answerChallenge(Long.parseLong(id), c.b("challengeResponse"));
        } else if (c.is("POST", 2, "challenge", "reSend")) {
            _bank.resendChallenge(Long.parseLong(id));
            return Reply.ok(null);
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    // ------------------------------------------------------------------ home

    private JsonObject home() {
        JsonObject home = new JsonObject();
        JsonObject account = null;
        for (JsonElement e : _bank.list("accounts")) {
            if (e.getAsJsonObject().get("default").getAsBoolean()) {
                account = e.getAsJsonObject();
            }
        }
        home.add("movementsPageView", AccountApi.movements(_bank, str(account, "id"), null, 5));
        Map<String, BigDecimal> assets = new LinkedHashMap<>();
        Map<String, BigDecimal> debts = new LinkedHashMap<>();
        for (JsonElement e : _bank.list("accounts")) {
            BigDecimal balance = BankServer.money(e.getAsJsonObject(), "balance");
            (balance.signum() < 0 ? debts : assets).merge(str(e.getAsJsonObject(), "currency"), balance.abs(), BigDecimal::add);
        }
        JsonArray positions = new JsonArray();
        positions.add(_bank._accountApi.integratedPosition());
        home.add("integratedPositionViews", positions);
        home.add("totalAssetsOnBaseCurrency", moneyList(assets));
        home.add("totalDebtOnBaseCurrency", moneyList(debts));
        home.add("alertView", obj("alerts", _bank.list("alerts")));
        home.add("advertisement", _bank._db.get("ad"));
        home.add("contacts", _bank._db.get("contacts"));
        return home;
    }

    private static JsonArray moneyList(Map<String, BigDecimal> sums) {
        JsonArray list = new JsonArray();
        sums.forEach((currency, amount) -> list.add(obj("amount", amount, "currency", currency)));
        return list;
    }

    private int unreadMessages() {
        int unread = 0;
        for (JsonElement e : _bank.list("conversations")) {
            unread += e.getAsJsonObject().get("customerUnreadMessages").getAsInt();
        }
        return unread;
    }

    // ------------------------------------------------------------------ conversations

    private Reply conversations(Call c) {
        _bank.customer(c);
        JsonArray conversations = _bank.list("conversations");
        if (c.is("GET", 1, "conversations")) {
            return Reply.ok(conversations);
        } else if (c.is("POST", 1, "conversations")) {
            long id = _bank.nextId();
            JsonObject conversation = obj("id", id, "conversationType", obj("id", c.b("typeId") == null ? 1 : Integer.parseInt(c.b("typeId"))), "sender", "customer",
                    "managerName", str(_bank._db.getAsJsonObject("contacts"), "managerName"), "subject", c.bodyString("subject"),
                    "origin", 1, "creationDate", now(), "lastChangeDate", now(), "status", c.b("status") == null ? 1 : Integer.parseInt(c.b("status")),
                    "hasAttachments", false, "customerUnreadMessages", 0, "managerUnreadMessages", 0);
            conversations.add(conversation);
            // NewConversationFragment sends the subject only (its message carries no text).
            if (c.body.get("message") != null && c.body.get("message").isJsonObject() && str(c.body.getAsJsonObject("message"), "text") != null) {
                addMessage(conversation, c.body.getAsJsonObject("message"));
            }
            return Reply.ok(conversation, "A mensagem foi enviada.");
        } else if (c.is("DELETE", 1, "conversations")) {
            for (String id : c.qs("id")) {
                remove(conversations, find(conversations, "id", id));
            }
            return Reply.ok(null);
        }
        JsonObject conversation = find(conversations, "id", c.at(1));
        if (c.is("DELETE", 2, "conversations", "*")) {
            remove(conversations, conversation);
            return Reply.ok(null);
        } else if (c.is("PUT", 2, "conversations", "*")) {
            if (c.b("status") != null) {
                conversation.addProperty("status", Integer.parseInt(c.b("status")));
            }
            conversation.addProperty("lastChangeDate", now());
            return Reply.ok(null);
        } else if (c.is("POST", 3, "conversations", "*", "messages")) {
            addMessage(conversation, c.body);
            return Reply.ok(null, "A mensagem foi enviada.");
        } else if (c.is("GET", 3, "conversations", "*", "messages")) {
            JsonArray messages = new JsonArray();
            for (JsonElement e : _bank.list("messages")) {
                if (str(e.getAsJsonObject(), "conversationId").equals(c.at(1))) {
                    messages.add(e);
                }
            }
            conversation.addProperty("customerUnreadMessages", 0);
            return Reply.ok(messages);
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    private void addMessage(JsonObject conversation, JsonObject message) {
        String text = str(message, "text");
        if (text == null || text.isEmpty()) {
            throw new Refusal(400, "empty_message", "A mensagem está vazia.");
        }
        _bank.list("messages").add(obj("id", _bank.nextId(), "conversationId", str(conversation, "id"),
                "direction", str(message, "direction") == null ? 1 : Integer.parseInt(str(message, "direction")),
                "text", text, "creationDate", now(), "read", true));
        conversation.addProperty("lastChangeDate", now());
        conversation.addProperty("managerUnreadMessages", conversation.get("managerUnreadMessages").getAsInt() + 1);
    }

    static void remove(JsonArray list, JsonObject item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                list.remove(i);
                return;
            }
        }
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    private static byte[] multipartFile(Call c) {
        int at = c.contentType.indexOf("boundary=");
        if (at < 0) {
            return c.raw;
        }
        String text = new String(c.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + c.contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        List<String> parts = Arrays.asList(text.split(Pattern.quote(boundary)));
        for (String part : parts) {
            int start = part.indexOf("\r\n\r\n");
            if (part.contains("filename=") && start >= 0) {
                String content = part.substring(start + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return c.raw;
    }
}
