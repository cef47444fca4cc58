/*
 * Factory that builds a RecyclerView.ViewHolder inside the given parent ViewGroup.
 */
package pt.inm.bai.interfaces;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface TypeHolderCreator {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
}
