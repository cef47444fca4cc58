/*
 * Picks a text size for a generic details line: 20 when its display type equals LARGE, and 16 for
 * any other type.
 */
package pt.inm.bai.helpers;

import pt.inm.banka.webrequests.entities.responses.generic.LineDisplayType;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;

public final class GenericDetailsHelper {
    public static float getTextDimension(LineResponseData lineResponseData) {
        return lineResponseData.getLineDisplayType().equals(LineDisplayType.LARGE) ? 20f : 16f;
    }
}
