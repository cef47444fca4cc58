/*
 * Process-wide static cache that holds transfer category motives, keyed by category id, and the
 * channel list; every caller shares them without copies.
 */
package pt.inm.bai.managers;

import java.util.ArrayList;
import java.util.HashMap;

import pt.inm.banka.webrequests.entities.responses.channel.ChannelResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CategoriesMotivesResponseData;

public class ResourcesManager {

    private static final HashMap<String, CategoriesMotivesResponseData[]> CATEGORY_MOTIVES = new HashMap<>();

    private static ArrayList<ChannelResponseData> CHANNELS;

    /**
     * CAT_MOTIVES
     */

    public static HashMap<String, CategoriesMotivesResponseData[]> getCategoryMotives() {
        // Returns the live map, so changes made through it affect every caller.
        return CATEGORY_MOTIVES;
    }

    public static void addCategoryAndMotives(String category, CategoriesMotivesResponseData[] motives) {
        CATEGORY_MOTIVES.put(category, motives);
    }

    /**
     * Also true when the stored array is null; getMotives then still returns null.
     */
    public static boolean isCategoryLoaded(String category) {
        return CATEGORY_MOTIVES.containsKey(category);
    }

    public static CategoriesMotivesResponseData[] getMotives(String categoryId) {
        return CATEGORY_MOTIVES.get(categoryId);
    }

    public static void setChannels(ArrayList<ChannelResponseData> channels) {
        // Stores the given list reference; getChannels returns null until this runs.
        CHANNELS = channels;
    }

    public static ArrayList<ChannelResponseData> getChannels() {
        return CHANNELS;
    }

}
