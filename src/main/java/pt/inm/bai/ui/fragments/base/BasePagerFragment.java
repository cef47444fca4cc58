/*
 * Pager page fragment that must supply a title as an int id.
 */
package pt.inm.bai.ui.fragments.base;

public abstract class BasePagerFragment extends BaseFragment {
    public abstract int getTitleId();
}
