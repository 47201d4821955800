/*
 * Hosts the main screen: a three-page pager with VPN, wallet and send tabs chosen by bottom
 * buttons, plus pull-to-refresh. getBalance reads the stored user id and token from Realm, fetches
 * the balance, saves it into the stored UserConfig and calls pagerAdapter.update(), then checkRate
 * fetches a rate into shared preferences. The balance is requested once on creation and again on
 * each pull.
 */
package ru.torsavo.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.torsavo.wallet.adapter.MainPagerAdapter;
import ru.torsavo.wallet.api.APIService;
import ru.torsavo.wallet.api.OmApi;
import ru.torsavo.wallet.model.OmResponse;
import ru.torsavo.wallet.model.UserConfig;
import ru.torsavo.wallet.util.RealmHelper;
import ru.torsavo.wallet.util.Utils;
import ru.torsavo.wallet.view.MainViewPager;

public class MainActivity extends BaseActivity {
    private MainViewPager pager;
    private MainPagerAdapter pagerAdapter;
    private ImageView ivVPN, ivWallet, ivSend;
    private TextView tvVPN, tvWallet, tvSend;
    private LinearLayout llVPN, llWallet, llSend;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into contentFrame, and the toolbar below is used; both come from
        // BaseActivity, so setContentView is not called here.
        getLayoutInflater().inflate(R.layout.activity_main, contentFrame);

        setSupportActionBar(toolbar);

