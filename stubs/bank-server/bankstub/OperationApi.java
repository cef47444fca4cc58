// Stand-in for the bank's API (transfers, beneficiaries, payments, operators, favourites,
// operations history and signatures), part of BankServer.
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static bankstub.BankServer.Call;
import static bankstub.BankServer.Refusal;
import static bankstub.BankServer.Reply;
import static bankstub.BankServer.byDate;
import static bankstub.BankServer.copy;
import static bankstub.BankServer.find;
import static bankstub.BankServer.money;
import static bankstub.BankServer.now;
import static bankstub.BankServer.obj;
import static bankstub.BankServer.str;

/**
 * transfers (and transfers/beneficiaries), payments (and payments/interbancos), operators,
 * favorites and operations under the authenticated prefix.
 */
class OperationApi {

    /** Operation type ids the app knows (HistoricTransfersViewPagerAdapter, FavoritesFragment). */
    static final int INTRA = 74, INTER = 75, MOBILE = 77;
    private static final String[] PAY_TYPES = {"emis_service", "19001", "emis_voucher", "19002", "emis_refill", "19003",
            "emis_special_service", "19004", "minfin", "19005"};

    private final BankServer _bank;

    OperationApi(BankServer bank) {
        _bank = bank;
    }

    Reply handle(Call c) {
        _bank.customer(c);
        switch (c.at(0)) {
            case "transfers": return c.at(1).equals("beneficiaries") ? beneficiaries(c) : transfers(c);
            case "payments": return c.at(1).equals("interbancos") ? interbancos(c) : payments(c);
            case "favorites": return favorites(c);
            case "operations": return operations(c);
            default: break;
        }
        if (c.is("GET", 1, "operators")) {
            return Reply.ok(obj("list", _bank.list("mobileOperators")));
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    // ------------------------------------------------------------------ money

    /** Takes amount from the account (refused when the available balance is short) and adds the movement. */
    static void debit(BankServer bank, JsonObject account, BigDecimal amount, String description, String typology) {
        check(account, amount);
        move(bank, account, amount.negate(), description, typology);
    }

    static void check(JsonObject account, BigDecimal amount) {
        if (amount == null || amount.signum() <= 0) {
            throw new Refusal(400, "invalid_amount", "Introduza um montante superior a zero.");
        }
        if (money(account, "availableBalance").compareTo(amount) < 0) {
            throw new Refusal(400, "insufficient_balance", "O saldo da conta não é suficiente para esta operação.");
        }
    }

    static void move(BankServer bank, JsonObject account, BigDecimal amount, String description, String typology) {
        BigDecimal balance = money(account, "balance").add(amount);
        account.addProperty("balance", balance);
        account.addProperty("availableBalance", money(account, "availableBalance").add(amount));
        account.addProperty("lastMovementDate", now());
        long id = bank.nextId();
        bank.list("movements").add(obj("id", String.valueOf(id), "accountId", str(account, "id"), "date", now(), "transactionDate", now(),
                "description", description, "amount", amount, "currency", str(account, "currency"), "balance", balance,
                "balanceCurrency", str(account, "currency"), "type", amount.signum() < 0 ? "D" : "C", "typeId", amount.signum() < 0 ? "1" : "2",
                "documentNumber", "DOC" + id, "operationTypology", obj("code", typology)));
    }

    /** Adds an entry to the operations history (CustomerOperationResponseData) and returns it. */
    static JsonObject operation(BankServer bank, int typeId, String description, JsonObject account, BigDecimal amount, int state) {
        JsonObject type = find(bank.list("operationTypes"), "id", String.valueOf(typeId));
        JsonObject operation = obj("id", bank.nextId(), "operation", obj("id", typeId, "description", str(type, "description")),
                "channel", find(bank.list("channels"), "channelId", "2"), "description", description, "startDate", now(), "endDate", now(),
                "state", find(bank.list("operationStates"), "id", String.valueOf(state)), "hasReceipt", state == 1, "favorite", false,
                "operationTypeId", typeId, "amount", amount, "currency", account == null ? null : str(account, "currency"),
                "accountId", account == null ? null : str(account, "id"), "parameters", new JsonArray());
        bank.list("operations").add(operation);
        return operation;
    }

    private JsonObject account(String id) {
        if (id == null) {
            throw new Refusal(400, "missing_account", "Escolha uma conta.");
        }
        return find(_bank.list("accounts"), "id", id);
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "invalid_amount", "O montante não é válido.");
        }
    }

