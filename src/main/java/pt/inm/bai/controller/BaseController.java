/*
 * Base for screen-bound controllers: each constructor stores the screen and binds the subclass's
 * annotated fields with ButterKnife, against the whole screen or a given view. The state hooks do
 * nothing, and dispatchTouchEvent returns false.
 */
package pt.inm.bai.controller;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.ui.screens.base.Screen;

public class BaseController<S extends Screen> {

    protected S _screen;
    protected View _view;

    public BaseController(S screen) {
        _screen = screen;
        ButterKnife.bind(this, screen);
    }

    public BaseController(S screen, View view) {
        _screen = screen;
        _view = view;
        ButterKnife.bind(this, view);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }


    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
