/*
 * Carries a challenge response with a numeric id. Both are fixed at construction, since neither
 * field has a getter or setter.
 */
package pt.inm.banka.webrequests.entities.requests.challenge;

public class ChallengeRequestData {
    private String challengeResponse;
    private Long challengeId;

    public ChallengeRequestData(String challengeResponse, Long challengeId) {
        this.challengeResponse = challengeResponse;
        this.challengeId = challengeId;
    }
}
