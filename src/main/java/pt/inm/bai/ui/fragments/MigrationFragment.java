/*
 * Shows the username that a login response carries and lets the user move on to the next step of
 * the hosting screen. newInstance puts the response into the arguments, and onActivityCreated
 * reads it back to fill the bound views. Both the button click and onReady end in
 * _screen.onNextCLick.
 */
package pt.inm.bai.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.UserConfigurationBaseFragment;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;

public class MigrationFragment extends UserConfigurationBaseFragment {
    private static final String LOGIN_DATA = "LOGIN_DATA";
    @Bind(R.id.migration_screen_button)
    LinearLayout _nextButton;
    @Bind(R.id.base_button_geral_text)
    CustomTextView _baseButtonGeralText;
    @Bind(R.id.migration_screen_uer_name)
    CustomTextView _newUserName;
    @Bind(R.id.migration_screen_information_icon)
    ImageView _informationIcon;
    private LoginResponseData _loginDataResponse;

    public static MigrationFragment newInstance(LoginResponseData loginDataResponse) {
        Bundle args = new Bundle();
        args.putParcelable(LOGIN_DATA, loginDataResponse);

        MigrationFragment migrationFragment = new MigrationFragment();
        migrationFragment.setArguments(args);
        return migrationFragment;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // The arguments must hold the response under LOGIN_DATA, as newInstance sets it, and that
        // response must have a customer. Otherwise the username lookup below throws.
        _loginDataResponse = getArguments().getParcelable(LOGIN_DATA);

        _baseButtonGeralText.setText(R.string.home_screen_next);
        _newUserName.setText(_loginDataResponse.getCustomer().getUsername());
        _informationIcon.setColorFilter(ContextCompat.getColor(_screen, R.color.color_item_currency));
    }

    @OnClick(R.id.migration_screen_button)
    public void defineNewPasswordBtn() {
        // The click goes through onReady, so both paths advance the screen in the same way.
        onReady();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.migration_screen;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_migration_new_username_screen);
    }

    @Override
    public int getTitle() {
        return R.string.migration_screen_title;
    }

    @Override
    public boolean isSkippable() {
        // Returns false, so this step is always reported as not skippable.
        return false;
    }

    @Override
    public void onReady() {
        _screen.onNextCLick();
    }
}
