/*
 * Shows the stored wallet's address, or a password field and a create button when no wallet is
 * stored. Creating a wallet writes a key file protected by the password, then loads it back to
 * learn the address. It stores a Wallet row in one Realm transaction and reruns show so that the
 * form hides. show queries Realm on every call, and it needs the views bound first.
 */
package ru.torsavo.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;

import java.io.File;
import java.util.Date;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.WalletUtils;

import ru.torsavo.wallet.R;
import ru.torsavo.wallet.model.Wallet;
import ru.torsavo.wallet.util.RealmHelper;

/**
 * Creates the Ethereum wallet that the VPN page requires: the key pair stays in an encrypted key
 * file in the app's files dir, its address in Realm.
 */
public class WalletFragment extends Fragment {
    private EditText etPassword;
    private Button bCreate;
    private TextView tvAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etPassword = view.findViewById(R.id.etPassword);
        bCreate = view.findViewById(R.id.bCreate);
        tvAddress = view.findViewById(R.id.tvAddress);

        bCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createWallet();
            }
        });

        // Runs after the views are bound, so the first state shown already matches what Realm
        // holds.
        show();
    }

    // Адрес сохраненного кошелька, либо поля для его создания
    private void show() {
        Realm realm = RealmHelper.open();
        Wallet wallet = realm.where(Wallet.class).findFirst();
        boolean isExist = wallet != null;
        // The address is read before close, since the managed object is unreadable once its Realm
        // is closed.
        if (isExist) tvAddress.setText(wallet.realmGet$address());
        RealmHelper.close(realm);

        // Exactly one state shows: with a wallet both inputs hide; without one they show and
        // tvAddress keeps its layout text.
        etPassword.setVisibility(isExist ? View.GONE : View.VISIBLE);
        bCreate.setVisibility(isExist ? View.GONE : View.VISIBLE);
    }

    private void createWallet() {
        try {
            String password = etPassword.getText().toString();
            File dir = getActivity().getFilesDir();
            // The light variant uses cheaper scrypt parameters than the full one, so it finishes
            // quickly on a phone; it returns the name of the file written in dir.
            String fileName = WalletUtils.generateLightNewWalletFile(password, dir);
            // Reading the new file back with the same password yields the credentials, whose
            // address is all that Realm keeps.
            Credentials credentials = WalletUtils.loadCredentials(password, new File(dir, fileName));

            Realm realm = RealmHelper.open();
            realm.beginTransaction();
            Wallet wallet = new Wallet();
            wallet.realmSet$address(credentials.getAddress());
            wallet.realmSet$createDate(new Date().getTime());
            // Copies the unmanaged Wallet into Realm within the open transaction; after commit,
            // the query in show finds it.
            realm.copyToRealmOrUpdate(wallet);
            realm.commitTransaction();
            RealmHelper.close(realm);

            show();
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(getActivity(), "Ошибка (Код 3)", Toast.LENGTH_LONG).show();
        }
    }
}
