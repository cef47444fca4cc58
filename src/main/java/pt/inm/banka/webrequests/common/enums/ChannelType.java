/*
 * Integer codes for the access channels: web 1, mobile 2, SMS 3.
 */
package pt.inm.banka.webrequests.common.enums;

public interface ChannelType {
    int WEB = 1;
    int MOBILE = 2;
    int SMS = 3;
}
