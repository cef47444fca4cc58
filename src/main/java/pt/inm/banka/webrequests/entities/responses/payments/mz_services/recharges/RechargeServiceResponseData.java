package pt.inm.banka.webrequests.entities.responses.payments.mz_services.recharges;

import java.math.BigDecimal;

/**
 * One voucher of the recharge list, as the prepaid payment screen shows and pays it.
 */
public class RechargeServiceResponseData {
    private String code;
    private String description;
    /**
     * BigDecimal keeps the voucher amount exact; the class has getters only, no setters.
     */
    private BigDecimal amount;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
