/*
 * Empty abstract marker base shared by the movement and agency query argument classes.
 */
package pt.inm.banka.webrequests.entities.requests;

public abstract class QueryStringArgs {
}
