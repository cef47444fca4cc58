/*
 * Carries a cancellation reason and free-text observations for a card cancel request, either given
 * together at construction or set one by one after the empty constructor.
 */
package pt.inm.banka.webrequests.entities.requests.card;

public class CardCancelRequest {
    private String cancelationReason;
    private String observations;

    public CardCancelRequest(String cancelationReason, String observations) {
        this.cancelationReason = cancelationReason;
        this.observations = observations;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public CardCancelRequest() {
    }

    public void setCancelationReason(String cancelationReason) {
        this.cancelationReason = cancelationReason;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }
}
