package pt.inm.bai.adapter;


public class SignaturesDetailListAdapter {
}
