/*
 * Routes a payment operator to the operation screen for its flow. The constructor fills a map from
 * flow key strings to SelectFlow callbacks; each callback builds a fragment from the operator data
 * and adds it to the held AuthenticatedMainScreen. executeFlow reads the key from
 * PaymentOperatorResponseData.getFlow(), looks up the callback and runs it, so a new flow needs
 * one more map entry here. When a lookup fails, the code only logs an error and shows nothing.
 */
package pt.inm.bai.managers;

import java.util.HashMap;

import pt.inm.bai.constant.Enums.PaymentFlows;
import pt.inm.bai.ui.fragments.operations.payments.CajueiroOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.DstvOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.EmisRefillOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.EmisServiceOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.EmisSpecialOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.EmisVoucherOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.GenericOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.MinFinDliOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.PrepaidOperationFragment;
import pt.inm.bai.ui.fragments.operations.payments.TvCaboOperationFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.utils.DLog;

public class PaymentsFlowManager {
    private static String TAG = PaymentsFlowManager.class.getSimpleName();

    private AuthenticatedMainScreen mainScreen;
    /**
     * Keys are flow names as returned by getFlow(); as with any String key in a HashMap, matching
     * is exact and case-sensitive.
     */
    private HashMap<String, SelectFlow> flowMap;

    public PaymentsFlowManager(AuthenticatedMainScreen mainScreen) {
        this.mainScreen = mainScreen;

        populateFlowMap();
    }

    /**
     * Called once from the constructor, so mainScreen is already set; the callbacks read that
     * field each time they run. If two puts use the same key, the later one replaces the earlier.
     */
    private void populateFlowMap() {

        flowMap = new HashMap<>();

        // The first five keys are string literals; the rest come from the PaymentFlows constants.
        flowMap.put("emis_special_service", new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(EmisSpecialOperationFragment.newInstance(paymentData));
            }
        });

        flowMap.put("emis_refill", new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(EmisRefillOperationFragment.newInstance(paymentData));
            }
        });

        flowMap.put("emis_voucher", new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(EmisVoucherOperationFragment.newInstance(paymentData));
            }
        });

        flowMap.put("emis_service", new SelectFlow() {

            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(EmisServiceOperationFragment.newInstance(paymentData));
            }
        });

        flowMap.put("minfin", new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(MinFinDliOperationFragment.newInstance(paymentData));
            }
        });

        flowMap.put(PaymentFlows.DSTV, new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(DstvOperationFragment.newInstance(paymentData));
            }
        });

        flowMap.put(PaymentFlows.TV_CABO, new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(TvCaboOperationFragment.newInstance(paymentData));
            }
        });

        // One shared callback serves four operator keys. A getFlow() equal to PaymentFlows.ZAP and
        // one equal to PaymentFlows.UNITEL both open PrepaidOperationFragment, each with its own
        // payment data.
        SelectFlow prepaid = new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(PrepaidOperationFragment.newInstance(paymentData));
            }
        };
        flowMap.put(PaymentFlows.UNITEL, prepaid);
        flowMap.put(PaymentFlows.MOVICEL, prepaid);
        flowMap.put(PaymentFlows.NETONE, prepaid);
        flowMap.put(PaymentFlows.ZAP, prepaid);

        flowMap.put(PaymentFlows.CAJUEIRO, new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(CajueiroOperationFragment.newInstance(paymentData));
            }
        });

        flowMap.put(PaymentFlows.GENERIC, new SelectFlow() {
            @Override
            public void executeFlowFragment(PaymentOperatorResponseData paymentData) {
                mainScreen.addFragment(GenericOperationFragment.newInstance(paymentData));
            }
        });
    }

    /**
     * A null argument is logged and returns. Example: getFlow() returning "minfin" adds a
     * MinFinDliOperationFragment, while a value with no map entry only logs "flow not found".
     */
    public void executeFlow(PaymentOperatorResponseData paymentData) {
        if (paymentData == null) {
            DLog.e(TAG, "executeFlow() paymentData is null!");
            return;
        }

        if (flowMap == null) {
            DLog.e(TAG, "executeFlow() flowMap is null!");
            return;
        }

        // HashMap.get returns null for a missing key, so the else branch logs instead of throwing.
        SelectFlow selectFlow = flowMap.get(paymentData.getFlow());
        if (selectFlow != null) {
            selectFlow.executeFlowFragment(paymentData);
        } else {
            DLog.e(PaymentsFlowManager.class.getSimpleName(), "FlowManager: flow not found!");
        }
    }

    /**
     * Type of the map values; each implementation receives the same paymentData that was passed to
     * executeFlow.
     */
    public interface SelectFlow {
        void executeFlowFragment(PaymentOperatorResponseData paymentData);
    }
}
