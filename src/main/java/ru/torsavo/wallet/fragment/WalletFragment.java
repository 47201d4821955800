package ru.torsavo.wallet.fragment;

import android.support.v4.app.Fragment;

public class WalletFragment extends Fragment {
}
