/*
 * Shows details lines passed in as arguments instead of fetched. newInstance stores the lines in
 * the fragment arguments, onCreate reads them back, and onActivityCreated builds the controller
 * over the bound view. executeGetDetailsWebRequest is empty, so the inherited first fetch and any
 * retry send no request.
 */
package pt.inm.bai.ui.fragments.generic;

import android.os.Bundle;

import butterknife.Bind;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.controller.GenericDetailsController;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;

public class GenericPageDetailsFragment extends GenericDetailsFragment {
    private final static String LINES_ARG = ":LINES_ARG:";
    private final static String TITLE_ARG = ":TITLE_ARG:";

    @Bind(R.id.generic_page_details_view)
    GenericDetailsView _genericDetailsView;

    private ArrayList<LineResponseData> _lines;

    /**
     * @param lines the lines to show
     * @return a new fragment holding the given lines
     */
    public static GenericPageDetailsFragment newInstance(ArrayList<LineResponseData> lines) {
        Bundle args = new Bundle();
        // Stored in the arguments Bundle, so the lines are available again when the fragment is
        // recreated from its arguments.
        args.putParcelableArrayList(LINES_ARG, lines);

        GenericPageDetailsFragment frag = new GenericPageDetailsFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance; a fragment built with the bare constructor
        // has none, and getArguments returns null.
        _lines = getArguments().getParcelableArrayList(LINES_ARG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Built directly from the argument lines; super.onActivityCreated has already run the
        // empty fetch, so no listener result replaces this controller.
        _genericDetailsController = new GenericDetailsController(_screen,
                _genericDetailsView, _lines);
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        // Overrides the parent's SECOND_LEVEL with NO_LEVEL.
        return AuthenticatedBaseFragment.StackLevel.NO_LEVEL;
    }

    @Override
    protected void executeGetDetailsWebRequest() {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.generic_page_details;
    }

    @Override
    protected GenericDetailsView getGenericDetailsView() {
        return _genericDetailsView;
    }
}
