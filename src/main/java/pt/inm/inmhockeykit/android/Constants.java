package pt.inm.inmhockeykit.android;


public class Constants {
}
