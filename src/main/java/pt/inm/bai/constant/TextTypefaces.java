/*
 * Assigns the distinct int codes 1 and 2 to two typeface weights.
 */
package pt.inm.bai.constant;

public class TextTypefaces {

	public static final int OPENSANS_BOLD = 1;
	public static final int OPENSANS_SEMIBOLD = 2;
	
}
