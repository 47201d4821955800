/*
 * Views are looked up in onViewCreated, and the rate label is refilled from shared preferences in
 * every onResume. The deposit button first checks the amount and the stored user, then makes an
 * asynchronous deposit call whose answer carries the payment URL. The WebView stays hidden until
 * that URL arrives. Its client watches each navigation for the success redirect and then hands
 * control back to MainActivity.getBalance.
 */
package ru.torsavo.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.torsavo.wallet.Constants;
import ru.torsavo.wallet.MainActivity;
import ru.torsavo.wallet.R;
import ru.torsavo.wallet.api.APIService;
import ru.torsavo.wallet.api.OmApi;
import ru.torsavo.wallet.model.OmResponse;
import ru.torsavo.wallet.model.UserConfig;
import ru.torsavo.wallet.util.RealmHelper;

/**
 * Top-up of the Om balance: the payment page for the typed amount opens in a WebView, and its
 * redirect to REDIRECT_PAYMENT_SUCCESS ends the payment and refreshes the balance.
 */
public class SendFragment extends Fragment {
    private TextView tvRate;
    private EditText etAmount;
    private Button bDeposit;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvRate = view.findViewById(R.id.tvRate);
        etAmount = view.findViewById(R.id.etAmount);
        bDeposit = view.findViewById(R.id.bDeposit);
        webView = view.findViewById(R.id.webView);

        // Scripts are enabled so that the loaded payment page can run them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the success URL itself; every other
            // URL returns false and loads normally inside the view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Платеж завершен: закрываем страницу оплаты и обновляем баланс
                if (url.startsWith(Constants.REDIRECT_PAYMENT_SUCCESS)) {
                    // The following cast requires this fragment to be hosted by MainActivity,
                    // whose getBalance reloads the balance.
                    view.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).getBalance();
                    return true;
                }
                return false;
            }
        });

        bDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deposit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Курс, сохраненный MainActivity.checkRate
        String rate = getActivity().getSharedPreferences(Constants.shared_preference_name, Context.MODE_PRIVATE).getString("rate", "—");
        // The dash, getString's default, shows until a rate has been stored; the string resource
        // formats whichever value is found.
        tvRate.setText(getString(R.string.send_rate, rate));
    }

    private void deposit() {
        String amount = etAmount.getText().toString();
        // Only an empty field stops here; any other text, even one that is not a number, is sent
        // as typed.
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(getActivity(), R.string.send_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        Realm realm = RealmHelper.open();
        UserConfig userConfig = realm.where(UserConfig.class).findFirst();
        // Without a stored user, a non-zero id and a non-empty token, the deposit does nothing and
        // the Realm is closed on this path too.
        if (userConfig == null || userConfig.realmGet$userId() == 0 || TextUtils.isEmpty(userConfig.realmGet$token())) {
            RealmHelper.close(realm);
            return;
        }

        // The id is copied into a local before close, because a managed Realm object cannot be
        // read once its Realm is closed.
        long userId = userConfig.realmGet$userId();
        RealmHelper.close(realm);

        // A fresh service for each deposit; its callbacks arrive on the main thread, so onResponse
        // may touch the WebView directly.
        OmApi api = APIService.createService(OmApi.class, Constants.BASE_URL);
        api.deposit(String.valueOf(userId), amount).enqueue(new Callback<OmResponse<UserConfig>>() {
            @Override
            public void onResponse(Call<OmResponse<UserConfig>> call, Response<OmResponse<UserConfig>> response) {
                // Every link is checked because body is null for non-2xx answers and data or the
                // URL may be absent; only then is the WebView shown and loaded.
                if (response.isSuccessful() && response.body() != null && response.body().data != null
                        && response.body().data.realmGet$paymentUrl() != null) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(response.body().data.realmGet$paymentUrl());
                }
            }

            @Override
            public void onFailure(Call<OmResponse<UserConfig>> call, Throwable throwable) {
            }
        });
    }
}
