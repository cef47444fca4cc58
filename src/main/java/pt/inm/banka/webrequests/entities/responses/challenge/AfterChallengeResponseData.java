/*
 * Declares an empty abstract type with no fields or methods, so it cannot be instantiated
 * directly.
 */
package pt.inm.banka.webrequests.entities.responses.challenge;

public abstract class AfterChallengeResponseData {
}