        pager = findViewById(R.id.pager);
        ivWallet = findViewById(R.id.ivWallet);
        ivVPN = findViewById(R.id.ivVPN);
        ivSend = findViewById(R.id.ivSend);
        tvWallet = findViewById(R.id.tvWallet);
        tvVPN = findViewById(R.id.tvVPN);
        tvSend = findViewById(R.id.tvSend);
        llWallet = findViewById(R.id.llWallet);
        llVPN = findViewById(R.id.llVPN);
        llSend = findViewById(R.id.llSend);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is shown before the request; every exit path of getBalance,
                // including the early return with no stored user, hides it again.
                showRefreshing();
                getBalance();
            }
        });

        swipeRefreshLayout.setEnabled(true);

        pager.setPagingEnabled(false);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page and tab indices match: 0 is VPN, 1 wallet and 2 send, the same indices the
                // click listeners below pass to setCurrentItem.
                selectTab(position);

                // Selecting a page does not by itself call the fragment's onResume, so it is
                // called directly here; the null check covers the adapter's fragment list not
                // being built yet.
                if (position == 0 || position == 1) {
                    if (((MainPagerAdapter) pager.getAdapter()).mFragments != null) {
                        ((MainPagerAdapter) pager.getAdapter()).mFragments.get(position).onResume();
                    }
                }else if (position == 2) {
                    if (((MainPagerAdapter) pager.getAdapter()).mFragments != null) {
                        ((MainPagerAdapter) pager.getAdapter()).mFragments.get(position).onResume();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        llWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so a field on the page being left does not keep it
                // open over the new page.
                Utils.hideKeyboard(getCurrentFocus());
                pager.setCurrentItem(1, false);
            }
        });

        llVPN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getCurrentFocus());
                pager.setCurrentItem(0, false);
            }
        });

        llSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getCurrentFocus());
                pager.setCurrentItem(2, false);
            }
        });

        // The page listener is not called for the initial page, so the first tab is coloured here
        // before the first balance request.
        selectTab(0);
        getBalance();
    }

    /**
     * Lets other code switch pages without animation, using the same indices as the tab buttons.
     */
    public void selectPage(int pos){
        pager.setCurrentItem(pos, false);
    }

    private void selectTab(int i) {
        // mutate gives each icon its own drawable state, so the tint does not spread to other
        // views sharing the same drawable resource; the selected tab is blue and the rest grey.
        ivVPN.getDrawable().mutate().setColorFilter(getResources().getColor(i == 0 ? R.color.colorBlue : R.color.grey), PorterDuff.Mode.SRC_IN);
        ivWallet.getDrawable().mutate().setColorFilter(getResources().getColor(i == 1 ? R.color.colorBlue : R.color.grey), PorterDuff.Mode.SRC_IN);
        ivSend.getDrawable().mutate().setColorFilter(getResources().getColor(i == 2 ? R.color.colorBlue : R.color.grey), PorterDuff.Mode.SRC_IN);

        tvVPN.setTextColor(getResources().getColor(i == 0 ? R.color.colorBlue : R.color.grey));
        tvWallet.setTextColor(getResources().getColor(i == 1 ? R.color.colorBlue : R.color.grey));
        tvSend.setTextColor(getResources().getColor(i == 2 ? R.color.colorBlue : R.color.grey));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_help) {
            Intent intent = new Intent(MainActivity.this, HelpActivity.class);
            // False makes HelpActivity simply finish on close, returning here instead of starting
            // a second MainActivity.
            intent.putExtra("isFirstLaunch", false);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getBalance() {
        Realm realm = RealmHelper.open();
        // SplashActivity deletes older rows before saving one, so UserConfig holds a single row
        // and findFirst yields the current user.
        UserConfig userConfig = realm.where(UserConfig.class).findFirst();

        // With no stored user, a zero id or an empty token there is nothing to request, so the
        // Realm is closed and the spinner hidden before returning.
        if (userConfig == null || userConfig.realmGet$userId() == 0 || TextUtils.isEmpty(userConfig.realmGet$token())) {
            RealmHelper.close(realm);
            hideRefreshing();
            return;
        }

        // Token and id are copied into locals before the Realm is closed, because the managed
        // UserConfig cannot be read after closing and the callbacks run later.
        final String token = "token " + userConfig.realmGet$token();
        final long userId = userConfig.realmGet$userId();
        RealmHelper.close(realm);

        OmApi api = APIService.createService(OmApi.class, Constants.TORSAVO_URL);
        Call<OmResponse<UserConfig>> call = api.getBalance(token, String.valueOf(userId));
        call.enqueue(new Callback<OmResponse<UserConfig>>() {
            @Override
            public void onResponse(Call<OmResponse<UserConfig>> call, Response<OmResponse<UserConfig>> response) {
                hideRefreshing();

                // Retrofit on Android delivers these callbacks on the main thread, so the spinner
                // and Realm updates run there; the balance is written only when the body and its
                // data are present.
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().data != null) {
                    try {
                        Realm realm = RealmHelper.open();

                        realm.beginTransaction();
                        // A fresh Realm is opened because the one from the start of the method is
                        // already closed; the balance is copied onto the stored row inside a
                        // transaction before pagerAdapter.update() is called.
                        UserConfig userConfig = realm.where(UserConfig.class).findFirst();
                        userConfig.realmSet$balance(response.body().data.realmGet$balance());
                        realm.commitTransaction();

                        RealmHelper.close(realm);
                        pagerAdapter.update();
                    } catch (Exception e) {
                        // Any error here, such as findFirst returning null because the row was
                        // removed meanwhile, is only printed, and the stored balance stays
                        // unchanged.
                        e.printStackTrace();
                    }
                }

                // checkRate runs after every received response, even unsuccessful ones, but not
                // after onFailure.
                checkRate(userId);
            }

            @Override
            public void onFailure(Call<OmResponse<UserConfig>> call, Throwable throwable) {
                hideRefreshing();
            }
        });
    }

    public void checkRate(final long userId) {
        // Uses a different base address from getBalance and sends no token, only the user id and a
        // fixed second argument.
        OmApi api = APIService.createService(OmApi.class, Constants.BASE_URL);
        Call<OmResponse<UserConfig>> call = api.deposit(String.valueOf(userId), "100");
        call.enqueue(new Callback<OmResponse<UserConfig>>() {
            @Override
            public void onResponse(Call<OmResponse<UserConfig>> call, Response<OmResponse<UserConfig>> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().data != null) {
                    try {
                        SharedPreferences sharedPreferences = MainActivity.this.getApplicationContext().getSharedPreferences(Constants.shared_preference_name, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The rate is stored as text under the key "rate"; apply writes it
                        // asynchronously. Failed or unsuccessful responses leave any earlier value
                        // untouched.
                        editor.putString("rate", String.valueOf(response.body().data.realmGet$rate()));
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OmResponse<UserConfig>> call, Throwable throwable) {

            }
        });
    }

    private void showRefreshing(){
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void hideRefreshing(){
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
