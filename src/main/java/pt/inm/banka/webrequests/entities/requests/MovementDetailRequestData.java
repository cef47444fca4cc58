/*
 * Mutable holder for two position strings, an order number and a release date, used by a movement
 * detail request; both stay null until their setters run, and the getters return them as stored.
 */
package pt.inm.banka.webrequests.entities.requests;

public class MovementDetailRequestData {

    private String orderNumberPosition;
    private String releaseDatePosition;


    public void setOrderNumberPosition(String orderNumberPosition) {
        this.orderNumberPosition = orderNumberPosition;
    }

    public void setReleaseDatePosition(String releaseDatePosition) {
        this.releaseDatePosition = releaseDatePosition;
    }


    public String getOrderNumberPosition() {
        return orderNumberPosition;
    }

    public String getReleaseDatePosition() {
        return releaseDatePosition;
    }
}
