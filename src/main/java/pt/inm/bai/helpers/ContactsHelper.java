/*
 * Builds contact entries from a string-array resource: each string becomes one
 * StableArrayAdapter.Contact sharing the same drawable and list type, appended to the caller's
 * list without clearing it.
 */
package pt.inm.bai.helpers;

import java.util.ArrayList;

import pt.inm.bai.adapter.StableArrayAdapter;
import pt.inm.bai.ui.screens.base.Screen;

public class ContactsHelper
{

    public static void fillContactsList(Screen screen, ArrayList<StableArrayAdapter.Contact> contacts,
                                        int idData, int idDrawable, int typeList)
    {
        String[] values = screen.getResources().getStringArray(idData);
        for (String value : values)
        {
            contacts.add(new StableArrayAdapter.Contact(value, idDrawable, typeList));
        }
    }
}
