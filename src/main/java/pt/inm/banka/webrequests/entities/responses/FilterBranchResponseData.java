/*
 * Holds one branch entry: name, id, category id, coordinates, distance and three address lines,
 * with coordinates and distance kept as text.
 */
package pt.inm.banka.webrequests.entities.responses;

public class FilterBranchResponseData {
    private String name;
    private int id;
    private int categoryId;
    private String altitude;
    private String longitude;
    private String latitude;
    private String distance;
    private String line2;
    private String line3;
    private String line4;
}
