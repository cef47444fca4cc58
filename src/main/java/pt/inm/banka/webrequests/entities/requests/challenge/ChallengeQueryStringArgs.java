/*
 * Holds a challenge response and its id, both as strings. The constructor sets them, and getters
 * and setters read or replace them. Nothing here checks or converts either value.
 */
package pt.inm.banka.webrequests.entities.requests.challenge;

public class ChallengeQueryStringArgs {
    private String challengeResponse;
    private String challengeId;

    /**
     * Either argument may be null; it is stored as given.
     */
    public ChallengeQueryStringArgs(String challengeResponse, String challengeId) {
        this.challengeResponse = challengeResponse;
        this.challengeId = challengeId;
    }

    public String getChallengeResponse() {
        return challengeResponse;
    }

    public void setChallengeResponse(String challengeResponse) {
        this.challengeResponse = challengeResponse;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }
}
