/*
 * Orders AppVersionEntity objects by getVersion ascending: versions 7 and 3 compare as 1, so a
 * sort puts 3 first, and equal versions give 0.
 */
package pt.inm.inmhockeykit.android;

import java.util.Comparator;

import pt.inm.inmhockeykit.android.communication.entities.AppVersionEntity;

public class VersionListComparator implements Comparator<AppVersionEntity> {

    @Override
    public int compare (AppVersionEntity entity1, AppVersionEntity entity2) {
        int toReturn = 0;
        if (entity1.getVersion() > entity2.getVersion()) {
            toReturn = 1;
        } else if (entity1.getVersion() < entity2.getVersion()) {
            toReturn = -1;
        }
        return toReturn;
    }
}