    // ------------------------------------------------------------------ transfers

    private Reply transfers(Call c) {
        if (c.is("POST", 1, "transfers")) {
            return createTransfer(c);
        } else if (c.is("GET", 1, "transfers")) {
            JsonArray matching = new JsonArray();
            for (JsonElement e : _bank.list("transfers")) {
                JsonObject t = e.getAsJsonObject();
                if ((c.q("operationType") == null || c.q("operationType").equals(str(t, "operationTypeId")))
                        && (c.q("accountId") == null || c.q("accountId").equals(str(t, "originAccount")))
                        && (c.q("channel") == null || c.q("channel").equals("-1") || c.q("channel").equals(str(t, "channelId")))) {
                    matching.add(t);
                }
            }
            List<JsonObject> found = byDate(matching, "operationDate", c.q("beginDate"), c.q("endDate"));
            return Reply.ok(obj("transfers", BankServer.page(found, c.q("pageNumber"), c.q("pageSize")),
                    "hasMore", BankServer.hasMore(found, c.q("pageNumber"), c.q("pageSize"))));
        } else if (c.is("GET", 2, "transfers", "categories")) {
            return Reply.ok(_bank.list("transferCategories"));
        } else if (c.is("GET", 4, "transfers", "categories", "*", "motives")) {
            JsonArray motives = new JsonArray();
            for (JsonElement e : _bank.list("transferMotives")) {
                if (c.at(2).equals(str(e.getAsJsonObject(), "categoryId"))) {
                    motives.add(e);
                }
            }
            return Reply.ok(motives);
        } else if (c.is("GET", 3, "transfers", "*", "generic")) {
            JsonObject t = find(_bank.list("transfers"), "id", c.at(1));
            return Reply.ok(AccountApi.lines("Transferência", "Data", AccountApi.dateLine(str(t, "operationDate")), "Montante", AccountApi.amountLine(str(t, "amount"), str(t, "currency")),
                    "Destino", str(t, "genericDestination"), "Beneficiário", str(t, "beneficiaryName"),
                    "Descrição", str(t, "description"), "Descritivo no destino", str(t, "descriptionDestination")));
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    /** CreateTransferCreateRequestData: type 1 same bank, 2 other bank (IBAN), 4 mobile number. */
    private Reply createTransfer(Call c) {
        JsonObject origin = account(c.b("originAccount"));
        BigDecimal amount = amount(c.b("amount"));
        int type = c.b("type") == null ? 1 : Integer.parseInt(c.b("type"));
        String destination = type == 4 ? c.b("mobileNumber") : c.b("genericDestination");
        JsonObject target = null;
        int typeId;
        if (type == 1) {
            typeId = INTRA;
            for (JsonElement e : _bank.list("accounts")) {
                if (str(e.getAsJsonObject(), "accountNumber").equals(destination)) {
                    target = e.getAsJsonObject();
                }
            }
            if (destination == null || !destination.matches("[0-9]{9,21}") || target == origin) {
                throw new Refusal(400, "invalid_destination", "A conta de destino não é válida.");
            }
        } else if (type == 2) {
            typeId = INTER;
            if (destination == null || !destination.replace(" ", "").matches("AO06[0-9]{21}")) {
                throw new Refusal(400, "invalid_iban", "O IBAN não é válido (AO06 seguido de 21 algarismos).");
            }
            destination = destination.replace(" ", "");
            find(_bank.list("transferCategories"), "id", c.bodyString("category"));
            find(_bank.list("transferMotives"), "id", c.bodyString("motive"));
        } else if (type == 4) {
            typeId = MOBILE;
            if (destination == null || !destination.replace(" ", "").matches("(\\+?244)?9[0-9]{8}")) {
                throw new Refusal(400, "invalid_mobile_number", "O número de telemóvel não é válido.");
            }
        } else {
            throw new Refusal(400, "invalid_transfer_type", "Este tipo de transferência não está disponível.");
        }
        check(origin, amount);
        String to = destination;
        JsonObject credited = target;
        return _bank.challenged(c, "transfer", () -> {
            String text = c.b("description") != null ? c.b("description") : "Transferência para " + to;
            debit(_bank, origin, amount, text, "TRANSFERS");
            if (credited != null) {
                BigDecimal converted = _bank._accountApi.convert(amount, str(origin, "currency"), str(credited, "currency"), "buyValue");
                move(_bank, credited, converted, c.b("descriptionDestination") != null ? c.b("descriptionDestination") : text, "TRANSFERS");
            }
            JsonObject operation = operation(_bank, typeId, text, origin, amount, 1);
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    operation.getAsJsonArray("parameters").add(obj("name", e.getKey(), "value", e.getValue().getAsString()));
                }
            }
            long id = _bank.nextId();
            _bank.list("transfers").add(obj("id", id, "originAccount", str(origin, "id"), "genericDestination", to, "swift", c.b("swift"),
                    "description", c.b("description"), "descriptionDestination", c.b("descriptionDestination"), "currency", str(origin, "currency"),
                    "beneficiaryName", c.b("beneficiaryName"), "amount", amount, "destinationAccountNumber", to, "type", type, "state", 1,
                    "operationDate", now(), "hasReceipt", true, "favorite", false, "favoritable", true, "operationId", operation.get("id").getAsLong(),
                    "operationTypeId", typeId, "channelId", "2"));
            JsonObject category = c.b("category") == null ? null : find(_bank.list("transferCategories"), "id", c.b("category"));
            JsonObject motive = c.b("motive") == null ? null : find(_bank.list("transferMotives"), "id", c.b("motive"));
            return Reply.ok(obj("id", id, "type", type, "state", 1, "createDate", now(), "creationDate", now(), "stateDate", now(),
                    "operationTypeId", typeId, "originAccountId", origin.get("id").getAsLong(), "originAccountNumber", str(origin, "accountNumber"),
                    "originAccountBalance", money(origin, "balance"), "originAccountDescription", str(origin, "description"),
                    "destinationAccountNumber", to, "destinationAccountDescription", credited == null ? null : str(credited, "description"),
                    "description", c.b("description"), "descriptionDestination", c.b("descriptionDestination"),
                    "iban", type == 2 ? to : null, "swift", c.b("swift"), "amount", obj("amount", amount, "currency", str(origin, "currency")),
                    "beneficiaryName", c.b("beneficiaryName"), "operationId", operation.get("id").getAsLong(), "mobileNumber", c.b("mobileNumber"),
                    "category", c.b("category"), "categoryDescription", str(category, "description"),
                    "motive", c.b("motive"), "motiveDescription", str(motive, "description")), "A transferência foi efetuada.");
        });
    }

