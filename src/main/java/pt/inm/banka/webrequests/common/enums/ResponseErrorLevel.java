/*
 * Severity level strings for response errors, each equal to its constant's name.
 */
package pt.inm.banka.webrequests.common.enums;

public interface ResponseErrorLevel {
    String INFO = "INFO";
    String WARNING = "WARNING";
    String ERROR = "ERROR";
}
