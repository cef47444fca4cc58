/*
 * Declares the custom C2D_MESSAGE permission name as a constant string.
 */
package pt.inm.bai;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "ao.bai.https.permission.C2D_MESSAGE";
  }
}