    private Reply beneficiaries(Call c) {
        JsonArray list = _bank.list("beneficiaries");
        if (c.is("GET", 2, "transfers", "beneficiaries")) {
            return Reply.ok(list);
        } else if (c.is("DELETE", 2, "transfers", "beneficiaries")) {
            while (list.size() > 0) {
                list.remove(0);
            }
            return Reply.ok(null, "Os beneficiários foram removidos.");
        } else if (c.is("POST", 2, "transfers", "beneficiaries")) {
            checkBeneficiary(c);
            return _bank.challenged(c, "beneficiary", () -> {
                JsonObject beneficiary = obj("id", _bank.nextId(), "status", 1, "creationDate", now());
                fillBeneficiary(beneficiary, c);
                list.add(beneficiary);
                return Reply.ok(beneficiary, "O beneficiário foi criado.");
            });
        }
        JsonObject beneficiary = find(list, "id", c.at(2));
        if (c.is("GET", 3, "transfers", "beneficiaries", "*")) {
            return Reply.ok(beneficiary);
        } else if (c.is("PUT", 3, "transfers", "beneficiaries", "*")) {
            checkBeneficiary(c);
            return _bank.challenged(c, "beneficiary", () -> {
                fillBeneficiary(beneficiary, c);
                return Reply.ok(beneficiary, "O beneficiário foi alterado.");
            });
        } else if (c.is("DELETE", 3, "transfers", "beneficiaries", "*")) {
            SessionApi.remove(list, beneficiary);
            return Reply.ok(null, "O beneficiário foi removido.");
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    private static void checkBeneficiary(Call c) {
        if (c.b("name") == null || (c.b("genericDestination") == null && c.b("phoneNumber") == null)) {
            throw new Refusal(400, "missing_field", "Preencha o nome e a conta, o IBAN ou o telemóvel.");
        }
    }

    private static void fillBeneficiary(JsonObject beneficiary, Call c) {
        for (String key : new String[]{"name", "genericDestination", "phoneNumber", "email"}) {
            beneficiary.addProperty(key, c.b(key));
        }
        beneficiary.addProperty("lastChangeDate", now());
    }

    // ------------------------------------------------------------------ payments

    private Reply payments(Call c) {
        if (c.is("GET", 2, "payments", "operators")) {
            return Reply.ok(_bank.list("paymentOperators"));
        } else if (c.is("GET", 2, "payments", "search")) {
            JsonArray matching = new JsonArray();
            for (JsonElement e : _bank.list("payments")) {
                if (c.q("channelId") == null || c.q("channelId").equals("-1") || c.q("channelId").equals(str(e.getAsJsonObject().getAsJsonObject("channel"), "channelId"))) {
                    matching.add(e);
                }
            }
            List<JsonObject> found = byDate(matching, "creationDate", c.q("beginDate"), c.q("endDate"));
            return Reply.ok(obj("payments", BankServer.page(found, c.q("pageNumber"), "20"), "hasMore", BankServer.hasMore(found, c.q("pageNumber"), "20")));
        } else if (c.is("GET", 2, "payments", "*")) {
            return Reply.ok(find(_bank.list("payments"), "id", c.at(1)));
        } else if (c.is("GET", 3, "payments", "*", "receipt")) {
            JsonObject p = find(_bank.list("payments"), "id", c.at(1));
            return Reply.file("application/pdf", BankServer.pdf("Comprovativo de pagamento " + str(p, "uniqueReference"),
                    str(p, "paymentTypeDescription"), "Montante " + str(p, "amount") + " " + str(p, "currency"),
                    "Conta " + str(p, "accountNumber"), "Data " + str(p, "creationDate")));
        } else if (c.is("GET", 4, "payments", "emis", "special", "entity") || c.is("GET", 5, "payments", "emis", "special", "entity", "*")) {
            return Reply.ok(entity("emisProducts", c.at(4)));
        } else if (c.is("GET", 7, "payments", "emis", "special", "entity", "*", "product", "*")) {
            return Reply.ok(find(entity("emisProducts", c.at(4)), "code", c.at(6)).get("amounts"));
        } else if (c.is("GET", 5, "payments", "emis", "refills", "entity", "*")) {
            return Reply.ok(products("emisRefills", c.at(4)));
        } else if (c.is("GET", 5, "payments", "emis", "vouchers", "entity", "*")) {
            return Reply.ok(entity("emisVouchers", c.at(4)));
        } else if (c.is("GET", 4, "payments", "minfin", "dli", "*")) {
            return Reply.ok(dli(c.at(3)));
        } else if (c.method.equals("POST") && c.at(c.path.size() - 1).equals("pay")) {
            return pay(c);
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    /** The products of an EMIS entity in a seed section (emisProducts, emisVouchers: a list; emisRefills: an object). */
    private JsonElement products(String section, String entity) {
        JsonElement products = _bank._db.getAsJsonObject(section).get(entity);
        if (products == null) {
            throw new Refusal(404, "entity_not_found", "Não há produtos para a entidade " + entity + ".");
        }
        return products;
    }

    private JsonArray entity(String section, String entity) {
        return products(section, entity).getAsJsonArray();
    }

    private JsonObject dli(String number) {
        JsonObject dli = find(_bank.list("dlis"), "dliNumber", number);
        if (dli.get("paid").getAsBoolean()) {
            throw new Refusal(400, "dli_paid", "O DLI " + number + " já está pago.");
        }
        return dli;
    }

    /** A service of the operator tree by id (PaymentRequestData.operatorId). */
    private JsonObject service(JsonArray operators, String id) {
        for (JsonElement e : operators) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "id").equals(id)) {
                return o;
            }
            if (o.get("children") != null && o.get("children").isJsonArray()) {
                JsonObject found = service(o.getAsJsonArray("children"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The service that a pay call names (PaymentRequestData.operatorId). */
    private JsonObject service(Call c) {
        JsonObject service = service(_bank.list("paymentOperators"), String.valueOf(c.b("operatorId")));
        if (service == null) {
            throw new Refusal(404, "operator_not_found", "O serviço de pagamento não existe.");
        }
        return service;
    }

    /** The pay calls of AOPaymentsWebRequests: emis service, special, refills, vouchers and minfin dli. */
    private Reply pay(Call c) {
        JsonObject account = account(c.b("originAccount"));
        JsonObject service = service(c);
        String flow = str(service, "flow");
        BigDecimal amount = amount(c.b("amount"));
        JsonObject receipt = obj("state", 1, "paymentsOperator", service);
        String reference = c.b("reference");
        String kind = c.at(1) + "/" + c.at(2);
        if (kind.equals("emis/reference")) {
            reference = c.at(3);
        } else if (kind.equals("emis/special")) {
            JsonObject product = find(entity("emisProducts", c.at(4)), "code", c.at(6));
            JsonObject amounts = product.getAsJsonObject("amounts");
            JsonObject detail = find(amounts.getAsJsonArray("productDetails"), "code", c.at(8));
            amount = chosenAmount(detail, amount, amounts);
            JsonObject shownProduct = copy(product);
            shownProduct.remove("amounts");
            receipt.add("product", shownProduct);
            receipt.add("productDetail", paidProduct(detail, amount));
        } else if (kind.equals("emis/refills")) {
            JsonObject refills = products("emisRefills", c.at(4)).getAsJsonObject();
            JsonObject refill = find(refills.getAsJsonArray("refillDetails"), "code", c.at(6));
            amount = chosenAmount(refill, amount, refills);
            receipt.add("refill", paidProduct(refill, amount));
        } else if (kind.equals("emis/vouchers")) {
            JsonObject voucher = find(entity("emisVouchers", c.at(4)), "code", c.at(6));
            amount = money(voucher, "amount");
            receipt.add("voucher", voucher);
        } else if (kind.equals("minfin/dli")) {
            JsonObject dli = dli(c.at(3));
            amount = money(dli, "amount");
            receipt.add("dli", dli);
            reference = c.at(3);
        }
        if ((reference == null || reference.isEmpty()) && !kind.equals("emis/vouchers")) {
            throw new Refusal(400, "missing_reference", "Introduza a referência.");
        }
        check(account, amount);
        BigDecimal paid = amount;
        String ref = reference;
        return _bank.challenged(c, "payment", () -> {
            String text = ref == null ? str(service, "name") : str(service, "name") + " " + ref;
            debit(_bank, account, paid, text, "PAYMENTS");
            JsonObject operation = operation(_bank, payType(flow), text, account, paid, 1);
            boolean product = kind.equals("emis/special") || kind.equals("emis/vouchers") || kind.equals("emis/refills");
            for (String[] p : new String[][]{{"accountId", str(account, "id")}, {"amount", paid.toPlainString()}, {"operatorId", str(service, "id")},
                    {"reference", ref}, {"entityId", kind.equals("emis/reference") ? c.at(5) : product ? c.at(4) : null},
                    {"productId", product ? c.at(6) : null}, {"code", kind.equals("emis/special") ? c.at(8) : product ? c.at(6) : null}}) {
                if (p[1] != null) {
                    operation.getAsJsonArray("parameters").add(obj("name", p[0], "value", p[1]));
                }
            }
            if (receipt.has("dli")) {
                receipt.getAsJsonObject("dli").addProperty("paid", true);
                receipt.add("dliInformation", receipt.get("dli"));
            }
            record(receipt, account, service, operation, paid, ref, true);
            receipt.addProperty("amount", paid.intValue());
            return Reply.ok(receipt, "O pagamento foi efetuado.");
        });
    }

    /**
     * Completes the receipt of a payment and adds the payment to the history that payments/search
     * and payments/<id> read.
     */
    private void record(JsonObject receipt, JsonObject account, JsonObject service, JsonObject operation, BigDecimal paid, String ref,
                        boolean favoritable) {
        long id = _bank.nextId();
        receipt.addProperty("paymentId", id);
        receipt.addProperty("operationId", operation.get("id").getAsLong());
        receipt.addProperty("creationDate", now());
        receipt.addProperty("stateDate", now());
        receipt.addProperty("originAccountNumber", str(account, "accountNumber"));
        receipt.addProperty("uniqueReference", "UR" + id);
        receipt.addProperty("reference", ref);
        receipt.addProperty("message", "O pagamento foi efetuado.");
        receipt.addProperty("receiptText", str(service, "name") + (ref == null ? "" : "\nReferência: " + ref) + "\nMontante: " + paid.toPlainString() + " "
                + str(account, "currency") + "\nReferência única: UR" + id + "\nConta: " + str(account, "accountNumber"));
        JsonObject stored = copy(receipt);
        stored.addProperty("amount", paid.toPlainString());
        stored.addProperty("id", id);
        stored.addProperty("currency", str(account, "currency"));
        stored.addProperty("accountId", str(account, "id"));
        stored.addProperty("accountNumber", str(account, "accountNumber"));
        stored.add("operator", obj("id", str(service, "id"), "name", str(service, "name"), "flow", str(service, "flow"), "imageUrl", str(service, "imageURL")));
        stored.addProperty("lastChangeDate", now());
        stored.addProperty("status", "1");
        stored.addProperty("statusDescription", "Executado");
        stored.addProperty("paymentTypeDescription", str(service, "name"));
        stored.addProperty("hasReceipt", true);
        stored.add("channel", find(_bank.list("channels"), "channelId", "2"));
        stored.addProperty("favoritable", favoritable);
        stored.addProperty("favorite", false);
        _bank.list("payments").add(stored);
    }

    /** The product's own amount, or for a USER_SPECIFIED one the amount sent, within minAmount and maxAmount. */
    private static BigDecimal chosenAmount(JsonObject product, BigDecimal sent, JsonObject limits) {
        if (!"USER_SPECIFIED".equals(str(product, "type"))) {
            return money(product, "amount");
        }
        if (sent == null || sent.compareTo(money(limits, "minAmount")) < 0 || sent.compareTo(money(limits, "maxAmount")) > 0) {
            throw new Refusal(400, "invalid_amount", "O montante deve estar entre " + str(limits, "minAmount") + " e " + str(limits, "maxAmount") + ".");
        }
        return sent;
    }

    /** The product as paid: a USER_SPECIFIED one carries the amount chosen. */
    private static JsonObject paidProduct(JsonObject product, BigDecimal paid) {
        JsonObject shown = copy(product);
        shown.addProperty("amount", paid);
        return shown;
    }

    private static int payType(String flow) {
        for (int i = 0; i < PAY_TYPES.length; i += 2) {
            if (PAY_TYPES[i].equals(flow)) {
                return Integer.parseInt(PAY_TYPES[i + 1]);
            }
        }
        return 19006;
    }

    /** payments/interbancos: references, multichoice and recharge services and their pay calls. */
    private Reply interbancos(Call c) {
        JsonObject services = _bank._db.getAsJsonObject("interbancos");
        if (c.is("GET", 5, "payments", "interbancos", "multichoice", "service", "all")) {
            return Reply.ok(obj("servicesList", services.get("businessUnits")));
        } else if (c.is("GET", 5, "payments", "interbancos", "multichoice", "service", "*")) {
            return Reply.ok(obj("packagesList", services.get("packages")));
        } else if (c.is("GET", 7, "payments", "interbancos", "multichoice", "validateClient", "*", "businessId", "*")) {
            return Reply.ok(obj("validClient", BankServer.contains(services.getAsJsonArray("clients"), c.at(4))
                    && BankServer.contains(services.getAsJsonArray("businessUnits"), c.at(6))));
        } else if (c.is("GET", 5, "payments", "interbancos", "recharge", "entity", "*")) {
            return Reply.ok(obj("vouchersList", services.get("recharges")));
        } else if (c.method.equals("POST") && c.at(c.path.size() - 1).equals("pay")) {
            JsonObject account = account(c.b("originAccount"));
            JsonObject service = service(c);
            BigDecimal amount = amount(c.b("amount"));
            check(account, amount);
            String text = c.at(2) + " " + c.at(3) + "/" + c.at(5);
            return _bank.challenged(c, "payment", () -> {
                debit(_bank, account, amount, text, "PAYMENTS");
                JsonObject operation = operation(_bank, 19006, text, account, amount, 1);
                record(obj("state", 1, "paymentsOperator", service), account, service, operation, amount, c.at(5), false);
                return Reply.ok(null, "O pagamento foi efetuado.");
            });
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    // ------------------------------------------------------------------ favourites

    private Reply favorites(Call c) {
        JsonArray list = _bank.list("favorites");
        if (c.is("GET", 1, "favorites")) {
            return Reply.ok(list);
        } else if (c.is("POST", 1, "favorites")) {
            JsonObject operation = find(_bank.list("operations"), "id", c.bodyString("operationId"));
            String alias = c.bodyString("alias");
            return _bank.challenged(c, "favorite", () -> {
                JsonObject view = copy(operation);
                view.add("operationType", obj("id", operation.get("operationTypeId").getAsInt()));
                view.addProperty("status", 1);
                list.add(obj("id", _bank.nextId(), "alias", alias, "customerOperationView", view));
                markFavorite(str(operation, "id"), true);
                return Reply.ok(view, "O favorito foi guardado.");
            });
        } else if (c.is("PUT", 1, "favorites")) {
            JsonObject favorite = find(list, "id", c.bodyString("id"));
            String alias = c.bodyString("alias");
            return _bank.challenged(c, "favorite", () -> {
                favorite.addProperty("alias", alias);
                return Reply.ok(obj("message", "O favorito foi alterado."), "O favorito foi alterado.");
            });
        } else if (c.is("DELETE", 2, "favorites", "*")) {
            JsonObject favorite = find(list, "id", c.at(1));
            SessionApi.remove(list, favorite);
            markFavorite(str(favorite.getAsJsonObject("customerOperationView"), "id"), false);
            return Reply.ok(obj("message", "O favorito foi removido."), "O favorito foi removido.");
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    /** Sets the favourite flag of the operation and of its entry in the transfers and payments history. */
    private void markFavorite(String operationId, boolean favorite) {
        for (String name : new String[]{"operations", "transfers", "payments"}) {
            for (JsonElement e : _bank.list(name)) {
                JsonObject o = e.getAsJsonObject();
                if (operationId.equals(str(o, name.equals("operations") ? "id" : "operationId"))) {
                    o.addProperty("favorite", favorite);
                }
            }
        }
    }

    // ------------------------------------------------------------------ operations and signatures

    private Reply operations(Call c) {
        JsonArray operations = _bank.list("operations");
        if (c.is("GET", 1, "operations")) {
            JsonArray matching = new JsonArray();
            for (JsonElement e : operations) {
                JsonObject o = e.getAsJsonObject();
                if ((c.q("status") == null || c.q("status").equals("-1") || c.q("status").equals(str(o.getAsJsonObject("state"), "id")))
                        && (c.q("channelId") == null || c.q("channelId").equals("-1") || c.q("channelId").equals(str(o.getAsJsonObject("channel"), "channelId")))
                        && (c.q("type") == null || c.q("type").equals("-1") || c.q("type").equals(str(o, "operationTypeId")))) {
                    matching.add(o);
                }
            }
            List<JsonObject> found = byDate(matching, "startDate", c.q("beginDate"), c.q("endDate"));
            return Reply.ok(obj("customerOperations", BankServer.page(found, c.q("pageNumber"), c.q("pageSize")),
                    "hasMore", BankServer.hasMore(found, c.q("pageNumber"), c.q("pageSize"))));
        } else if (c.is("DELETE", 1, "operations")) {
            for (String id : c.qs("id")) {
                // SignaturesOperationFragment cancels operations still waiting for signatures here too.
                JsonObject pending = findOrNull(_bank.list("signatures"), id);
                if (pending != null) {
                    SessionApi.remove(_bank.list("signatures"), pending);
                    continue;
                }
                JsonObject o = find(operations, "id", id);
                if (!"2".equals(str(o.getAsJsonObject("state"), "id"))) {
                    throw new Refusal(400, "not_cancellable", "Só é possível cancelar operações pendentes.");
                }
                o.add("state", find(_bank.list("operationStates"), "id", "3"));
            }
            return Reply.ok(null, "As operações foram canceladas.");
        } else if (c.is("GET", 2, "operations", "types")) {
            JsonArray types = new JsonArray();
            for (JsonElement e : _bank.list("operationTypes")) {
                JsonObject t = e.getAsJsonObject();
                if ((!"true".equals(c.q("onlyFavoritabble")) || t.get("favoritable").getAsBoolean())
                        && (!"true".equals(c.q("onlyListed")) || t.get("listed").getAsBoolean())) {
                    types.add(t);
                }
            }
            return Reply.ok(types);
        } else if (c.is("GET", 2, "operations", "status")) {
            return Reply.ok(obj("statusList", _bank.list("operationStates")));
        } else if (c.is("GET", 2, "operations", "generateReceipt")) {
            JsonObject o = find(operations, "id", String.valueOf(c.q("operationID")));
            return Reply.file("application/pdf", BankServer.pdf("Comprovativo da operação " + str(o, "id"), str(o, "description"),
                    "Montante " + str(o, "amount") + " " + str(o, "currency"), "Data " + str(o, "startDate")));
        } else if (c.is("GET", 2, "operations", "signed")) {
            return Reply.ok(obj("list", _bank.list("signatures"), "hasMore", false, "defaultAccountWeight", 100));
        } else if (c.is("POST", 3, "operations", "signed", "signatures")) {
            if (c.body.get("operationIds") == null || c.body.getAsJsonArray("operationIds").size() == 0) {
                throw new Refusal(400, "missing_field", "Escolha as operações a aprovar.");
            }
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement id : c.body.getAsJsonArray("operationIds")) {
                chosen.add(find(_bank.list("signatures"), "id", id.getAsString()));
            }
            return _bank.challenged(c, "signature", () -> Reply.ok(sign(chosen), "As operações foram aprovadas."));
        } else if (c.is("DELETE", 3, "operations", "signed", "signature")) {
            // Takes back the customer's own signature; the operation keeps waiting for signatures.
            for (String id : c.qs("id")) {
                for (JsonElement w : find(_bank.list("signatures"), "id", id).getAsJsonArray("signatureList")) {
                    if (w.getAsJsonObject().get("me").getAsBoolean()) {
                        w.getAsJsonObject().remove("signDate");
                    }
                }
            }
            return Reply.ok(null, "A sua assinatura foi removida.");
        }
        JsonObject pending = findOrNull(_bank.list("signatures"), c.at(1));
        if (pending != null && c.is("GET", 3, "operations", "*", "generic")) {
            JsonObject amount = pending.getAsJsonObject("amount");
            return Reply.ok(AccountApi.lines(str(pending, "typeDescription"), "Conta de origem", str(pending, "originAccountNumber"),
                    "Destino", str(pending, "destinationAccountDescription"), "Montante", AccountApi.amountLine(str(amount, "amount"), str(amount, "currency")),
                    "Data", AccountApi.dateLine(str(pending, "createDate"))));
        }
        JsonObject o = find(operations, "id", c.at(1));
        if (c.is("GET", 3, "operations", "*", "generic")) {
            return Reply.ok(AccountApi.lines(str(o.getAsJsonObject("operation"), "description"), "Descrição", str(o, "description"),
                    "Data", AccountApi.dateLine(str(o, "startDate")), "Montante", AccountApi.amountLine(str(o, "amount"), str(o, "currency")),
                    "Estado", str(o.getAsJsonObject("state"), "description"), "Canal", str(o.getAsJsonObject("channel"), "description")));
        } else if (c.is("POST", 4, "operations", "*", "notification", "email")) {
            return Reply.ok(null, "O comprovativo foi enviado para " + c.bodyString("email") + ".");
        } else if (c.is("POST", 4, "operations", "*", "notification", "sms")) {
            return Reply.ok(null, "O comprovativo foi enviado para " + c.bodyString("phoneNumber") + ".");
        }
        throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
    }

    private static JsonObject findOrNull(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Executes the operations waiting for signatures: ListSignatureResumeResponseData. */
    private JsonObject sign(List<JsonObject> chosen) {
        JsonArray done = new JsonArray();
        JsonArray failed = new JsonArray();
        for (JsonObject s : chosen) {
            JsonObject account = find(_bank.list("accounts"), "id", str(s, "originAccountId"));
            BigDecimal amount = money(s.getAsJsonObject("amount"), "amount");
            JsonObject result = copy(s);
            try {
                debit(_bank, account, amount, str(s, "typeDescription") + " - " + str(s, "destinationAccountDescription"), "TRANSFERS");
                operation(_bank, s.get("operationTypeId").getAsInt(), str(s, "typeDescription") + " - " + str(s, "destinationAccountDescription"), account, amount, 1);
                result.addProperty("successful", true);
                result.addProperty("executed", true);
                result.addProperty("originAccountBalance", money(account, "balance"));
                done.add(result);
                SessionApi.remove(_bank.list("signatures"), s);
            } catch (Refusal refusal) {
                result.addProperty("successful", false);
                result.addProperty("errorCode", refusal.code);
                result.addProperty("errorMessage", refusal.getMessage());
                failed.add(result);
            }
        }
        return obj("successfulList", done, "failedList", failed);
    }
}
