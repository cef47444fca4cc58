/*
 * Looks up the header, account number and amount text views of one account row inside the given
 * source and casts them into the row holder's fields; unbind sets all three back to null. Each
 * lookup is required, so a row layout that lacks any of these ids fails on bind with a message
 * naming the missing field.
 */
package pt.inm.bai.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class AccountListController$AccountListControllerAdapter$ViewHolder$$ViewBinder<T extends pt.inm.bai.controller.AccountListController.AccountListControllerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Called from the ViewHolder constructor through ButterKnife.bind, so every inflated row is
    // bound before onBindViewHolder writes to these fields.
    view = finder.findRequiredView(source, R.id.detail_account_spinner_header, "field 'accountDetail'");
    target.accountDetail = finder.castView(view, R.id.detail_account_spinner_header, "field 'accountDetail'");
    view = finder.findRequiredView(source, R.id.detail_account_spinner_account_number, "field 'accountNumber'");
    target.accountNumber = finder.castView(view, R.id.detail_account_spinner_account_number, "field 'accountNumber'");
    view = finder.findRequiredView(source, R.id.detail_account_spinner_account_amount, "field 'accountAccountAmount'");
    target.accountAccountAmount = finder.castView(view, R.id.detail_account_spinner_account_amount, "field 'accountAccountAmount'");
  }

  @Override
  public void unbind(T target) {
    target.accountDetail = null;
    target.accountNumber = null;
    target.accountAccountAmount = null;
  }
}
