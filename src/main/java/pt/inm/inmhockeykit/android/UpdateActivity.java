package pt.inm.inmhockeykit.android;


public class UpdateActivity extends android.app.Activity {
}
