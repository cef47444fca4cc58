// Stand-in for the bank's API (accounts, cards, extracts, financial plan, exchange, checks,
// branches and the geo search of branches and ATMs), part of BankServer.
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static bankstub.BankServer.Call;
import static bankstub.BankServer.Refusal;
import static bankstub.BankServer.Reply;
import static bankstub.BankServer.byDate;
import static bankstub.BankServer.find;
import static bankstub.BankServer.money;
import static bankstub.BankServer.now;
import static bankstub.BankServer.obj;
import static bankstub.BankServer.str;

/**
 * accounts, cards, extracts, financial, exchange, checks and branches under the authenticated
 * prefix; exchange/table under the public prefix; inquiry/getAgencies under the geo prefix.
 */
class AccountApi {

    private final BankServer _bank;

    AccountApi(BankServer bank) {
        _bank = bank;
    }

    Reply handle(Call c) {
        if (c.prefix.equals(BankServer.GEO_PREFIX) && c.is("GET", 2, "inquiry", "getAgencies")) {
            return Reply.ok(agencies(c));
        } else if (c.prefix.equals(BankServer.PUBLIC_PREFIX) && c.is("GET", 2, "exchange", "table")) {
            return Reply.ok(exchangeTable(c.q("quotationDate")));
        } else if (c.prefix.equals(BankServer.PUBLIC_PREFIX) && c.is("GET", 2, "images", "*")) {
            return Reply.file("image/png", png(0x00695C, c.at(1).replace(".png", "")));
        } else if (!c.prefix.equals(BankServer.AUTH_PREFIX)) {
            throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
        }
        JsonObject customer = _bank.customer(c);
        switch (c.at(0)) {
            case "accounts": return accounts(c, customer);
            case "cards": return cards(c);
            case "exchange": return exchange(c);
            default: break;
        }
        if (c.is("GET", 1, "extracts")) {
            JsonArray groups = new JsonArray();
            for (JsonElement e : _bank.list("accounts")) {
                JsonArray extracts = new JsonArray();
                for (JsonElement x : _bank.list("extracts")) {
                    if (str(x.getAsJsonObject(), "accountId").equals(str(e.getAsJsonObject(), "id"))) {
                        extracts.add(x);
                    }
                }
                // The account's number heads its group and names it in the download's path.
                groups.add(obj("externalId", str(e.getAsJsonObject(), "accountNumber"), "extracts", extracts));
            }
            return Reply.ok(obj("customerExtracts", groups));
        } else if (c.is("GET", 3, "extracts")) {
            JsonObject extract = find(_bank.list("extracts"), "fileName", c.at(2));
            JsonObject account = find(_bank.list("accounts"), "accountNumber", c.at(1));
            if (!str(extract, "accountId").equals(str(account, "id"))) {
                throw new Refusal(404, "not_found", "Não foi encontrado o extrato " + c.at(2) + ".");
            }
            return Reply.file("application/pdf", BankServer.pdf("Extrato " + str(extract, "fileName"),
                    "Conta " + str(account, "accountNumber") + " - " + str(account, "currency"),
                    "Saldo " + str(account, "balance"), "Emitido em " + str(extract, "emissionDate")));
        } else if (c.is("GET", 2, "financial", "plan")) {
            JsonArray plan = new JsonArray();
            for (JsonElement e : _bank.list("financialPlan")) {
                if (c.q("accountId") == null || c.q("accountId").equals(str(e.getAsJsonObject(), "accountId"))) {
                    plan.add(e);
                }
            }
            return Reply.ok(obj("financialPlan", plan));
        } else if (c.is("GET", 2, "checks", "types")) {
            return Reply.ok(obj("types", _bank.list("checkTypes")));
        } else if (c.is("POST", 2, "checks", "issue")) {
            JsonObject account = find(_bank.list("accounts"), "id", c.bodyString("account"));
            JsonObject type = find(_bank.list("checkTypes"), "checkType", c.bodyString("chequeType"));
            JsonObject branch = find(_bank.list("branches"), "id", c.bodyString("branch"));
            OperationApi.operation(_bank, 80, str(type, "checkTypeDescription") + " x " + c.b("quantity")
                    + " - " + str(branch, "name"), account, BigDecimal.ZERO, 1);
            return Reply.ok(null, "O pedido de cheques foi registado.");
        } else if (c.is("POST", 3, "checks", "issue", "sendmail")) {
            return Reply.ok(null, "O pedido foi enviado por e-mail.");
        } else if (c.is("GET", 1, "branches")) {
            return Reply.ok(obj("totalPages", 1, "page", _bank.list("branches")));
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    // ------------------------------------------------------------------ accounts

    private Reply accounts(Call c, JsonObject customer) {
        JsonArray accounts = _bank.list("accounts");
        if (c.is("GET", 1, "accounts")) {
            JsonArray shown = new JsonArray();
            for (JsonElement e : accounts) {
                if (c.q("filter") == null || c.q("filter").equalsIgnoreCase(str(e.getAsJsonObject(), "accountType"))) {
                    shown.add(e);
                }
            }
            return Reply.ok(obj("bankAccountView", shown, "bankAccountTypeView", _bank.list("accountTypes")));
        } else if (c.is("GET", 2, "accounts", "balances")) {
            return Reply.ok(obj("balanceViews", accounts, "bankAccountTypeView", _bank.list("accountTypes")));
        } else if (c.is("GET", 2, "accounts", "integratedPosition")) {
            return Reply.ok(integratedPosition());
        }
        JsonObject account = find(accounts, "id", c.at(1));
        if (c.is("GET", 2, "accounts", "*")) {
            return Reply.ok(account);
        } else if (c.is("PUT", 2, "accounts", "*")) {
            account.addProperty("description", c.bodyString("description"));
            return Reply.ok(account, "A conta foi atualizada.");
        } else if (c.is("GET", 3, "accounts", "*", "generic")) {
            return Reply.ok(lines("Conta", "Número de conta", str(account, "accountNumber"), "Descrição", str(account, "description"),
                    "Moeda", str(account, "currency"), "Saldo", amountLine(str(account, "balance"), str(account, "currency")),
                    "Saldo disponível", amountLine(str(account, "availableBalance"), str(account, "currency")), "IBAN", str(account, "iban"),
                    "NIB", str(account, "nib"), "Titular", str(account, "firstHolderName"), "Data de abertura", dateLine(str(account, "creationDate"))));
        } else if (c.is("GET", 3, "accounts", "*", "movements")) {
            return Reply.ok(movements(_bank, c.at(1), c, 20));
        } else if (c.is("GET", 5, "accounts", "*", "movements", "*", "generic")) {
            JsonObject m = find(_bank.list("movements"), "id", c.at(3));
            return Reply.ok(lines("Movimento", "Descrição", str(m, "description"), "Data", dateLine(str(m, "date")),
                    "Montante", amountLine(str(m, "amount"), str(m, "currency")), "Saldo após movimento", amountLine(str(m, "balance"), str(m, "balanceCurrency")),
                    "Documento", str(m, "documentNumber"), "Tipo", str(m, "type")));
        } else if (c.is("POST", 4, "accounts", "*", "sendinfo", "email")) {
            if (!String.valueOf(c.b("email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refusal(400, "invalid_email", "O endereço de e-mail não é válido.");
            }
            return Reply.ok(null, "Os dados da conta foram enviados para " + c.b("email") + ".");
        } else if (c.is("POST", 4, "accounts", "*", "sendinfo", "sms")) {
            if (!String.valueOf(c.b("phoneNumber")).replace(" ", "").matches("(\\+?244)?9[0-9]{8}")) {
                throw new Refusal(400, "invalid_mobile_number", "O número de telemóvel não é válido.");
            }
            return Reply.ok(null, "Os dados da conta foram enviados para " + c.b("phoneNumber") + ".");
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    /**
     * ListMovementsResponseData of one account, filtered by the MovementQueryStringArgs the call
     * carries (dates, amounts, debit 1 or credit 2); orderNumberPosition is the offset of the next
     * page. Without a call (the home screen) the latest size movements.
     */
    static JsonObject movements(BankServer bank, String accountId, Call c, int size) {
        JsonArray own = new JsonArray();
        for (JsonElement e : bank.list("movements")) {
            JsonObject m = e.getAsJsonObject();
            BigDecimal amount = money(m, "amount");
            String kind = c == null ? null : c.q("movementTransferType");
            if (str(m, "accountId").equals(accountId)
                    && (c == null || c.q("minValue") == null || amount.abs().compareTo(new BigDecimal(c.q("minValue"))) >= 0)
                    && (c == null || c.q("maxValue") == null || amount.abs().compareTo(new BigDecimal(c.q("maxValue"))) <= 0)
                    && (kind == null || kind.equals("0") || (kind.equals("1") == (amount.signum() < 0)))) {
                own.add(m);
            }
        }
        List<JsonObject> found = byDate(own, "date", c == null ? null : c.q("beginDate"), c == null ? null : c.q("endDate"));
        int from = c == null || c.q("orderNumberPosition") == null ? 0 : Integer.parseInt(c.q("orderNumberPosition"));
        int pageSize = c == null || c.q("pageSize") == null ? size : Integer.parseInt(c.q("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + pageSize); i++) {
            JsonObject m = found.get(i).deepCopy();
            m.addProperty("orderNumberPosition", String.valueOf(i));
            m.addProperty("releaseDatePosition", str(m, "date"));
            page.add(m);
        }
        int next = Math.min(found.size(), from + pageSize);
        return obj("accountId", accountId, "movements", page, "hasMore", next < found.size(),
                "orderNumberPosition", String.valueOf(next), "releaseDatePosition", next > 0 ? str(found.get(next - 1), "date") : null);
    }

    /** IntegratedPositionResponseData: every account converted to AKZ with the stored rates. */
    JsonObject integratedPosition() {
        BigDecimal assets = BigDecimal.ZERO;
        BigDecimal debt = BigDecimal.ZERO;
        BigDecimal current = BigDecimal.ZERO;
        JsonArray assetAccounts = new JsonArray();
        JsonArray debtAccounts = new JsonArray();
        for (JsonElement e : _bank.list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            BigDecimal balance = money(a, "balance");
            BigDecimal converted = convert(balance, str(a, "currency"), "AKZ", "buyValue");
            JsonObject line = obj("name", str(a, "name"), "accountNumber", str(a, "accountNumber"), "accountType", str(a, "accountType"),
                    "description", str(a, "description"), "original", obj("amount", balance.abs(), "currency", str(a, "currency")),
                    "converted", obj("amount", converted.abs(), "currency", "AKZ"));
            if (balance.signum() < 0) {
                debt = debt.add(converted.abs());
                debtAccounts.add(line);
            } else {
                assets = assets.add(converted);
                assetAccounts.add(line);
                if ("DO".equals(str(a, "accountType"))) {
                    current = current.add(converted);
                }
            }
        }
        return obj("totalDebt", obj("amount", debt, "currency", "AKZ"), "totalAssets", obj("amount", assets, "currency", "AKZ"),
                "totalAssetsCurrentAccounts", obj("amount", current, "currency", "AKZ"), "currency", "AKZ",
                "accountsAssets", assetAccounts, "accountsDebt", debtAccounts);
    }

    // ------------------------------------------------------------------ cards

    private Reply cards(Call c) {
        JsonArray cards = _bank.list("cards");
        if (c.is("GET", 1, "cards") || c.is("GET", 2, "cards", "getCards")) {
            return Reply.ok(cards);
        }
        JsonObject card = find(cards, "id", c.at(1));
        if (c.is("GET", 3, "cards", "*", "movements")) {
            JsonArray own = new JsonArray();
            for (JsonElement e : _bank.list("cardMovements")) {
                if (str(e.getAsJsonObject(), "cardId").equals(c.at(1))) {
                    own.add(e);
                }
            }
            List<JsonObject> found = byDate(own, "transactionDate", null, null);
            int from = c.q("orderNumberPosition") == null ? 0 : Integer.parseInt(c.q("orderNumberPosition"));
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + 20); i++) {
                page.add(found.get(i));
            }
            int next = Math.min(found.size(), from + 20);
            return Reply.ok(obj("cardMovements", page, "hasMore", next < found.size(), "orderNumberPosition", String.valueOf(next),
                    "datePosition", next > 0 ? str(found.get(next - 1), "transactionDate") : null));
        } else if (c.is("PUT", 3, "cards", "*", "cancel")) {
            if (c.b("cancelationReason") == null) {
                throw new Refusal(400, "missing_reason", "Indique o motivo do cancelamento do cartão.");
            }
            card.addProperty("status", "CANCELLED");
            card.addProperty("statusDescriptive", "Cancelado");
            return Reply.ok(null, "O cartão " + str(card, "cardNumber") + " foi cancelado.");
        } else if (c.is("GET", 3, "cards", "*", "image")) {
            return Reply.file("image/png", png("VISA".equals(str(card, "type")) ? 0x1A237E : 0xB71C1C, str(card, "cardNumber")));
        } else if (c.is("GET", 3, "cards", "*", "generic")) {
            return Reply.ok(lines("Cartão", "Nome", str(card, "name"), "Número", str(card, "cardNumber"), "Nome impresso", str(card, "printedName"),
                    "Validade", dateLine(str(card, "expiryDate")), "Conta", str(card, "accountNumber"), "Estado", str(card, "statusDescriptive"),
                    "Saldo", amountLine(str(card, "balance"), str(card, "currency"))));
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    /** A small card-shaped PNG with a label. */
    static byte[] png(int rgb, String label) {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        g.drawString(String.valueOf(label), 20, 170);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ exchange

    private Reply exchange(Call c) {
        if (c.is("GET", 2, "exchange", "table")) {
            return Reply.ok(exchangeTable(c.q("quotationDate")));
        } else if (c.is("GET", 2, "exchange", "validate")) {
            String from = c.q("originCurrency");
            String to = c.q("destinationCurrency");
            BigDecimal value = new BigDecimal(c.q("originValue") == null ? "0" : c.q("originValue"));
            BigDecimal commission = convert(value, from, "AKZ", "buyValue").multiply(_bank._db.getAsJsonObject("settings").get("exchangeCommission").getAsBigDecimal())
                    .setScale(2, RoundingMode.HALF_UP);
            return Reply.ok(obj("originCurrency", from, "destinationCurrency", to, "originValue", value,
                    "buyCurrencyExchangeView", view(value, from, to, 2, "buyValue"), "sellCurrencyExchangeView", view(value, from, to, 2, "sellValue"),
                    "buyBanknoteExchangeView", view(value, from, to, 1, "buyValue"), "sellBanknoteExchangeView", view(value, from, to, 1, "sellValue"),
                    "comission", commission, "totalOperationValue", convert(value, from, "AKZ", "buyValue").add(commission)));
        } else if (c.is("POST", 2, "exchange", "request")) {
            JsonObject branch = find(_bank.list("branches"), "id", c.bodyString("branchId"));
            BigDecimal value = new BigDecimal(c.bodyString("value"));
            OperationApi.operation(_bank, 81, c.b("originCurrency") + " " + value + " para " + c.b("destinationCurrency")
                    + " - " + str(branch, "name"), null, value, 1);
            return Reply.ok(null, "O pedido de câmbio foi registado.");
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    /** ExchangeTableResponseData: the stored rates, all quoted in AKZ (the only base the app asks for). */
    private JsonObject exchangeTable(String quotationDate) {
        JsonArray entries = new JsonArray();
        for (JsonElement e : _bank.list("exchangeRates")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("lastUpdateDate", quotationDate != null ? quotationDate : now());
            entries.add(entry);
        }
        return obj("originCurrency", "AKZ", "originCurrencyDescription", "Kwanza",
                "exchangeTableEntryViewList", entries, "lastUpdateDate", quotationDate != null ? quotationDate : now());
    }

    private JsonObject view(BigDecimal value, String from, String to, int type, String side) {
        BigDecimal converted = convert(value, from, to, side, type);
        BigDecimal rate = value.signum() == 0 ? BigDecimal.ZERO : converted.divide(value, 6, RoundingMode.HALF_UP);
        return obj("exchangeInterNegotiated", rate, "intermediateValue", convert(value, from, "AKZ", side, type),
                "finalExchange", rate, "convertedValue", converted, "exchangeType", type);
    }

    BigDecimal convert(BigDecimal value, String from, String to, String side) {
        return convert(value, from, to, side, 2);
    }

    /** Converts through AKZ with the stored rate (AKZ for one unit) of the given type and side. */
    private BigDecimal convert(BigDecimal value, String from, String to, String side, int type) {
        BigDecimal akz = "AKZ".equals(from) ? value : value.multiply(rate(from, side, type));
        return ("AKZ".equals(to) ? akz : akz.divide(rate(to, side, type), 6, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal rate(String currency, String side, int type) {
        for (JsonElement e : _bank.list("exchangeRates")) {
            JsonObject entry = e.getAsJsonObject();
            if (str(entry, "currency").equals(currency) && entry.get("type").getAsInt() == type) {
                return money(entry, side);
            }
        }
        throw new Refusal(400, "unknown_currency", "Não há câmbio para " + currency + ".");
    }

    // ------------------------------------------------------------------ branches and ATMs

    /** AgenciesListResponseData near the point sent, of the agencyType (1 ATM, 3 branch), within radius metres. */
    private JsonObject agencies(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : _bank.list("agencies")) {
            JsonObject agency = e.getAsJsonObject().deepCopy();
            if (c.q("latitude") != null && c.q("longitude") != null) {
                JsonObject at = agency.getAsJsonObject("coordinates");
                agency.addProperty("distance", (int) metres(Double.parseDouble(c.q("latitude")), Double.parseDouble(c.q("longitude")),
                        at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble()));
            }
            if ((c.q("agencyType") == null || c.q("agencyType").equals(str(agency, "agencyType")))
                    && (c.q("province") == null || c.q("province").equalsIgnoreCase(str(agency, "province")))
                    && (c.q("radius") == null || agency.get("distance") == null || agency.get("distance").getAsDouble() <= Double.parseDouble(c.q("radius")))) {
                found.add(agency);
            }
        }
        found.sort((a, b) -> Integer.compare(a.has("distance") ? a.get("distance").getAsInt() : 0, b.has("distance") ? b.get("distance").getAsInt() : 0));
        JsonArray page = BankServer.page(found, c.q("pageNumber"), c.q("recordsPerPage"));
        return obj("totalNumberOfAgencies", String.valueOf(found.size()),
                "moreAgencies", BankServer.hasMore(found, c.q("pageNumber"), c.q("recordsPerPage")), "agencies", page);
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ generic details

    /**
     * LineGroupsResponseData of one group of lines (label, value, label, value...): a text value
     * makes a name/value line, an {@link #amountLine} or {@link #dateLine} value a typed one.
     */
    static JsonObject lines(String title, Object... labelsAndValues) {
        JsonArray lines = new JsonArray();
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            Object value = labelsAndValues[i + 1];
            if (value != null) {
                JsonObject line = value instanceof JsonObject ? (JsonObject) value : obj("lineType", 0, "lineValue", value);
                line.addProperty("lineId", i / 2 + 1);
                line.addProperty("lineLabel", (String) labelsAndValues[i]);
                line.addProperty("lineGroupId", 1);
                line.addProperty("lineIndex", i / 2);
                line.addProperty("lineDisplayType", 0);
                lines.add(line);
            }
        }
        JsonObject group = obj("id", 1, "lineGroupIndex", 0, "operationName", title, "label", title, "shouldDisplay", true, "defaultGroup", true);
        JsonArray groups = new JsonArray();
        groups.add(obj("lineGroup", group, "lines", lines));
        return obj("lineGroups", groups);
    }

    /** The value of an amount line (LineType 2), or null without an amount. */
    static JsonObject amountLine(String amount, String currency) {
        return amount == null ? null : obj("lineType", 2, "lineDecimal", new BigDecimal(amount), "lineCurrency", currency);
    }

    /** The value of a date line (LineType 4), or null without a date. */
    static JsonObject dateLine(String date) {
        return date == null ? null : obj("lineType", 4, "lineDate", date);
    }
}
