/*
 * Connects the cards fragment's annotated view fields to views in its inflated layout and releases
 * them again. bind first lets the parent binder fill the inherited fields, then looks up each view
 * by id and casts it wherever the field is narrower than View. unbind clears the parent's fields
 * first, then nulls these seven references so the fragment stops holding the old view hierarchy.
 * bind must run before the fragment reads any of these fields.
 */
package pt.inm.bai.ui.fragments.cards;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class CardsFragment$$ViewBinder<T extends CardsFragment> extends ServiceBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.cards_fragment_cards_viewpager, "field '_cardViewPager'");
    target._cardViewPager = finder.castView(view, R.id.cards_fragment_cards_viewpager, "field '_cardViewPager'");
    view = finder.findRequiredView(source, R.id.cards_fragment_info_tab_layout, "field '_cardsFragmentInfoTabLayout'");
    target._cardsFragmentInfoTabLayout = finder.castView(view, R.id.cards_fragment_info_tab_layout, "field '_cardsFragmentInfoTabLayout'");
    view = finder.findRequiredView(source, R.id.cards_fragment_info_viewpager, "field '_cardsFragmentInfoViewpager'");
    target._cardsFragmentInfoViewpager = finder.castView(view, R.id.cards_fragment_info_viewpager, "field '_cardsFragmentInfoViewpager'");
    view = finder.findRequiredView(source, R.id.cards_fragment_info, "field '_cardFragmentInfoLayout'");
    // The info layout and the empty state are plain View fields, so they are assigned without a
    // cast.
    target._cardFragmentInfoLayout = view;
    view = finder.findRequiredView(source, R.id.card_fragment_empty_state, "field '_emptyState'");
    target._emptyState = view;
    view = finder.findRequiredView(source, R.id.empty_state_msg, "field '_emptyStateMsg'");
    target._emptyStateMsg = finder.castView(view, R.id.empty_state_msg, "field '_emptyStateMsg'");
    view = finder.findRequiredView(source, R.id.empty_state_check_filter, "field '_emptyStateFilterMsg'");
    target._emptyStateFilterMsg = finder.castView(view, R.id.empty_state_check_filter, "field '_emptyStateFilterMsg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing every bound field lets the destroyed views be collected, and it keeps stale views
    // from being used after unbind.
    target._cardViewPager = null;
    target._cardsFragmentInfoTabLayout = null;
    target._cardsFragmentInfoViewpager = null;
    target._cardFragmentInfoLayout = null;
    target._emptyState = null;
    target._emptyStateMsg = null;
    target._emptyStateFilterMsg = null;
  }
}
